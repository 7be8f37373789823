package io.realm;

import java.util.Map;

/**
 * Stand-in for Realm's RealmSchema (io.realm.RealmSchema). The real library cannot run on the JVM
 * (see Realm); here it is the classes of a schema by name.
 */
public class RealmSchema {
    private final Map<String, RealmObjectSchema> classes;

    RealmSchema(Map<String, RealmObjectSchema> classes) {
        this.classes = classes;
    }

    /**
     * The class's schema, or null when the schema has no class of that name.
     */
    public RealmObjectSchema get(String className) {
        return classes.get(className);
    }
}
