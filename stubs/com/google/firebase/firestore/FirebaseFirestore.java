// Stand-in, not the real library: replaces com.google.firebase.firestore.FirebaseFirestore from the
// Firebase SDK, which no registry here serves. Written for this app from its callers: an in-memory
// document store held in a static singleton for the life of the process. Collections are named by
// their path ("teacherlist", "teachersaskme/u1/myquestions"); each holds documents (id -> fields).
// Writes apply at once and notify the live query listeners; results come back as Tasks of the real
// play-services-tasks, completed on the main looper.
//
// Starting documents: at the first getInstance(), if the system property "firestore.seed" names a
// JSON file, it is loaded. Format: { "<collection path>": { "<doc id>": { "<field>": value } } };
// a value {"timestamp": "2026-12-01T10:00:00Z"} becomes a Timestamp, other objects become maps.
//
// For tests: a write to a collection path listed in refusedWrites stores nothing and its Task
// fails, as a write fails when the server's security rules refuse it.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.Timestamp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseFirestore {

    private static final String SEED_PROPERTY = "firestore.seed";

    private static FirebaseFirestore instance;

    // collection path -> (document id -> fields); ids kept sorted, the default order of a query
    private final Map<String, TreeMap<String, Map<String, Object>>> collections = new HashMap<>();
    private final List<Runnable> writeListeners = new CopyOnWriteArrayList<>();
    /** Collection paths whose writes the stand-in refuses; a test adds and removes them. */
    public final Set<String> refusedWrites = new HashSet<>();

    private FirebaseFirestore() {
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
            String seed = System.getProperty(SEED_PROPERTY);
            if (seed != null && !seed.isEmpty()) {
                instance.load(seed);
            }
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    // ---- store, used by the references and queries of this package ----

    synchronized Map<String, Object> read(String collectionPath, String id) {
        TreeMap<String, Map<String, Object>> docs = collections.get(collectionPath);
        Map<String, Object> data = docs == null ? null : docs.get(id);
        return data == null ? null : new HashMap<>(data);
    }

    synchronized List<DocumentSnapshot> readAll(String collectionPath) {
        List<DocumentSnapshot> result = new ArrayList<>();
        TreeMap<String, Map<String, Object>> docs = collections.get(collectionPath);
        if (docs != null) {
            for (Map.Entry<String, Map<String, Object>> e : docs.entrySet()) {
                result.add(new DocumentSnapshot(new DocumentReference(this, collectionPath, e.getKey()),
                        new HashMap<>(e.getValue())));
            }
        }
        return result;
    }

    /** Stores data under the id; with mergeFields, only those fields of data change. */
    void write(String collectionPath, String id, Map<String, Object> data, List<String> mergeFields) {
        Timestamp writeTime = Timestamp.now();
        synchronized (this) {
            TreeMap<String, Map<String, Object>> docs = collections.get(collectionPath);
            if (docs == null) {
                docs = new TreeMap<>();
                collections.put(collectionPath, docs);
            }
            Map<String, Object> stored = docs.get(id);
            if (stored == null || mergeFields == null) {
                stored = new HashMap<>();
                docs.put(id, stored);
            }
            for (Map.Entry<String, Object> e : data.entrySet()) {
                if (mergeFields == null || mergeFields.contains(e.getKey())) {
                    Object value = e.getValue();
                    stored.put(e.getKey(), value == FieldValue.SERVER_TIMESTAMP ? writeTime : value);
                }
            }
        }
        for (Runnable listener : writeListeners) {
            listener.run();
        }
    }

    void addWriteListener(Runnable listener) {
        writeListeners.add(listener);
    }

    void removeWriteListener(Runnable listener) {
        writeListeners.remove(listener);
    }

    /** A Task that gets its result on the main looper, where the app's listeners then run. */
    static <T> Task<T> completeLater(final T result) {
        final TaskCompletionSource<T> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                source.setResult(result);
            }
        });
        return source.getTask();
    }

    /** The Task of a refused write: it fails with the server's permission error. */
    static <T> Task<T> refused() {
        return Tasks.forException(new FirebaseFirestoreException("PERMISSION_DENIED: Missing or insufficient permissions."));
    }

    // ---- seed file ----

    private void load(String file) {
        try {
            String text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
            JSONObject root = new JSONObject(text);
            for (Iterator<String> paths = root.keys(); paths.hasNext(); ) {
                String path = paths.next();
                JSONObject docs = root.getJSONObject(path);
                for (Iterator<String> ids = docs.keys(); ids.hasNext(); ) {
                    String id = ids.next();
                    Map<String, Object> fields = (Map<String, Object>) fromJson(docs.getJSONObject(id));
                    write(path, id, fields, null);
                }
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot load " + SEED_PROPERTY + " file " + file, e);
        }
    }

    private static Object fromJson(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            if (object.length() == 1 && object.has("timestamp")) {
                return new Timestamp(Date.from(Instant.parse(object.getString("timestamp"))));
            }
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, fromJson(object.get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJson(array.get(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }
}
