// Stand-in, not the real library: replaces com.google.firebase.firestore.DocumentReference from the
// Firebase SDK, which no registry here serves. One document of the in-memory store: its id,
// sub-collections, set (whole, or only SetOptions.mergeFields) and get.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class DocumentReference {

    private final FirebaseFirestore db;
    private final String collectionPath;
    private final String id;

    DocumentReference(FirebaseFirestore db, String collectionPath, String id) {
        this.db = db;
        this.collectionPath = collectionPath;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(db, this.collectionPath + "/" + id + "/" + collectionPath);
    }

    public Task<Void> set(Object data) {
        if (db.refusedWrites.contains(collectionPath)) return FirebaseFirestore.refused();
        db.write(collectionPath, id, fields(data), null);
        return FirebaseFirestore.completeLater(null);
    }

    public Task<Void> set(Object data, SetOptions options) {
        if (db.refusedWrites.contains(collectionPath)) return FirebaseFirestore.refused();
        db.write(collectionPath, id, fields(data), options.fields);
        return FirebaseFirestore.completeLater(null);
    }

    public Task<DocumentSnapshot> get() {
        return FirebaseFirestore.completeLater(new DocumentSnapshot(this, db.read(collectionPath, id)));
    }

    /** The app writes maps of field name to value; the stand-in takes nothing else. */
    static Map<String, Object> fields(Object data) {
        if (!(data instanceof Map)) {
            throw new IllegalArgumentException("the stand-in store writes maps only, not " + data);
        }
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) data).entrySet()) {
            map.put(String.valueOf(e.getKey()), e.getValue());
        }
        return map;
    }
}
