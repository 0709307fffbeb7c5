/*
 * Stand-in for the Realm Java library (io.realm): the native engine cannot load here, so the app runs on an
 * in-memory object store (see Store). Only the members the app calls exist.
 * In the real library this is implemented by generated proxy subclasses. The stand-in makes no proxies
 * (it stores the entity objects themselves), so nothing implements it; StopEntity's constructor only
 * tests for it.
 */
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
