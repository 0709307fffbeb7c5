/*
 * Stand-in for the Realm Java library (io.realm): the native engine cannot load here, so the app runs on an
 * in-memory object store (see Store). Only the members the app calls exist.
 * Called on the main thread after a committed write transaction (see RealmResults.addChangeListener).
 */
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T element);
}
