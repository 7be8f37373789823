package io.realm;

/**
 * Stand-in for Realm's RealmMigration (io.realm.RealmMigration). The real library cannot run on
 * the JVM (see Realm); the in-memory Realm never holds an older schema, so it never calls this.
 */
public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
