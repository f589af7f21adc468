// Stand-in, not the real library: replaces com.google.firebase.firestore.CollectionReference from
// the Firebase SDK, which no registry here serves. A collection of the in-memory store, named by
// its path; as a Query it returns all its documents in id order.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.security.SecureRandom;

public class CollectionReference extends Query {

    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    CollectionReference(FirebaseFirestore db, String path) {
        super(db, path);
    }

    public DocumentReference document(String id) {
        return new DocumentReference(db, path, id);
    }

    /** A reference to a new document with a generated 20-character id. */
    private DocumentReference newDocument() {
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            id.append(ID_CHARS.charAt(RANDOM.nextInt(ID_CHARS.length())));
        }
        return document(id.toString());
    }

    /** Stores data as a new document with a generated id; the Task gives its reference. */
    public Task<DocumentReference> add(Object data) {
        if (db.refusedWrites.contains(path)) return FirebaseFirestore.refused();
        DocumentReference ref = newDocument();
        db.write(path, ref.getId(), DocumentReference.fields(data), null);
        return FirebaseFirestore.completeLater(ref);
    }
}
