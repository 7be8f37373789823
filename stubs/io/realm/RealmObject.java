package io.realm;

/**
 * Stand-in for Realm's RealmObject (io.realm.RealmObject), the base class of stored models. The
 * real library cannot run on the JVM (see Realm); here the class only marks what the in-memory
 * Realm stores, and the models call none of its members.
 */
public abstract class RealmObject {
}
