package io.realm;

import java.util.AbstractList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for Realm's RealmResults (io.realm.RealmResults) over the in-memory Realm (the real
 * library cannot run on the JVM; see Realm). The results stay live, as Realm's do: every read
 * (size, get, iterator, first) runs the query again, so an object changed so that it no longer
 * matches drops out without a new query. An iterator walks the matches as they were when it was
 * made. Like Realm's, the list cannot be changed through add or remove.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final RealmQuery<E> query;

    RealmResults(RealmQuery<E> query) {
        this.query = query;
    }

    @Override
    public E get(int location) {
        return query.run().get(location);
    }

    @Override
    public int size() {
        return query.run().size();
    }

    @Override
    public Iterator<E> iterator() {
        return Collections.unmodifiableList(query.run()).iterator();
    }

    /**
     * Throws IndexOutOfBoundsException when nothing matches, as Realm does.
     */
    public E first() {
        List<E> rows = query.run();
        if (rows.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return rows.get(0);
    }

    /**
     * Removes every matching object from the store; true when any was removed.
     */
    public boolean deleteAllFromRealm() {
        // Realm throws IllegalStateException when this runs outside a write transaction; this stub
        // deletes at any time.
        return Realm.delete(query.clazz, query.run());
    }
}
