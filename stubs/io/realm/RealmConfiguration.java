package io.realm;

/**
 * Stand-in for Realm's RealmConfiguration (io.realm.RealmConfiguration). The real library cannot
 * run on the JVM (see Realm). The in-memory Realm keeps no file, so the settings are only held:
 * there is no file to name, and no stored schema of an older version for the migration to bring
 * up to date.
 */
public class RealmConfiguration {
    private final String name;
    private final long schemaVersion;
    private final RealmMigration migration;

    private RealmConfiguration(Builder builder) {
        this.name = builder.name;
        this.schemaVersion = builder.schemaVersion;
        this.migration = builder.migration;
    }

    /**
     * Realm's Builder throws IllegalArgumentException for a null or empty name, a negative schema
     * version or a null migration; this stub keeps any value.
     */
    public static class Builder {
        private String name = "default.realm";
        private long schemaVersion;
        private RealmMigration migration;

        public Builder name(String filename) {
            this.name = filename;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
