// Stand-in, not the real library: replaces com.google.firebase.firestore.FirebaseFirestoreException
// from the Firebase SDK, which no registry here serves. The in-memory store never fails a live
// query, so listeners always receive null here.
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {

    public FirebaseFirestoreException(String message) {
        super(message);
    }
}
