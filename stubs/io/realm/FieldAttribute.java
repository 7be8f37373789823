package io.realm;

/**
 * Stand-in for Realm's FieldAttribute (io.realm.FieldAttribute), the extra attributes a migration
 * may give a new field. The real library cannot run on the JVM (see Realm). The code passes none,
 * so none are listed.
 */
public enum FieldAttribute {
}
