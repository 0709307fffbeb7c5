/*
 * Stand-in for the Realm Java library (io.realm): the native engine cannot load here, so the app runs on an
 * in-memory object store (see Store). Only the members the app calls exist.
 * Compiles application/MyMigration. The in-memory store starts empty in every process, so no
 * migration ever runs.
 */
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
