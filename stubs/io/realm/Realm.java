package io.realm;

import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.realm.annotations.PrimaryKey;

/**
 * Stand-in for Realm (io.realm.Realm): the real library (realm-android-library) needs Android's
 * native libraries and Realm's build-time bytecode transformer, so it cannot run on the JVM or
 * under Robolectric. This one keeps the objects in memory: one table per model class, keyed by the
 * class's @PrimaryKey field. The tables are static, shared by every Realm handle in the process
 * and used from more than one thread (the background service's timer), so every access holds one
 * lock. Realm.init empties them, as a new process starts with empty memory. A stored object plays
 * the part of Realm's managed object: later reads return that same object, and a transaction may
 * change it.
 */
public class Realm {
    static final Object LOCK = new Object();
    private static final Map<Class<?>, Map<Object, RealmObject>> TABLES = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;

    private Realm() {
    }

    /**
     * Starts the store empty and sets a default configuration, as Realm's init does.
     */
    public static void init(Context context) {
        synchronized (LOCK) {
            TABLES.clear();
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    /**
     * Realm throws IllegalArgumentException for a null configuration; this stub stores it, and the
     * next getDefaultInstance then throws IllegalStateException instead.
     */
    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        synchronized (LOCK) {
            defaultConfiguration = configuration;
        }
    }

    /**
     * Every handle reads and writes the same in-memory store.
     */
    public static Realm getDefaultInstance() {
        synchronized (LOCK) {
            if (defaultConfiguration == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
            }
        }
        // Realm's instances belong to the thread that opened them and must be closed; these
        // handles have no close and can be passed between threads.
        return new Realm();
    }

    /**
     * Runs the transaction while holding the store's lock, so write transactions run one at a
     * time as in Realm. Changes made before an exception are kept: there is no rollback.
     */
    public void executeTransaction(Transaction transaction) {
        synchronized (LOCK) {
            // The lock is reentrant, so a transaction started inside another one simply runs here,
            // where Realm throws IllegalStateException because a write transaction is already
            // open.
            transaction.execute(this);
        }
    }

    /**
     * Copies every non-static field of the object into the stored object with the same primary
     * key (a new one when there is none) and returns the stored object.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        // Realm throws IllegalStateException when this is called outside a write transaction; this
        // stub does not check. Field values are copied by reference, so a RealmObject held in a
        // field is not itself stored in its own table, as Realm's copy would store it.
        Class<E> clazz = (Class<E>) object.getClass();
        Field primaryKey = null;
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                primaryKey = field;
            }
        }
        if (primaryKey == null) {
            throw new IllegalArgumentException(
                    "A RealmObject with no @PrimaryKey cannot be updated: " + clazz.toString());
        }
        synchronized (LOCK) {
            Map<Object, RealmObject> table = table(clazz);
            Object key = read(primaryKey, object);
            E stored = (E) table.get(key);
            if (stored == null) {
                try {
                    stored = clazz.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Could not create " + clazz.getName(), e);
                }
                table.put(key, stored);
            }
            for (Field field : fields(clazz)) {
                try {
                    field.set(stored, field.get(object));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
            return stored;
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    /**
     * The stored objects of a class, in the order they were first stored.
     */
    @SuppressWarnings("unchecked")
    static <E extends RealmObject> List<E> rows(Class<E> clazz) {
        synchronized (LOCK) {
            return new ArrayList<>((Collection<E>) (Collection<?>) table(clazz).values());
        }
    }

    /**
     * Removes the given stored objects; true when any was removed.
     */
    static boolean delete(Class<?> clazz, List<?> rows) {
        boolean removed = false;
        synchronized (LOCK) {
            Iterator<RealmObject> stored = table(clazz).values().iterator();
            while (stored.hasNext()) {
                RealmObject row = stored.next();
                for (Object match : rows) {
                    if (match == row) {
                        stored.remove();
                        removed = true;
                        break;
                    }
                }
            }
        }
        return removed;
    }

    /**
     * The non-static field of that name, as Realm sees the class's fields; a name the class does
     * not have throws IllegalArgumentException, as Realm does.
     */
    static Field field(Class<?> clazz, String fieldName) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(fieldName)) {
                return field;
            }
        }
        throw new IllegalArgumentException(
                "Invalid query: field '" + fieldName + "' not found in class '" + clazz.getSimpleName() + "'.");
    }

    static Object read(Field field, Object row) {
        try {
            return field.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<Object, RealmObject> table(Class<?> clazz) {
        Map<Object, RealmObject> table = TABLES.get(clazz);
        if (table == null) {
            table = new LinkedHashMap<>();
            TABLES.put(clazz, table);
        }
        return table;
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }
}
