/*
 * Stand-in for the Realm Java library (io.realm): the native engine cannot load here, so the app runs on an
 * in-memory object store. Only the members the app calls exist.
 *
 * Store is that in-memory database (package-private, not a Realm type). One Store per configuration name;
 * every Realm instance of that name shares it. It keeps one table per entity class: the stored objects in
 * insertion order, keyed by their @PrimaryKey value. Stored objects are handed out as they are, so setters
 * called on them change the store. Fields are read and written by reflection (private fields included),
 * skipping static, transient and @Ignore fields. Links (RealmObject fields, RealmList fields) are stored as
 * links to stored objects of the child class, so child classes can be queried on their own.
 *
 * Not done: rollback (cancelled/failed transactions keep what they wrote), cascading deletes, schema
 * checks, persistence across processes, detection of deleted objects (they stay readable Java objects).
 *
 * Change publication: a commit posts one task to the main looper; that task advances the published version
 * (RealmResults re-run their query on next access) and then calls the change listeners, so a list adapter
 * sees the new contents and its notification in the same step.
 */
package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

final class Store {

    private static final Map<String, Store> STORES = new HashMap<>();
    private static Object initContext;

    /** The store of this configuration name, created empty on first use. */
    static synchronized Store get(String name) {
        Store s = STORES.get(name);
        if (s == null) {
            s = new Store();
            STORES.put(name, s);
        }
        return s;
    }

    /** A new application object means a new process: its stores start empty (as in-memory data would). */
    static synchronized void init(Object applicationContext) {
        if (initContext != applicationContext) {
            initContext = applicationContext;
            STORES.clear();
        }
    }

