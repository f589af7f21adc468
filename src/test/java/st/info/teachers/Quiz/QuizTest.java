/*
 * Walks the subject quiz end to end through Robolectric: the home screen's tiles open
 * QuizActivity, and the quiz shows questions from a Firestore collection with a timer counting
 * down from 20. Answers or timeouts lead to ContinueActivity, and the back button leads to
 * QuitDialogActivity. answers() reads the same collection back to learn each question's right
 * answer, and button() or tap() then choose a right or wrong option. Score and question counters
 * are read from the "MyQuiz" preferences. Time moves only through idleFor(), in whole seconds on
 * the main looper.
 */
package st.info.teachers.Quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import st.info.teachers.R;
import st.info.teachers.fragments.Homefragment;
import st.info.teachers.fragments.TeacherProfileActivity;
import st.info.teachers.home.ParentHomeActivity;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    /**
     * idleFor(0) runs only tasks that are already due, without moving the clock.
     */
    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Question -> right answer ("yes") of every document in a collection. */
    private static Map<String, String> answers(String collection) {
        // The query's result arrives through the main looper, so it is idled before getResult() is
        // read.
        Task<QuerySnapshot> task = FirebaseFirestore.getInstance().collection(collection).get();
        idleFor(0);
        Map<String, String> answers = new HashMap<>();
        for (DocumentSnapshot d : task.getResult().getDocuments()) {
            // Keyed by question text, so if two documents share a question the later one's answer
            // wins.
            answers.put((String) d.get("question"), (String) d.get("yes"));
        }
        return answers;
    }

    /** The view of the given transition name under root, or null. */
    private static View named(View root, String name) {
        // Searches depth first, the root before its children and children in order, and returns
        // the first view with that transition name.
        if (name.equals(root.getTransitionName())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = named(((ViewGroup) root).getChildAt(i), name);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Home screen, Games tab's Subject quiz tile, Science tile: the quiz it starts. */
    private static ActivityController<QuizActivity> openScienceQuiz() {
        // Grid item 0 is taken to be the Subject quiz tile, which shows the subject tiles, Science
        // among them.
        ParentHomeActivity home = Robolectric.buildActivity(ParentHomeActivity.class).setup().get();
        idleFor(0);
        ((GridView) home.findViewById(R.id.gamesGridId)).performItemClick(null, 0, 0);
        idleFor(0);
        home.findViewById(R.id.scienceId).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The Science tile must start the quiz and nothing else.
        assertEquals(QuizActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<QuizActivity> quiz = Robolectric.buildActivity(QuizActivity.class, intent).setup();
        // Lets the quiz's first query answer before the caller looks at the screen.
        idleFor(0);
        return quiz;
    }

    /** The question shown is one of the collection's, on two enabled buttons with its answers. */
    private static String assertQuestionShown(QuizActivity quiz, String collection) {
        String question = text(quiz.getWindow().getDecorView(), R.id.questionTxtId);
        // A question not in the collection gives null here and fails the next assertion.
        String yes = answers(collection).get(question);
        assertTrue(question, yes != null);
        Button option1 = quiz.findViewById(R.id.option1Id), option2 = quiz.findViewById(R.id.option2Id);
        assertTrue(option1.isEnabled() && option2.isEnabled());
        // Exclusive or: exactly one of the two options shows the right answer.
        assertTrue(option1.getText().toString().equals(yes) ^ option2.getText().toString().equals(yes));
        return yes;
    }

    /** A finger's tap, which, unlike performClick, a disabled button ignores. */
    private static void tap(View view) {
        // Both events share one timestamp and land at (1, 1), inside the view, so an enabled
        // button sees a full press and release.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private static Button button(QuizActivity quiz, String answer, boolean right) {
        Button option1 = quiz.findViewById(R.id.option1Id), option2 = quiz.findViewById(R.id.option2Id);
        // If option1 matches the answer and right is true, option1 is returned; if option1 matches
        // and right is false, option2 is returned.
        return option1.getText().toString().equals(answer) == right ? option1 : option2;
    }

    @Test
    public void subjectTileShowsQuestionWithTimer() {
        QuizActivity quiz = openScienceQuiz().get();
        assertQuestionShown(quiz, "Science");
        assertEquals("Science", text(quiz.getWindow().getDecorView(), R.id.subjectHeadId));
        // The timer starts at "20" and drops by one for each second idled.
        assertEquals("20", text(quiz.getWindow().getDecorView(), R.id.timerId));
        idleFor(1);
        assertEquals("19", text(quiz.getWindow().getDecorView(), R.id.timerId));
        // Showing the first question counts it at once.
        assertEquals(1, prefs("MyQuiz").getInt("currentQuestions", 0));
    }

    @Test
    public void wrongThenRightAnswerScoreAndContinue() {
        ActivityController<QuizActivity> controller = openScienceQuiz();
        QuizActivity quiz = controller.get();
        String question = text(quiz.getWindow().getDecorView(), R.id.questionTxtId);
        String yes = assertQuestionShown(quiz, "Science");
        button(quiz, yes, false).performClick();
        SharedPreferences scores = prefs("MyQuiz");
        // A wrong answer adds neither score nor points.
        assertEquals(0, scores.getInt("currentScore", 0) + scores.getInt("totalPoints", 0));
        assertNull(shadowOf(quiz).getNextStartedActivity());
        // The Continue screen opens only after a one-second pause.
        idleFor(1);
        Intent next = shadowOf(quiz).getNextStartedActivity();
        assertEquals(ContinueActivity.class.getName(), next.getComponent().getClassName());

        // ContinueActivity shows question, right answer and teacher in the shared-element views.
        ContinueActivity shown = Robolectric.buildActivity(ContinueActivity.class, next).setup().get();
        View root = shown.getWindow().getDecorView();
        // The Continue screen is checked through its transition names, not its ids.
        assertEquals(question, ((TextView) named(root, "quesTxt")).getText().toString());
        assertEquals(yes, ((TextView) named(root, "button1")).getText().toString());
        assertEquals("Ben Okafor", text(root, R.id.conTeacherNameId));
        assertTrue(named(root, "qLL") != null && named(root, "subpic") != null);
        // "button2" closes the Continue screen.
        named(root, "button2").performClick();
        assertTrue(shown.isFinishing());

        // Back in the quiz: a new question, the timer from 20 again, no tick or cross left.
        controller.pause().stop().restart().resume();
        idleFor(0);
        yes = assertQuestionShown(quiz, "Science");
        assertEquals("20", text(quiz.getWindow().getDecorView(), R.id.timerId));
        Button right = button(quiz, yes, true);
        for (Button b : new Button[] {right, button(quiz, yes, false)}) {
            for (Object d : b.getCompoundDrawables()) assertNull(d);
        }
        right.performClick();
        // Tapping either button again within the one-second pause counts nothing.
        tap(right);
        tap(button(quiz, yes, false));
        idleFor(0);
        // The second question's right answer: score 1, points 10 * 2.
        assertEquals(2, scores.getInt("currentQuestions", 0));
        assertEquals(2, scores.getInt("totalQuestions", 0));
        assertEquals(1, scores.getInt("currentScore", 0));
        assertEquals(1, scores.getInt("totalScore", 0));
        assertEquals(20, scores.getInt("currentPoints", 0));
        assertEquals(20, scores.getInt("totalPoints", 0));
        idleFor(1);
        next = shadowOf(quiz).getNextStartedActivity();
        assertEquals(ContinueActivity.class.getName(), next.getComponent().getClassName());
        // Only one Continue screen may open for the second question.
        assertNull(shadowOf(quiz).getNextStartedActivity());
    }

    @Test
    public void timeoutOpensContinueWithoutScore() {
        QuizActivity quiz = openScienceQuiz().get();
        String yes = assertQuestionShown(quiz, "Science");
        // After 20 seconds the timer reads "0", and the Continue screen follows one second later.
        idleFor(20);
        assertEquals("0", text(quiz.getWindow().getDecorView(), R.id.timerId));
        assertNull(shadowOf(quiz).getNextStartedActivity());
        idleFor(1);
        Intent next = shadowOf(quiz).getNextStartedActivity();
        assertEquals(ContinueActivity.class.getName(), next.getComponent().getClassName());
        // The Continue screen receives the right answer as its "answer" extra.
        assertEquals(yes, next.getStringExtra("answer"));
        SharedPreferences scores = prefs("MyQuiz");
        assertEquals(1, scores.getInt("currentQuestions", 0));
        // A timeout counts the question but adds no score or points.
        assertEquals(0, scores.getInt("currentScore", 0) + scores.getInt("currentPoints", 0));
    }

    @Test
    public void backAsksStayGoesOnAndQuitGoesToSubjectList() {
        ActivityController<QuizActivity> controller = openScienceQuiz();
        QuizActivity quiz = controller.get();
        quiz.onBackPressed();
        // Back does not leave the quiz directly; it opens the quit dialog.
        Intent dialog = shadowOf(quiz).getNextStartedActivity();
        assertEquals(QuitDialogActivity.class.getName(), dialog.getComponent().getClassName());

        // Android stops the quiz under the dialog unless the dialog is floating or translucent.
        controller.pause();
        QuitDialogActivity stay = Robolectric.buildActivity(QuitDialogActivity.class, dialog).setup().get();
        TypedArray theme = stay.getTheme().obtainStyledAttributes(
                new int[] {android.R.attr.windowIsFloating, android.R.attr.windowIsTranslucent});
        // A dialog is treated as covering the quiz only when its theme is neither floating nor
        // translucent.
        boolean covers = !theme.getBoolean(0, false) && !theme.getBoolean(1, false);
        theme.recycle();
        if (covers) controller.stop();
        // Five seconds pass with the dialog up; after Stay the timer must still begin again at 20.
        idleFor(5);
        stay.findViewById(R.id.stayBtnId).performClick();
        assertTrue(stay.isFinishing());
        if (covers) controller.restart();
        controller.resume();
        idleFor(0);
        // After Stay a question is shown and its timer runs down from 20 again.
        assertQuestionShown(quiz, "Science");
        assertEquals("20", text(quiz.getWindow().getDecorView(), R.id.timerId));
        idleFor(1);
        assertEquals("19", text(quiz.getWindow().getDecorView(), R.id.timerId));

        // A second dialog is built from the same intent to test Quit.
        QuitDialogActivity quit = Robolectric.buildActivity(QuitDialogActivity.class, dialog).setup().get();
        quit.findViewById(R.id.quitBtnId).performClick();
        // Quit raises the "art" count in "MyPrefParentHome" to 1.
        assertEquals(1, prefs("MyPrefParentHome").getInt("art", 0));
        Intent home = shadowOf(quit).getNextStartedActivity();
        assertEquals(ParentHomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        ParentHomeActivity parent = Robolectric.buildActivity(ParentHomeActivity.class, home).setup().get();
        idleFor(0);
        assertTrue(parent.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof Homefragment);
        // Quitting clears the quiz's "sublink" and "currentQuestions" entries.
        assertFalse(prefs("MyQuiz").contains("sublink"));
        assertFalse(prefs("MyQuiz").contains("currentQuestions"));
    }

    @Test
    public void emptyCollectionLeavesButtonsDisabled() {
        // With no extras the quiz reads its collection from "sublink"; this collection holds no
        // documents.
        prefs("MyQuiz").edit().putString("sublink", "NoSuchSubject").commit();
        QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class).setup().get();
        idleFor(0);
        assertFalse(((Button) quiz.findViewById(R.id.option1Id)).isEnabled());
        assertFalse(((Button) quiz.findViewById(R.id.option2Id)).isEnabled());
        assertEquals("error", ShadowToast.getTextOfLatestToast());
        // No question is counted when none could be shown.
        assertEquals(0, prefs("MyQuiz").getInt("currentQuestions", 0));
    }

    @Test
    public void onlyQuestionOnEitherSideOfTheKeyStillShows() {
        // Keys are drawn from 1000..999998: a question at 999999 lies above every key, one at 1000
        // at or below it. Whichever side is searched first, the fallback must still find it.
        // The debug toasts "2" and "4" mark the two fallback queries.
        String[][] cases = {{"quizAbove", "999999", "2"}, {"quizBelow", "1000", "4"}};
        for (String[] c : cases) {
            Map<String, Object> doc = new HashMap<>();
            doc.put("question", "Only " + c[0]);
            doc.put("yes", "Yes");
            doc.put("no", "No");
            doc.put("subject", "Art");
            doc.put("randomnumber", Integer.parseInt(c[1]));
            FirebaseFirestore.getInstance().collection(c[0]).document("only").set(doc);
            prefs("MyQuiz").edit().putString("sublink", c[0]).commit();
            // Each attempt builds a fresh quiz, up to 40, stopping as soon as the fallback toast
            // has been seen.
            for (int i = 0; i < 40 && !ShadowToast.showedToast(c[2]); i++) {
                QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class).setup().get();
                idleFor(0);
                // Every attempt, on either path, must still show the single question.
                assertQuestionShown(quiz, c[0]);
            }
            // Fails if none of the 40 attempts reached the fallback query.
            assertTrue(ShadowToast.showedToast(c[2]));
        }
    }

    @Test
    public void teacherProfileQuizButtonOpensTeachersQuiz() {
        Intent profileIntent = new Intent(RuntimeEnvironment.getApplication(), TeacherProfileActivity.class)
                .putExtra("tid", "t_anna").putExtra("tname", "Anna Rivers").putExtra("purl", "none");
        TeacherProfileActivity profile = Robolectric.buildActivity(TeacherProfileActivity.class, profileIntent).setup().get();
        // On the profile screen the quiz button has the id option2Id.
        profile.findViewById(R.id.option2Id).performClick();
        Intent intent = shadowOf(profile).getNextStartedActivity();
        assertEquals(QuizActivity.class.getName(), intent.getComponent().getClassName());
        QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class, intent).setup().get();
        idleFor(0);
        // The teacher's quiz reads the collection named by the profile's "tid" extra.
        assertQuestionShown(quiz, "t_anna");
        assertEquals("English", text(quiz.getWindow().getDecorView(), R.id.subjectHeadId));
    }
}
