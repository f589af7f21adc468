// Stand-in, not the real library: replaces com.google.firebase.firestore.ListenerRegistration from
// the Firebase SDK, which no registry here serves. remove() ends a live query.
package com.google.firebase.firestore;

public class ListenerRegistration {

    private final FirebaseFirestore db;
    Runnable onWrite;
    volatile boolean active = true;

    ListenerRegistration(FirebaseFirestore db) {
        this.db = db;
    }

    public void remove() {
        active = false;
        db.removeWriteListener(onWrite);
    }
}
