// Stand-in, not the real library: replaces com.google.firebase.auth.FirebaseAuth from the Firebase
// Auth SDK, which no registry here serves. Written for this app from its callers: a plain sign-in
// kept in memory for the life of the process. Nobody is signed in at first. Any well-formed email
// with a non-empty password signs in a user whose id, display name and photo URL are derived from
// the email; there is no account list and no password check beyond that. signInAnonymously signs
// in a user with an id but, as in the real SDK, no display name and no photo URL.
package com.google.firebase.auth;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.util.Locale;
import java.util.Random;
import java.util.regex.Pattern;

public class FirebaseAuth {

    private static final Pattern EMAIL = Pattern.compile("[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}");
    private static FirebaseAuth instance;

    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public String getUid() {
        return currentUser == null ? null : currentUser.getUid();
    }

    /**
     * Completes on the main looper, like the real call: on success the user is signed in first,
     * then the Task's success listeners run; a malformed email or an empty password fails the Task.
     */
    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        final TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        final String address = email == null ? "" : email.trim();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!EMAIL.matcher(address).matches()) {
                    source.setException(new Exception("The email address is badly formatted."));
                } else if (password == null || password.isEmpty()) {
                    source.setException(new Exception("The password is invalid or the user does not have a password."));
                } else {
                    currentUser = userFor(address.toLowerCase(Locale.ROOT));
                    source.setResult(new AuthResult(currentUser));
                }
            }
        });
        return source.getTask();
    }

    public Task<AuthResult> signInAnonymously() {
        currentUser = new FirebaseUser("anon_" + Long.toHexString(new Random().nextLong()), null, null);
        return Tasks.forResult(new AuthResult(currentUser));
    }

    private static FirebaseUser userFor(String email) {
        // "kid.lee@school.example" -> uid "u_kid_lee_school_example", display name "Kid Lee"
        String uid = "u_" + email.replaceAll("[^a-z0-9]", "_");
        StringBuilder displayName = new StringBuilder();
        for (String word : email.substring(0, email.indexOf('@')).split("[^a-z0-9]+")) {
            if (!word.isEmpty()) {
                displayName.append(displayName.length() == 0 ? "" : " ")
                        .append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
            }
        }
        if (displayName.length() == 0) {
            displayName.append(uid);
        }
        return new FirebaseUser(uid, displayName.toString(), Uri.parse("https://img.example/users/" + uid + ".png"));
    }
}
