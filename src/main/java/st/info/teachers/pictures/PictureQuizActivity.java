package st.info.teachers.pictures;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

import st.info.teachers.R;
import st.info.teachers.helpers.QuestionsPojo;

/**
 * Picks a random picture question the way TeacherQuizActivity picks a question, stores its "pic"
 * and "answer" in "picturePref", then shows the letter fragment for the answer's length.
 */
public class PictureQuizActivity extends AppCompatActivity {
    FirebaseFirestore db;
    int randomnumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_quiz);
        db = FirebaseFirestore.getInstance();
        // Play again passes the level; it is kept with the round's score for the score screen.
        if (getIntent().hasExtra("level")) {
            getSharedPreferences("MyScore", MODE_PRIVATE).edit()
                    .putInt("level", getIntent().getIntExtra("level", 1)).commit();
        }
        randomnumber = 1000 + (int) (Math.random() * (999999 - 1000));
        // The nearest document below the random key; if there is none, the nearest at or above it.
        getQuestion(db.collection(getString(R.string.picturequiz))
                .orderBy("randomnumber", Query.Direction.DESCENDING)
                .whereLessThan("randomnumber", randomnumber).limit(1), true);
    }

    void getQuestion(Query query, final boolean fallback) {
        query.get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                if (!queryDocumentSnapshots.isEmpty()) {
                    showQuestion(queryDocumentSnapshots.getDocuments().get(0).toObject(QuestionsPojo.class));
                } else if (fallback) {
                    getQuestion(db.collection(getString(R.string.picturequiz))
                            .orderBy("randomnumber", Query.Direction.ASCENDING)
                            .whereGreaterThanOrEqualTo("randomnumber", randomnumber).limit(1), false);
                } else {
                    Toast.makeText(PictureQuizActivity.this, "error", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    void showQuestion(QuestionsPojo questionsPojo) {
        // The fragments read these in onCreateView, so they are written first, synchronously.
        SharedPreferences.Editor editor = getSharedPreferences("picturePref", MODE_PRIVATE).edit();
        editor.putString("pic", questionsPojo.getImgurl());
        editor.putString("answer", questionsPojo.getAnswer());
        editor.commit();

        Fragment fragment;
        switch (questionsPojo.getAnswer().length()) {
            case 3: fragment = new ThreePictureFragment(); break;
            case 4: fragment = new FourPictureFragment(); break;
            case 5: fragment = new FivePictureFragment(); break;
            case 6: fragment = new SixPictureFragment(); break;
            case 7: fragment = new SevenPictureFragment(); break;
            case 8: fragment = new EightPictureFragment(); break;
            case 9: fragment = new NinePictureFragment(); break;
            default: fragment = new TenPictureFragment();
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.pictureContainerId, fragment).commit();
    }
}
