/*
 * Realm schema migration for any database at version 4 or lower: it adds a required Boolean dumped
 * field plus username and userId fields to the Individual and Business classes. Individual is
 * handled first. If Individual is missing, the method returns before Business is touched; if only
 * Business is missing, Individual still gains the fields.
 */
package tnm.co.mw.simregistration.repository;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class SubscriberMigration implements RealmMigration {
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        //Adds the dumped, username and userId fields to Individual and Business
        RealmSchema schema = realm.getSchema();
        if (oldVersion <= 4) {
            RealmObjectSchema individual = schema.get("Individual");
            if (individual == null) {
                return;
            }
            individual.addField("dumped", Boolean.class, new FieldAttribute[0]);
            // Boolean.class adds a nullable column, and setRequired then makes it non-nullable.
            individual.setRequired("dumped", true);
            individual.addField("username", String.class, new FieldAttribute[0]);
            individual.addField("userId", Integer.class, new FieldAttribute[0]);

            RealmObjectSchema business = schema.get("Business");
            if (business == null) {
                return;
            }
            business.addField("dumped", Boolean.class, new FieldAttribute[0]);
            business.setRequired("dumped", true);
            business.addField("username", String.class, new FieldAttribute[0]);
            business.addField("userId", Integer.class, new FieldAttribute[0]);
        }
    }
}
