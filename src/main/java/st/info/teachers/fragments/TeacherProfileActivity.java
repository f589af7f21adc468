/*
 * Shows one teacher's profile, built from the "tname", "purl" and "tid" extras of the launching
 * intent, and offers two actions. The quiz button stores that teacher in the shared "MyQuiz"
 * preferences, starts QuizActivity and closes this screen. The follow button needs a signed-in
 * user; without one it opens TeacherLogin instead. With one, it writes two Firestore documents in
 * a fixed order: first the user's record of the teacher, then, only after that succeeds, the
 * teacher's record of the user. The back key is disabled, so the cancel image and the quiz button
 * are the only ways this screen closes itself.
 */
package st.info.teachers.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;

import java.util.HashMap;
import java.util.Map;

import st.info.teachers.Quiz.QuizActivity;
import st.info.teachers.R;
import st.info.teachers.home.TeacherLogin;

public class TeacherProfileActivity extends AppCompatActivity {

    ImageView tpic, cancelBtn;
    TextView tname;
    MaterialButton button, followBtn;
    Intent intent;
    /**
     * Tapping this image calls finish; it is one of the two ways out, since back is ignored.
     */
    ImageView cancelImg;
    private FirebaseAuth mAuth;
    FirebaseFirestore db;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    ProgressDialog progressDialog;

    /**
     * Overrides without calling super, so pressing back does nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must come before setContentView, or the window throws an
        // AndroidRuntimeException.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_teacher_profile);

        // Kept in a field so the click listeners can read the extras later.
        intent = getIntent();
        tpic = findViewById(R.id.tpic);
        tname = findViewById(R.id.teacherNameId);
        button = findViewById(R.id.option2Id);
        followBtn = findViewById(R.id.followId);
        cancelImg = findViewById(R.id.cancelId);

        mAuth = FirebaseAuth.getInstance();
        db = FirebaseFirestore.getInstance();
        sharedPreferences = getApplicationContext().getSharedPreferences("MyQuiz", MODE_PRIVATE);
        editor = sharedPreferences.edit();

        cancelImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Shows the teacher picture from "purl", cropped to a circle, with the back icon as
        // placeholder while it loads.
        Glide.with(TeacherProfileActivity.this)
                .load(intent.getStringExtra("purl"))
                .placeholder(R.drawable.backicon)
                .circleCrop()
                .into(tpic);
        tname.setText(intent.getStringExtra("tname"));

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A separate name is used so the field intent, which still holds the teacher
                // extras, stays in scope.
                Intent intent1 = new Intent(TeacherProfileActivity.this, QuizActivity.class);
                intent1.putExtra("tid", intent.getStringExtra("tid"));
                // A teacher quiz uses the myteachers string as "dblink" and the teacher id as
                // "sublink", the same keys Homefragment fills. The id is also passed as the
                // "tid" extra.
                editor.putString("dblink",getString(R.string.myteachers));
                // commit is synchronous, so the teacher is stored before the quiz activity starts.
                editor.putString("sublink", intent.getStringExtra("tid"));
                editor.commit();
                startActivity(intent1);
                // Closes the profile after launching the quiz, so it is not left behind in the
                // back stack.
                finish();
            }
        });

        followBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Following is tied to the signed-in uid; a signed-out user goes to the login
                // screen below.
                if (mAuth.getCurrentUser() != null) {
                    // Hidden while the writes run so repeated taps cannot start a second follow.
                    followBtn.setVisibility(View.INVISIBLE);
                    // A new dialog is built on each tap; the callbacks below dismiss whichever one
                    // the field holds.
                    progressDialog = new ProgressDialog(TeacherProfileActivity.this);
                    progressDialog.setTitle("Please wait...");
                    progressDialog.show();

                    // The follower's record of the teacher, stored under the teacher id.
                    Map<String, Object> myFollowDetails = new HashMap<>();
                    // serverTimestamp is a sentinel that Firestore replaces with the server's time
                    // when the write is applied.
                    myFollowDetails.put(getString(R.string.datetime), FieldValue.serverTimestamp());
                    myFollowDetails.put(getString(R.string.tuid), intent.getStringExtra("tid"));
                    myFollowDetails.put(getString(R.string.tname), intent.getStringExtra("tname"));
                    myFollowDetails.put(getString(R.string.picurl), intent.getStringExtra("purl"));

                    // The teacher-side record reuses the same field names, but here tuid holds the
                    // follower's uid and tname the follower's display name.
                    Map<String, Object> teacherdataStudent = new HashMap<>();
                    teacherdataStudent.put(getString(R.string.datetime), FieldValue.serverTimestamp());
                    teacherdataStudent.put(getString(R.string.tuid),mAuth.getUid());
                    teacherdataStudent.put(getString(R.string.tname), mAuth.getCurrentUser().getDisplayName());
                    // An account without a photo stores none.
                    teacherdataStudent.put(getString(R.string.picurl), mAuth.getCurrentUser().getPhotoUrl() == null ? null : mAuth.getCurrentUser().getPhotoUrl().toString());

                    // Path is ifollow/{user uid}/myquestions/{teacher id}; mergeFields writes only
                    // the four listed fields and keeps any other fields already in the document.
                    db.collection(getString(R.string.ifollow))
                            .document(mAuth.getUid())
                            .collection(getString(R.string.myquestions))
                            .document(intent.getStringExtra("tid"))
                            .set(myFollowDetails, SetOptions.mergeFields(getString(R.string.datetime), getString(R.string.tname), getString(R.string.picurl), getString(R.string.tuid)))
                            .addOnSuccessListener(new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {
                                    // The dialog closes as soon as the first write succeeds; the
                                    // second write then runs without it.
                                    progressDialog.dismiss();
                                    Toast.makeText(TeacherProfileActivity.this, "You are following now!", Toast.LENGTH_SHORT).show();

                                    // Mirror path mystudents/{teacher id}/myquestions/{user uid},
                                    // started only inside the first success, so this record is
                                    // written only after the follower's record.
                                    db.collection(getString(R.string.mystudents))
                                            .document(intent.getStringExtra("tid"))
                                            .collection(getString(R.string.myquestions))
                                            .document(mAuth.getUid())
                                            .set(teacherdataStudent, SetOptions.mergeFields(getString(R.string.datetime), getString(R.string.tname), getString(R.string.picurl), getString(R.string.tuid)))
                                            .addOnSuccessListener(new OnSuccessListener<Void>() {
                                                @Override
                                                public void onSuccess(Void aVoid) {
                                                    progressDialog.dismiss();
                                                }
                                            }).addOnFailureListener(new OnFailureListener() {
                                        @Override
                                        public void onFailure(@NonNull Exception e) {
                                            // If only this second write fails, the follow button
                                            // stays hidden and just the error message is shown.
                                            progressDialog.dismiss();
                                            Toast.makeText(TeacherProfileActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            progressDialog.dismiss();
                            // Nothing was stored, so the user can tap follow again.
                            followBtn.setVisibility(View.VISIBLE);
                            Toast.makeText(TeacherProfileActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    // No follow data is written on this path; the user must tap follow again after
                    // signing in.
                    Intent intent = new Intent(TeacherProfileActivity.this, TeacherLogin.class);
                    startActivity(intent);
                }
            }
        });
    }
}
