/*
 * Stand-in for the Realm Java library (io.realm): the native engine cannot load here, so the app runs on an
 * in-memory object store (see Store). Only the members the app calls exist.
 *
 * RealmResults is a read-only List of the stored objects a query matched, in insertion order (or sorted).
 * It is live: after a write transaction is committed and published on the main looper, it re-runs its
 * query on the next access, and its change listeners are called. Between publications it keeps its contents,
 * so it can be iterated while the matched objects are modified. for-each iterates a copy.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final Store store;
    private final Class<E> cls;
    private final RealmQuery.Cond where;
    private final String sortField;
    private final Sort sortOrder;
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new CopyOnWriteArrayList<>();
    private volatile List<E> data;
    private volatile long seen;

    RealmResults(Store store, Class<E> cls, RealmQuery.Cond where, String sortField, Sort sortOrder) {
        this.store = store;
        this.cls = cls;
        this.where = where;
        this.sortField = sortField;
        this.sortOrder = sortOrder;
        this.seen = store.published();
        this.data = store.select(cls, where, sortField, sortOrder);
    }

    private List<E> data() {
        long v = store.published();
        if (v != seen) {
            seen = v;
            data = store.select(cls, where, sortField, sortOrder);
        }
        return data;
    }

    @Override
    public E get(int location) {
        return data().get(location);
    }

    @Override
    public int size() {
        return data().size();
    }

    @Override
    public Iterator<E> iterator() {
        return Collections.unmodifiableList(new ArrayList<>(data())).iterator();
    }

    public E first() {
        List<E> d = data();
        if (d.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return d.get(0);
    }

    public E last() {
        List<E> d = data();
        if (d.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return d.get(d.size() - 1);
    }

    /** The largest value of the numeric field among the matched objects, or null when none has one. */
    public Number max(String fieldName) {
        Field f = Store.meta(cls).field(fieldName);
        Number max = null;
        for (E o : data()) {
            Number v = (Number) Store.read(f, o);
            if (v != null && (max == null || v.doubleValue() > max.doubleValue())) {
                max = v;
            }
        }
        return max;
    }

    /** Deletes the matched objects from the store (inside a write transaction); the results become empty. */
    public boolean deleteAllFromRealm() {
        store.checkWrite();
        List<E> d = data();
        if (d.isEmpty()) {
            return false;
        }
        store.delete(d);
        data = new ArrayList<>();
        return true;
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        store.setListened(this, true);
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            store.setListened(this, false);
        }
    }

    /** Called by the store on the main looper after a commit was published. */
    void notifyListeners() {
        data();
        for (RealmChangeListener<RealmResults<E>> l : listeners) {
            l.onChange(this);
        }
    }
}
