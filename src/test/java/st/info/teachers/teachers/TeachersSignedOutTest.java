/*
 * Robolectric tests of the app's signed-out paths: the Teachers tab list, a teacher's profile and
 * its buttons, the ask menu item and the login screen's field checks. Each test reads the intent
 * an activity asked to start from its shadow instead of launching it, and builds the next activity
 * from that intent when its screen must be checked. Posted main-looper work is drained with idle()
 * before asserting. No test completes a sign-in, so FirebaseAuth keeps no current user throughout.
 */
package st.info.teachers.teachers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import st.info.teachers.Quiz.QuizActivity;
import st.info.teachers.R;
import st.info.teachers.fragments.TeacherProfileActivity;
import st.info.teachers.home.ParentHomeActivity;
import st.info.teachers.home.TeacherLogin;

/** Teachers tab, profile and sign-in while nobody is signed in (this class never signs in). */
@RunWith(RobolectricTestRunner.class)
public class TeachersSignedOutTest {

    /**
     * Runs only the main-looper tasks that are already due, without moving the clock, so delayed
     * work stays queued.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void teachersTabListsByCountAndProfileOpensQuizOrLogin() {
        ParentHomeActivity home = Robolectric.setupActivity(ParentHomeActivity.class);
        // Idling after the tab switch lets the posted layout work run, so the RecyclerView has its
        // rows attached before they are read.
        home.findViewById(R.id.teac_nav).performClick();
        idle();

        RecyclerView list = home.findViewById(R.id.recycler_view);
        List<String> names = new ArrayList<>();
        // Only attached child views are read, so the expected list assumes all four rows are on
        // screen; the assertion fixes both the names and their order.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.teacherNameId)).getText().toString());
        }
        assertEquals(Arrays.asList("Ben Okafor", "Mei Chen", "Anna Rivers", "Dora Silva"), names);

        // The second row's click must start the profile and pass that teacher's photo address as
        // the "purl" extra.
        list.getChildAt(1).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(TeacherProfileActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("https://img.example/teachers/mei.png", open.getStringExtra("purl"));

        // Built from the captured intent, the profile receives exactly the extras the list sent.
        TeacherProfileActivity profile = Robolectric.buildActivity(TeacherProfileActivity.class, open).setup().get();
        assertEquals("Mei Chen", ((TextView) profile.findViewById(R.id.teacherNameId)).getText().toString());

        // Follow, with nobody signed in, sends the user to login instead of following.
        profile.findViewById(R.id.followId).performClick();
        assertEquals(TeacherLogin.class.getName(),
                shadowOf(profile).getNextStartedActivity().getComponent().getClassName());

        // This button starts the quiz, stores the teacher's link under "sublink" in "MyQuiz" and
        // finishes the profile.
        profile.findViewById(R.id.option2Id).performClick();
        assertEquals(QuizActivity.class.getName(),
                shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        assertEquals("t_mei", profile.getSharedPreferences("MyQuiz", Context.MODE_PRIVATE).getString("sublink", null));
        assertTrue(profile.isFinishing());
    }

    @Test
    public void askItemOpensLoginWhenSignedOut() {
        ParentHomeActivity home = Robolectric.setupActivity(ParentHomeActivity.class);
        shadowOf(home).clickMenuItem(R.id.action_cat);
        assertEquals(TeacherLogin.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginRefusesEmptyFieldsAndShowsSignInError() {
        TeacherLogin login = Robolectric.setupActivity(TeacherLogin.class);
        EditText email = login.findViewById(R.id.emailId);

        login.findViewById(R.id.loginBtnId).performClick();
        assertEquals("Please enter email and password", ShadowToast.getTextOfLatestToast());

        email.setText("kid@school.example");
        // Clearing the toast record first means the next assertion can only pass on a toast raised
        // by this second click.
        ShadowToast.reset();
        login.findViewById(R.id.loginBtnId).performClick();
        assertEquals("Please enter email and password", ShadowToast.getTextOfLatestToast());

        // A malformed email with a password passes the screen's empty check and reaches
        // FirebaseAuth, which rejects it in a posted task, so idle() is needed before the error
        // toast exists.
        email.setText("not an email");
        ((EditText) login.findViewById(R.id.passwordId)).setText("secret");
        login.findViewById(R.id.loginBtnId).performClick();
        idle();
        assertEquals("The email address is badly formatted.", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }
}
