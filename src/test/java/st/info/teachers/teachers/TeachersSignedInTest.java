/*
 * Robolectric tests run with a user who signed in through the login screen before each test. They
 * check following a teacher, the toolbar ask entry, and asking teachers questions. A new question
 * is stored twice in Firestore, under the user's own questions and in a shared collection, and it
 * appears in the user's question list. idle drains the main looper so that auth and Firestore
 * callbacks run. result drains it and then reads the task's value, so every task must have
 * finished by then. Some tests switch to an anonymous user to cover a user with no profile photo.
 */
package st.info.teachers.teachers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import st.info.teachers.R;
import st.info.teachers.fragments.TeacherProfileActivity;
import st.info.teachers.home.ParentHomeActivity;
import st.info.teachers.home.TeacherLogin;

/** Follow and "ask a teacher" for a user signed in through TeacherLogin. */
@RunWith(RobolectricTestRunner.class)
public class TeachersSignedInTest {

    private final FirebaseFirestore db = FirebaseFirestore.getInstance();
    private String uid;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T> T result(Task<T> task) {
        idle();
        // getResult throws if the task is still pending or failed, so a write that never completes
        // shows up here.
        return task.getResult();
    }

    @Before
    public void signInThroughLoginScreen() {
        TeacherLogin login = Robolectric.setupActivity(TeacherLogin.class);
        ((EditText) login.findViewById(R.id.emailId)).setText("kid@school.example");
        ((EditText) login.findViewById(R.id.passwordId)).setText("secret");
        // The click starts sign-in with the typed email and password. Success is seen only after
        // the looper runs the callback, which then finishes the login screen.
        login.findViewById(R.id.loginBtnId).performClick();
        idle();
        assertTrue(login.isFinishing());
        // The uid is the key of the user's own Firestore documents in every test below.
        uid = FirebaseAuth.getInstance().getUid();
    }

    @Test
    public void followStoresBothRecordsAndToasts() {
        Intent open = new Intent().putExtra("tname", "Anna Rivers").putExtra("tid", "t_anna")
                .putExtra("purl", "https://img.example/teachers/anna.png");
        TeacherProfileActivity profile = Robolectric.buildActivity(TeacherProfileActivity.class, open).setup().get();
        // One follow writes two records: the teacher under the user's ifollow list, and the user
        // under the teacher's mystudents list.
        profile.findViewById(R.id.followId).performClick();
        idle();
        assertEquals("You are following now!", ShadowToast.getTextOfLatestToast());

        DocumentSnapshot follow = result(db.collection("ifollow").document(uid)
                .collection("myquestions").document("t_anna").get());
        assertEquals("Anna Rivers", follow.get("tname"));
        assertTrue(follow.get("datetime") instanceof Timestamp);
        DocumentSnapshot student = result(db.collection("mystudents").document("t_anna")
                .collection("myquestions").document(uid).get());
        // The student record is keyed by the user's uid and also stores it in tuid, along with the
        // user's display name.
        assertEquals(uid, student.get("tuid"));
        assertEquals("Kid", student.get("tname"));

        // A user without a profile photo follows too; the teacher's record holds no photo.
        FirebaseAuth.getInstance().signInAnonymously();
        String anon = FirebaseAuth.getInstance().getUid();
        // Reset so the toast check below sees only the second follow's toast.
        ShadowToast.reset();
        profile = Robolectric.buildActivity(TeacherProfileActivity.class, open).setup().get();
        profile.findViewById(R.id.followId).performClick();
        idle();
        assertEquals("You are following now!", ShadowToast.getTextOfLatestToast());
        student = result(db.collection("mystudents").document("t_anna")
                .collection("myquestions").document(anon).get());
        assertEquals(anon, student.get("tuid"));
        // With no photo, tPicUrl is left out of the record instead of causing an error.
        assertNull(student.get("tPicUrl"));
    }

