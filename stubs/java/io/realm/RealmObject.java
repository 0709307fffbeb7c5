/*
 * Stand-in for the Realm Java library (io.realm): the native engine cannot load here, so the app runs on an
 * in-memory object store (see Store). Only the members the app calls exist.
 * Base class of the app's entities. It deliberately has no instance fields (Gson serialises the entities);
 * whether an object is stored is known from the store's tables.
 */
package io.realm;

public abstract class RealmObject {
}
