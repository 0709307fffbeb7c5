/*
 * Stand-in for the Realm Java library (io.realm): the native engine cannot load here, so the app runs on an
 * in-memory object store (see Store). Only the members the app calls exist.
 * A to-many link field of an entity: a plain ArrayList (Gson fills it through the no-argument
 * constructor). The stored copy of an object gets its own RealmList holding the stored children.
 */
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
    public RealmList() {
    }
}
