// Stand-in, not the real library: replaces com.google.firebase.firestore.SetOptions from the
// Firebase SDK, which no registry here serves. mergeFields(...) makes a set() change only the named
// fields of an existing document and keep its other fields.
package com.google.firebase.firestore;

import java.util.Arrays;
import java.util.List;

public class SetOptions {

    final List<String> fields;

    private SetOptions(List<String> fields) {
        this.fields = fields;
    }

    public static SetOptions mergeFields(String... fields) {
        return new SetOptions(Arrays.asList(fields));
    }
}
