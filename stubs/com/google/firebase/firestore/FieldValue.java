// Stand-in, not the real library: replaces com.google.firebase.firestore.FieldValue from the
// Firebase SDK, which no registry here serves. serverTimestamp() is a marker that the stand-in
// store replaces with the Timestamp of the write.
package com.google.firebase.firestore;

public class FieldValue {

    static final FieldValue SERVER_TIMESTAMP = new FieldValue();

    private FieldValue() {
    }

    public static FieldValue serverTimestamp() {
        return SERVER_TIMESTAMP;
    }
}
