/*
 * Stand-in for the Realm Java library (io.realm): the native engine cannot load here, so the app runs on an
 * in-memory object store (see Store). Only the members the app calls exist.
 *
 * A Realm is a handle on the store of its configuration; all handles of one configuration share one store,
 * so getDefaultInstance() works anywhere (also before init: then the default configuration is used).
 * Writes need beginTransaction()/commitTransaction(); committed changes reach RealmResults and their change
 * listeners through the main looper. executeTransactionAsync runs its transaction as a task posted to the main
 * looper (so it never waits for a transaction the caller still holds), then posts onSuccess or onError.
 * close() only marks the handle closed (isClosed()): it stays usable. Nothing is rolled back on errors.
 */
package io.realm;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

public class Realm {

    private static RealmConfiguration defaultConfiguration;

    private final Store store;
    private boolean closed;

    private Realm(Store store) {
        this.store = store;
    }

    /** Starts the process's (empty) stores; a new Application context starts fresh ones. */
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        Context app = context.getApplicationContext();
        Store.init(app != null ? app : context);
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration c;
        synchronized (Realm.class) {
            c = defaultConfiguration;
        }
        return new Realm(Store.get(c != null ? c.getName() : RealmConfiguration.DEFAULT_NAME));
    }

    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(store, clazz);
    }

    public void beginTransaction() {
        store.begin();
    }

    public void commitTransaction() {
        store.commit();
    }

    /** Stores the object (and the objects it links to) by primary key; returns the stored object. */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        store.checkWrite();
        return (E) store.upsert(object, new IdentityHashMap<Object, Object>());
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        store.checkWrite();
        List<E> stored = new ArrayList<>();
        if (objects == null) {
            return stored;
        }
        IdentityHashMap<Object, Object> done = new IdentityHashMap<>();
        for (E o : objects) {
            if (o == null) {
                throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
            }
            stored.add((E) store.upsert(o, done));
        }
        return stored;
    }

    /**
     * Creates or updates one object of clazz per JSON object (matched by the primary key). JSON keys name the
     * fields; nested objects and arrays become linked objects, which are upserted the same way.
     */
    public <E extends RealmObject> void createOrUpdateAllFromJson(Class<E> clazz, JSONArray json) {
        store.checkWrite();
        if (clazz == null || json == null) {
            return;
        }
        try {
            for (int i = 0; i < json.length(); i++) {
                store.upsertJson(clazz, json.getJSONObject(i));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("Could not create Json object from array", e);
        }
    }

    public void executeTransactionAsync(final Transaction transaction, final Transaction.OnSuccess onSuccess,
                                        final Transaction.OnError onError) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        Store.onMain(new Runnable() {
            @Override
            public void run() {
                boolean own = !store.inTransaction();
                Throwable failure = null;
                if (own) {
                    store.begin();
                }
                try {
                    transaction.execute(new Realm(store));
                } catch (Throwable t) {
                    failure = t;
                }
                if (own) {
                    store.commit();
                }
                final Throwable error = failure;
                Store.onMain(new Runnable() {
                    @Override
                    public void run() {
                        if (error == null) {
                            if (onSuccess != null) onSuccess.onSuccess();
                        } else if (onError != null) {
                            onError.onError(error);
                        } else {
                            throw new IllegalStateException("Async transaction failed", error);
                        }
                    }
                });
            }
        });
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }
}
