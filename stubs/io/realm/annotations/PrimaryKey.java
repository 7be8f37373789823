package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for Realm's @PrimaryKey (io.realm.annotations.PrimaryKey): marks the field that the
 * in-memory Realm keys a class's objects by (copyToRealmOrUpdate replaces by it). Kept at run time
 * because the stand-in finds it by reflection, where Realm's annotation processor reads it at
 * build time.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
