/*
 * Stand-in for the Realm Java library (io.realm): the native engine cannot load here, so the app runs on an
 * in-memory object store (see Store). Only the members the app calls exist.
 * Field attributes for RealmObjectSchema.addField (MyMigration).
 */
package io.realm;

public enum FieldAttribute {
    PRIMARY_KEY
}
