/*
 * Stand-in for the Realm Java library (io.realm): the native engine cannot load here, so the app runs on an
 * in-memory object store (see Store). Only the members the app calls exist.
 *
 * RealmQuery collects conditions on field values (read by reflection). Consecutive conditions are ANDed;
 * or() separates alternatives (AND binds tighter than OR); beginGroup()/endGroup() bracket a sub-expression.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Locale;

public class RealmQuery<E extends RealmObject> {

    /** A condition on one stored object. */
    interface Cond {
        boolean test(Object o);
    }

    /** Alternatives (OR) of conjunctions (AND). */
    private static final class Group implements Cond {
        final List<List<Cond>> alternatives = new ArrayList<>();

        Group() {
            alternatives.add(new ArrayList<Cond>());
        }

        @Override
        public boolean test(Object o) {
            for (List<Cond> all : alternatives) {
                boolean ok = true;
                for (Cond c : all) {
                    if (!c.test(o)) {
                        ok = false;
                        break;
                    }
                }
                if (ok) return true;
            }
            return false;
        }
    }

    private final Store store;
    private final Class<E> cls;
    private final Group root = new Group();
    private final Deque<Group> open = new ArrayDeque<>();

    /**
     * Neither this constructor nor the condition methods check which thread uses the query or
     * whether its Realm is closed, unlike Realm, whose queries throw IllegalStateException in
     * those cases.
     */
    RealmQuery(Store store, Class<E> cls) {
        this.store = store;
        this.cls = cls;
        open.push(root);
    }

    private RealmQuery<E> add(Cond c) {
        List<List<Cond>> alts = open.peek().alternatives;
        alts.get(alts.size() - 1).add(c);
        return this;
    }

    private Field field(String name) {
        return Store.meta(cls).field(name);
    }

    private static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return a == null ? b == null : a.equals(b);
    }

    private RealmQuery<E> equal(String fieldName, final Object value) {
        final Field f = field(fieldName);
        return add(new Cond() {
            @Override
            public boolean test(Object o) {
                return same(Store.read(f, o), value);
            }
        });
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equal(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return equal(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return equal(fieldName, value);
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        final Field f = field(fieldName);
        final boolean insensitive = casing == Case.INSENSITIVE;
        final String needle = value == null ? null : insensitive ? value.toLowerCase(Locale.ROOT) : value;
        return add(new Cond() {
            @Override
            public boolean test(Object o) {
                Object v = Store.read(f, o);
                if (v == null || needle == null) return false;
                // Lower-casing here follows full Unicode rules, unlike Realm, whose
                // case-insensitive matching covers only Latin-1 characters.
                String s = insensitive ? v.toString().toLowerCase(Locale.ROOT) : v.toString();
                return s.contains(needle);
            }
        });
    }

    public RealmQuery<E> beginGroup() {
        Group g = new Group();
        add(g);
        open.push(g);
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (open.size() <= 1) {
            throw new UnsupportedOperationException("endGroup() without a matching beginGroup()");
        }
        open.pop();
        return this;
    }

    public RealmQuery<E> or() {
        open.peek().alternatives.add(new ArrayList<Cond>());
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(store, cls, root, null, null);
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        field(fieldName);
        return new RealmResults<>(store, cls, root, fieldName, sortOrder);
    }

    public E findFirst() {
        List<E> all = store.select(cls, root, null, null);
        return all.isEmpty() ? null : all.get(0);
    }
}
