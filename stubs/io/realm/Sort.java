package io.realm;

/**
 * Stand-in for Realm's Sort (io.realm.Sort), the order RealmQuery.sort takes. The real library
 * cannot run on the JVM (see Realm); the code sorts only highest first.
 */
public enum Sort {
    /**
     * Realm's Sort also has ASCENDING, which this stub lacks.
     */
    DESCENDING
}
