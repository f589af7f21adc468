// Stand-in, not the real library: replaces com.google.firebase.firestore.Query from the Firebase
// SDK, which no registry here serves. Written for this app from its callers: a query over one
// collection of the in-memory store, with orderBy (ascending unless told), whereLessThan,
// whereLessThanOrEqualTo, whereGreaterThanOrEqualTo and limit. As in the real store, a document
// that lacks an ordered or filtered field is left out, a filter only matches values of its own kind
// (numbers compare as numbers), and documents with equal sort values follow their ids.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.firebase.Timestamp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Filters, sorts and cuts one collection's documents on each run; every narrowing call builds a
 * fresh copy, so a chained query never changes the one it started from.
 */
public class Query {

    public enum Direction { ASCENDING, DESCENDING }

    private static final int LESS = 0, LESS_OR_EQUAL = 1, GREATER_OR_EQUAL = 2;

    final FirebaseFirestore db;
    final String path;
    private final List<String> orderFields;
    private final List<Direction> directions;
    private final List<Object[]> filters; // {field, operator, value}
    private final long limit;

    Query(FirebaseFirestore db, String path) {
        this(db, path, new ArrayList<String>(), new ArrayList<Direction>(), new ArrayList<Object[]>(), -1);
    }

    private Query(FirebaseFirestore db, String path, List<String> orderFields, List<Direction> directions,
                  List<Object[]> filters, long limit) {
        this.db = db;
        this.path = path;
        this.orderFields = orderFields;
        this.directions = directions;
        this.filters = filters;
        this.limit = limit;
    }

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    public Query orderBy(String field, Direction direction) {
        Query q = copy(limit);
        q.orderFields.add(field);
        q.directions.add(direction);
        return q;
    }

    public Query whereLessThan(String field, Object value) {
        return where(field, LESS, value);
    }

    public Query whereLessThanOrEqualTo(String field, Object value) {
        return where(field, LESS_OR_EQUAL, value);
    }

    public Query whereGreaterThanOrEqualTo(String field, Object value) {
        return where(field, GREATER_OR_EQUAL, value);
    }

    /**
     * Here a limit of zero gives an empty result and a negative one means no limit, whereas the
     * real Query.limit refuses any limit that is not positive.
     */
    public Query limit(long limit) {
        return copy(limit);
    }

    public Task<QuerySnapshot> get() {
        return FirebaseFirestore.completeLater(run());
    }

    /**
     * Sends the current result on the main looper, then again after every write to the store until
     * the registration is removed.
     */
    public ListenerRegistration addSnapshotListener(final EventListener<QuerySnapshot> listener) {
        final ListenerRegistration registration = new ListenerRegistration(db);
        registration.onWrite = new Runnable() {
            @Override
            public void run() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (registration.active) {
                            listener.onEvent(Query.this.run(), null);
                        }
                    }
                });
            }
        };
        // Any write to any collection re-sends this result, even when it is unchanged; the real
        // SDK sends only when this query's result changes.
        db.addWriteListener(registration.onWrite);
        registration.onWrite.run();
        return registration;
    }

    private Query where(String field, int operator, Object value) {
        Query q = copy(limit);
        q.filters.add(new Object[]{field, operator, value});
        return q;
    }

    private Query copy(long newLimit) {
        return new Query(db, path, new ArrayList<>(orderFields), new ArrayList<>(directions),
                new ArrayList<>(filters), newLimit);
    }

    QuerySnapshot run() {
        List<DocumentSnapshot> docs = new ArrayList<>();
        for (DocumentSnapshot doc : db.readAll(path)) {
            if (matches(doc)) {
                docs.add(doc);
            }
        }
        final boolean lastDescending = !directions.isEmpty()
                && directions.get(directions.size() - 1) == Direction.DESCENDING;
        Collections.sort(docs, new Comparator<DocumentSnapshot>() {
            @Override
            public int compare(DocumentSnapshot a, DocumentSnapshot b) {
                for (int i = 0; i < orderFields.size(); i++) {
                    int c = compareValues(a.get(orderFields.get(i)), b.get(orderFields.get(i)));
                    if (c != 0) {
                        return directions.get(i) == Direction.DESCENDING ? -c : c;
                    }
                }
                int c = a.getId().compareTo(b.getId());
                return lastDescending ? -c : c;
            }
        });
        if (limit >= 0 && docs.size() > limit) {
            docs = new ArrayList<>(docs.subList(0, (int) limit));
        }
        return new QuerySnapshot(docs);
    }

    private boolean matches(DocumentSnapshot doc) {
        for (String field : orderFields) {
            if (doc.get(field) == null) {
                return false;
            }
        }
        for (Object[] filter : filters) {
            Object value = doc.get((String) filter[0]);
            if (value == null || kind(value) != kind(filter[2])) {
                return false;
            }
            int c = compareValues(value, filter[2]);
            int operator = (Integer) filter[1];
            if (operator == LESS ? c >= 0 : operator == LESS_OR_EQUAL ? c > 0 : c < 0) {
                return false;
            }
        }
        return true;
    }

    private static int kind(Object value) {
        if (value instanceof Boolean) return 1;
        if (value instanceof Number) return 2;
        if (value instanceof Timestamp || value instanceof Date) return 3;
        if (value instanceof String) return 4;
        return 5;
    }

    private static int compareValues(Object a, Object b) {
        int kindA = kind(a), kindB = kind(b);
        if (kindA != kindB) {
            return Integer.compare(kindA, kindB);
        }
        switch (kindA) {
            case 1:
                return Boolean.compare((Boolean) a, (Boolean) b);
            case 2:
                Number x = (Number) a, y = (Number) b;
                if (isIntegral(x) && isIntegral(y)) {
                    return Long.compare(x.longValue(), y.longValue());
                }
                return Double.compare(x.doubleValue(), y.doubleValue());
            case 3:
                return Long.compare(millis(a), millis(b));
            case 4:
                return ((String) a).compareTo((String) b);
            // Lists, maps and other kinds order by their text form here, unlike the real store,
            // which compares arrays element by element and maps by their keys and values.
            default:
                return String.valueOf(a).compareTo(String.valueOf(b));
        }
    }

    private static boolean isIntegral(Number n) {
        return n instanceof Integer || n instanceof Long || n instanceof Short || n instanceof Byte;
    }

    private static long millis(Object time) {
        return time instanceof Date ? ((Date) time).getTime() : ((Timestamp) time).toDate().getTime();
    }
}
