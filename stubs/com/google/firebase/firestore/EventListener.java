// Stand-in, not the real library: replaces com.google.firebase.firestore.EventListener from the
// Firebase SDK, which no registry here serves. Receives each new result of a live query.
package com.google.firebase.firestore;

public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
