package io.realm;

/**
 * Stand-in for Realm's DynamicRealm (io.realm.DynamicRealm), the handle a RealmMigration gets. The
 * real library cannot run on the JVM (see Realm); here it only carries the schema to change.
 */
public class DynamicRealm {
    private final RealmSchema schema;

    DynamicRealm(RealmSchema schema) {
        this.schema = schema;
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
