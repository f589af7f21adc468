package st.info.teachers.Quiz;

import android.os.Bundle;

/**
 * The quiz of TeacherQuizActivity for both callers: the subject tiles, which start it with no
 * extras, and TeacherProfileActivity, which also passes the teacher id as "tid". Either way the
 * question collection is the "sublink" value in "MyQuiz" (a subject name or the teacher id).
 */
public class QuizActivity extends TeacherQuizActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here: ParentHomeActivity removes the key when it comes back to the front.
        sublink = sharedPreferences.getString("sublink", null);
        // onStart queries the collection named by the "tid" extra.
        myintent.putExtra("tid", sublink);
    }
}
