/*
 * Stand-in for the Realm Java library (io.realm): the native engine cannot load here, so the app runs on an
 * in-memory object store (see Store). Only the members the app calls exist.
 * Sort order for RealmQuery.findAllSorted.
 */
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
