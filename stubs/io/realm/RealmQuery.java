package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for Realm's RealmQuery (io.realm.RealmQuery) over the in-memory Realm (the real library
 * cannot run on the JVM; see Realm). Conditions are kept and run against the stored objects each
 * time the query is read. Naming a field the class does not have throws IllegalArgumentException
 * at once, as Realm does.
 */
public class RealmQuery<E extends RealmObject> {
    final Class<E> clazz;
    private final List<Condition> conditions = new ArrayList<>();
    private Field sortField;
    private Sort sortOrder;

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    /**
     * Realm also takes a dotted path through linked objects here; this stub finds only a field of
     * the class itself, so a path throws IllegalArgumentException.
     */
    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        conditions.add(new Condition(Realm.field(clazz, fieldName), value, true));
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        conditions.add(new Condition(Realm.field(clazz, fieldName), value, true));
        return this;
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        conditions.add(new Condition(Realm.field(clazz, fieldName), value, false));
        return this;
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        conditions.add(new Condition(Realm.field(clazz, fieldName), null, false));
        return this;
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        this.sortField = Realm.field(clazz, fieldName);
        this.sortOrder = sortOrder;
        return this;
    }

    /**
     * Live results: they run this query's conditions, as they stand now, on every read.
     */
    public RealmResults<E> findAll() {
        RealmQuery<E> query = new RealmQuery<>(clazz);
        query.conditions.addAll(conditions);
        query.sortField = sortField;
        query.sortOrder = sortOrder;
        return new RealmResults<>(query);
    }

    /**
     * The first match, or null when nothing matches.
     */
    public E findFirst() {
        List<E> rows = run();
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * The stored objects that match, sorted when a sort was given.
     */
    List<E> run() {
        synchronized (Realm.LOCK) {
            List<E> rows = Realm.rows(clazz);
            Iterator<E> it = rows.iterator();
            while (it.hasNext()) {
                E row = it.next();
                for (Condition condition : conditions) {
                    if (!condition.matches(row)) {
                        it.remove();
                        break;
                    }
                }
            }
            if (sortField != null) {
                Collections.sort(rows, new Comparator<E>() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public int compare(E left, E right) {
                        Comparable<Object> a = (Comparable<Object>) Realm.read(sortField, left);
                        Comparable<Object> b = (Comparable<Object>) Realm.read(sortField, right);
                        int order = a == null ? (b == null ? 0 : -1) : (b == null ? 1 : a.compareTo(b));
                        return sortOrder == Sort.DESCENDING ? -order : order;
                    }
                });
            }
            return rows;
        }
    }

    /**
     * equalTo (equal true) or notEqualTo (equal false) one value; isNotNull is notEqualTo null.
     */
    private static class Condition {
        private final Field field;
        private final Object value;
        private final boolean equal;

        Condition(Field field, Object value, boolean equal) {
            this.field = field;
            this.value = value;
            this.equal = equal;
        }

        boolean matches(Object row) {
            Object stored = Realm.read(field, row);
            // This uses equals, so a Long value never matches a field stored as int or Integer,
            // although Realm compares all integer types alike. A value of a different type from
            // the field simply never matches, where Realm throws IllegalArgumentException.
            boolean same = value == null ? stored == null : value.equals(stored);
            return same == equal;
        }
    }
}