    /** Runs the task on the main looper (posted), or at once when there is no main looper (plain JVM). */
    static void onMain(Runnable task) {
        Looper main = Looper.getMainLooper();
        if (main == null) {
            task.run();
        } else {
            new Handler(main).post(task);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Tables and transactions

    private final Map<Class<?>, LinkedHashMap<Object, Object>> tables = new HashMap<>();
    private final ReentrantLock writeLock = new ReentrantLock();
    private final Set<RealmResults<?>> listened = Collections.newSetFromMap(new IdentityHashMap<RealmResults<?>, Boolean>());
    private volatile long published;

    private LinkedHashMap<Object, Object> table(Class<?> cls) {
        LinkedHashMap<Object, Object> t = tables.get(cls);
        if (t == null) {
            t = new LinkedHashMap<>();
            tables.put(cls, t);
        }
        return t;
    }

    void begin() {
        if (!writeLock.isHeldByCurrentThread()) {
            writeLock.lock();
        }
    }

    boolean inTransaction() {
        return writeLock.isHeldByCurrentThread();
    }

    /** Ends the write transaction (if this thread holds one) and publishes its changes. */
    void commit() {
        if (!writeLock.isHeldByCurrentThread()) {
            return;
        }
        while (writeLock.isHeldByCurrentThread()) {
            writeLock.unlock();
        }
        onMain(new Runnable() {
            @Override
            public void run() {
                publish();
            }
        });
    }

    void checkWrite() {
        if (!inTransaction()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    long published() {
        return published;
    }

    private void publish() {
        List<RealmResults<?>> toNotify;
        synchronized (this) {
            published++;
            toNotify = new ArrayList<RealmResults<?>>(listened);
        }
        for (RealmResults<?> r : toNotify) {
            r.notifyListeners();
        }
    }

    synchronized void setListened(RealmResults<?> results, boolean on) {
        if (on) {
            listened.add(results);
        } else {
            listened.remove(results);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Queries and deletes

    @SuppressWarnings("unchecked")
    synchronized <E> List<E> select(Class<E> cls, RealmQuery.Cond where, String sortField, Sort order) {
        List<E> out = new ArrayList<>();
        LinkedHashMap<Object, Object> t = tables.get(cls);
        if (t != null) {
            for (Object o : t.values()) {
                if (where == null || where.test(o)) {
                    out.add((E) o);
                }
            }
        }
        if (sortField != null) {
            final Field f = meta(cls).field(sortField);
            final int sign = order == Sort.DESCENDING ? -1 : 1;
            Collections.sort(out, new Comparator<E>() {
                @Override
                @SuppressWarnings({"unchecked", "rawtypes"})
                public int compare(E a, E b) {
                    Object x = read(f, a);
                    Object y = read(f, b);
                    if (x == y) return 0;
                    if (x == null) return -sign;
                    if (y == null) return sign;
                    return sign * ((Comparable) x).compareTo(y);
                }
            });
        }
        return out;
    }

    synchronized void delete(Collection<?> objects) {
        for (Object o : objects) {
            LinkedHashMap<Object, Object> t = tables.get(o.getClass());
            if (t == null) continue;
            Object key = meta(o.getClass()).key(o);
            if (t.get(key) == o) {
                t.remove(key);
            }
        }
    }

    // ---------------------------------------------------------------------------------------------
    // copyToRealmOrUpdate

    /**
     * Stores src: the stored object with the same primary key gets src's field values, or a new copy of src is
     * stored. Linked objects are stored the same way. Returns the stored object (src itself if it is stored).
     */
    synchronized Object upsert(Object src, IdentityHashMap<Object, Object> done) {
        Object prev = done.get(src);
        if (prev != null) {
            return prev;
        }
        Meta m = meta(src.getClass());
        LinkedHashMap<Object, Object> t = table(src.getClass());
        Object key = m.key(src);
        Object stored = t.get(key);
        if (stored == null) {
            stored = m.newInstance();
            t.put(key, stored);
        }
        done.put(src, stored);
        for (Field f : m.fields) {
            Object v = read(f, src);
            if (RealmList.class.isAssignableFrom(f.getType())) {
                List<Object> items = new ArrayList<>();
                if (v != null) {
                    for (Object item : (List<?>) v) {
                        items.add(item instanceof RealmObject ? upsert(item, done) : item);
                    }
                }
                storedList(f, stored).clear();
                storedList(f, stored).addAll(items);
            } else {
                if (v instanceof RealmObject) {
                    v = upsert(v, done);
                }
                if (stored != src || v != read(f, src)) {
                    write(f, stored, v);
                }
            }
        }
        return stored;
    }

    @SuppressWarnings("unchecked")
    private static RealmList<Object> storedList(Field f, Object stored) {
        RealmList<Object> list = (RealmList<Object>) read(f, stored);
        if (list == null) {
            list = new RealmList<>();
            write(f, stored, list);
        }
        return list;
    }

    // ---------------------------------------------------------------------------------------------
    // createOrUpdateAllFromJson

    /** Upserts one JSON object as cls by primary key: JSON keys name fields; absent keys leave fields as they are. */
    synchronized Object upsertJson(Class<?> cls, JSONObject json) {
        try {
            Meta m = meta(cls);
            LinkedHashMap<Object, Object> t = table(cls);
            Object stored;
            if (m.pk == null) {
                stored = m.newInstance();
                t.put(m.key(stored), stored);
            } else {
                if (!json.has(m.pk.getName())) {
                    throw new IllegalArgumentException("JSON object doesn't have the primary key field '"
                            + m.pk.getName() + "' of " + cls.getSimpleName());
                }
                Object key = convert(json.get(m.pk.getName()), m.pk.getType());
                stored = t.get(key);
                if (stored == null) {
                    stored = m.newInstance();
                    write(m.pk, stored, key);
                    t.put(key, stored);
                }
            }
            for (Field f : m.fields) {
                if (f == m.pk) continue;
                Class<?> type = f.getType();
                if (!json.has(f.getName())) {
                    if (RealmList.class.isAssignableFrom(type)) storedList(f, stored);
                    continue;
                }
                Object raw = json.get(f.getName());
                if (RealmList.class.isAssignableFrom(type)) {
                    List<Object> items = new ArrayList<>();
                    if (raw instanceof JSONArray) {
                        JSONArray arr = (JSONArray) raw;
                        Class<?> elem = elementClass(f);
                        for (int i = 0; i < arr.length(); i++) {
                            Object item = arr.get(i);
                            if (RealmObject.class.isAssignableFrom(elem)) {
                                items.add(upsertJson(elem, (JSONObject) item));
                            } else {
                                items.add(convert(item, elem));
                            }
                        }
                    }
                    storedList(f, stored).clear();
                    storedList(f, stored).addAll(items);
                } else if (RealmObject.class.isAssignableFrom(type)) {
                    write(f, stored, raw == JSONObject.NULL ? null : upsertJson(type, (JSONObject) raw));
                } else {
                    Object v = convert(raw, type);
                    if (v != null || !type.isPrimitive()) {
                        write(f, stored, v);
                    }
                }
            }
            return stored;
        } catch (JSONException e) {
            throw new IllegalArgumentException("Could not map JSON to " + cls.getSimpleName(), e);
        }
    }

    private static Class<?> elementClass(Field f) {
        Type g = f.getGenericType();
        if (g instanceof ParameterizedType) {
            Type a = ((ParameterizedType) g).getActualTypeArguments()[0];
            if (a instanceof Class) return (Class<?>) a;
        }
        return Object.class;
    }

    /** A JSON value as a field of the given type (null for JSON null). */
    private static Object convert(Object raw, Class<?> type) {
        if (raw == null || raw == JSONObject.NULL) return null;
        String s = raw.toString();
        if (type == String.class) return s;
        if (type == boolean.class || type == Boolean.class) {
            return raw instanceof Boolean ? raw : Boolean.valueOf(s.trim());
        }
        if (type == int.class || type == Integer.class) {
            return raw instanceof Number ? ((Number) raw).intValue() : Integer.valueOf(s.trim());
        }
        if (type == long.class || type == Long.class) {
            return raw instanceof Number ? ((Number) raw).longValue() : Long.valueOf(s.trim());
        }
        if (type == short.class || type == Short.class) {
            return raw instanceof Number ? ((Number) raw).shortValue() : Short.valueOf(s.trim());
        }
        if (type == byte.class || type == Byte.class) {
            return raw instanceof Number ? ((Number) raw).byteValue() : Byte.valueOf(s.trim());
        }
        if (type == double.class || type == Double.class) {
            return raw instanceof Number ? ((Number) raw).doubleValue() : Double.valueOf(s.trim());
        }
        if (type == float.class || type == Float.class) {
            return raw instanceof Number ? ((Number) raw).floatValue() : Float.valueOf(s.trim());
        }
        if (type == java.util.Date.class) {
            return raw instanceof Number ? new java.util.Date(((Number) raw).longValue()) : null;
        }
        return raw;
    }

    // ---------------------------------------------------------------------------------------------
    // Reflection

    private static final Map<Class<?>, Meta> METAS = new HashMap<>();

    static synchronized Meta meta(Class<?> cls) {
        Meta m = METAS.get(cls);
        if (m == null) {
            m = new Meta(cls);
            METAS.put(cls, m);
        }
        return m;
    }

    static Object read(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void write(Field f, Object o, Object v) {
        try {
            f.set(o, v);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The stored fields of an entity class, its primary key and its no-argument constructor. */
    static final class Meta {
        final Class<?> cls;
        final List<Field> fields = new ArrayList<>();
        final Map<String, Field> byName = new HashMap<>();
        Field pk;
        private Constructor<?> ctor;

        Meta(Class<?> cls) {
            this.cls = cls;
            for (Class<?> c = cls; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isAnnotationPresent(Ignore.class)
                            || f.isSynthetic() || byName.containsKey(f.getName())) {
                        continue;
                    }
                    f.setAccessible(true);
                    fields.add(f);
                    byName.put(f.getName(), f);
                    if (pk == null && f.isAnnotationPresent(PrimaryKey.class)) {
                        pk = f;
                    }
                }
            }
        }

        Field field(String name) {
            Field f = byName.get(name);
            if (f == null) {
                throw new IllegalArgumentException("Field '" + name + "' does not exist in " + cls.getSimpleName());
            }
            return f;
        }

        /** Table key: the primary key value, or the object's identity when the class has no primary key. */
        Object key(Object o) {
            return pk != null ? read(pk, o) : new Identity(o);
        }

        Object newInstance() {
            try {
                if (ctor == null) {
                    ctor = cls.getDeclaredConstructor();
                    ctor.setAccessible(true);
                }
                return ctor.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("Cannot create " + cls.getName() + " (needs a no-argument constructor)", e);
            }
        }
    }

    private static final class Identity {
        final Object o;

        Identity(Object o) {
            this.o = o;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Identity && ((Identity) other).o == o;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(o);
        }
    }
}