    @Test
    public void askItemOpensAskScreenWhenSignedIn() {
        ParentHomeActivity home = Robolectric.setupActivity(ParentHomeActivity.class);
        // The toolbar ask item checks the sign-in state, and with a user present it opens the
        // question list.
        shadowOf(home).clickMenuItem(R.id.action_cat);
        assertEquals(HomeBitAskActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newQuestionIsStoredTwiceAndListedFirst() {
        Map<String, Object> older = new HashMap<>();
        older.put("question", "An older question");
        older.put("subject", "Art");
        // A timestamp of 1000 seconds is far older than the new question's, so a list sorted
        // newest first must put the new one above it.
        older.put("datetime", new Timestamp(1000, 0));
        db.collection("teachersaskme").document(uid).collection("myquestions").document("older").set(older);

        HomeBitAskActivity asks = Robolectric.setupActivity(HomeBitAskActivity.class);
        idle();
        asks.findViewById(R.id.floating_action_button).performClick();
        Intent open = shadowOf(asks).getNextStartedActivity();
        // The question form is opened from the intent the floating button fired, so whatever that
        // intent carries reaches the form.
        AskMeQuestionActivity ask = Robolectric.buildActivity(AskMeQuestionActivity.class, open).setup().get();
        ((Spinner) ask.findViewById(R.id.spinner)).setSelection(1);
        idle();
        ((EditText) ask.findViewById(R.id.questionTxtId)).setText("  Why is the sky blue?  ");
        ask.findViewById(R.id.submitButton).performClick();
        idle();
        assertTrue(ask.isFinishing());

        QuerySnapshot mine = result(db.collection("teachersaskme").document(uid).collection("myquestions").get());
        assertEquals(2, mine.size());
        // A collection read has no set order, so the new document is picked as whichever one is
        // not "older".
        DocumentSnapshot added = mine.getDocuments().get(0).getId().equals("older")
                ? mine.getDocuments().get(1) : mine.getDocuments().get(0);
        assertEquals("Science", added.get("subject"));
        // The shared copy uses the same document id as the user's copy, so the two records can be
        // matched.
        DocumentSnapshot shared = result(db.collection("allaskme").document(added.getId()).get());
        assertEquals("Why is the sky blue?", shared.get("question"));

        RecyclerView list = asks.findViewById(R.id.recycler_view);
        // The list is live, so the new question shows without reopening the screen, and it is the
        // first row.
        assertEquals(2, list.getChildCount());
        assertEquals("Why is the sky blue?",
                ((TextView) list.getChildAt(0).findViewById(R.id.myQuestionId)).getText().toString());
        assertEquals("Science",
                ((TextView) list.getChildAt(0).findViewById(R.id.myAnswerId)).getText().toString());
    }

    @Test
    public void failedSavesAreReportedAndUserWithoutPhotoCanAsk() {
        FirebaseAuth.getInstance().signInAnonymously();
        String anon = FirebaseAuth.getInstance().getUid();
        AskMeQuestionActivity ask = Robolectric.setupActivity(AskMeQuestionActivity.class);
        ((Spinner) ask.findViewById(R.id.spinner)).setSelection(4);
        idle();
        ((EditText) ask.findViewById(R.id.questionTxtId)).setText("What is a noun?");
        // The first save refused, then only the shared copy refused: each time the dialog closes,
        // the error shows and the form stays.
        for (String refused : new String[]{"teachersaskme/" + anon + "/myquestions", "allaskme"}) {
            // refusedWrites makes writes under that path fail with PERMISSION_DENIED. The first
            // round refuses the user's own copy, and the second refuses only the shared copy after
            // the own copy was saved.
            db.refusedWrites.add(refused);
            ShadowToast.reset();
            ask.findViewById(R.id.submitButton).performClick();
            idle();
            // The refusal is lifted straight after the attempt, so each round fails at exactly one
            // path.
            db.refusedWrites.remove(refused);
            // Whichever write fails, the progress dialog is closed and the error text is shown,
            // and the form stays open for another try.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("PERMISSION_DENIED"));
            assertFalse(ask.isFinishing());
        }

        ask.findViewById(R.id.submitButton).performClick();
        idle();
        assertTrue(ask.isFinishing());
        int shared = 0;
        for (DocumentSnapshot d : result(db.collection("allaskme").get()).getDocuments()) {
            if (!anon.equals(d.get("tuid"))) continue;
            shared++;
            assertEquals("What is a noun?", d.get("question"));
            assertNull(d.get("tPicUrl"));
        }
        // Only documents of this user are counted. Exactly one shared copy means neither failed
        // attempt left a shared record behind.
        assertEquals(1, shared);
    }

    @Test
    public void questionWithoutCategoryOrOfWrongLengthIsRefused() {
        AskMeQuestionActivity ask = Robolectric.setupActivity(AskMeQuestionActivity.class);
        idle();
        EditText question = ask.findViewById(R.id.questionTxtId);
        question.setText("Why is the sky blue?");
        ask.findViewById(R.id.submitButton).performClick();
        // Leaving the spinner on its first entry counts as no category, and the check comes before
        // the text check.
        assertEquals("Please select cateogry", ShadowToast.getTextOfLatestToast());

        ((Spinner) ask.findViewById(R.id.spinner)).setSelection(2);
        idle();
        // The two refused texts are a padded three-letter question and 201 copies of 'a', one over
        // the 200-character limit. Both get the same message.
        for (String wrong : new String[]{"  Why ", new String(new char[201]).replace('\0', 'a')}) {
            ShadowToast.reset();
            question.setText(wrong);
            ask.findViewById(R.id.submitButton).performClick();
            assertEquals("Question cannot be blank and not more than 200 characters", ShadowToast.getTextOfLatestToast());
        }
        // A refused question never closes the form, so the user can correct it.
        assertFalse(ask.isFinishing());
    }
}
