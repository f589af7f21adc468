/*
 * Robolectric tests play the picture quiz from start to finish. PictureQuizActivity picks a
 * question from the Firestore picturequiz collection, stores its answer and image in picturePref,
 * and shows a fragment sized to the length of the answer. Letter taps fill the slots, and after a
 * short delay the answer is checked. A correct answer raises score4 in MyScore, and tempques
 * counts questions across screens. PictureResultActivity offers the next question or, after the
 * tenth, the score screen. PictureScoreActivity adds the round to the MyQuiz totals and marks the
 * level in mytimer. The helpers seed Firestore so that a chosen answer length is picked.
 */
package st.info.teachers.pictures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import st.info.teachers.R;
import st.info.teachers.home.ParentHomeActivity;

/** The picture quiz round, started as the Games tab's Picture quiz tile starts it (no extras). */
@RunWith(RobolectricTestRunner.class)
public class PictureQuizTest {

    /**
     * Fragment class prefixes indexed by answer length minus 3. For example, n = 3 gives
     * ThreePictureFragment and n = 10 gives TenPictureFragment.
     */
    private static final String[] FRAGMENTS = {"Three", "Four", "Five", "Six", "Seven", "Eight", "Nine", "Ten"};

    @Test
    public void eachAnswerLengthGetsItsSlotsAndTheRightLettersScore() {
        // Preferences carry over from one pass to the next within this test, so each pass answers
        // the next question of one continuing round.
        for (int n = 3; n <= 10; n++) {
            PictureQuizActivity quiz = startQuiz(n);
            String answer = prefs("picturePref").getString("answer", "");
            assertEquals(n, answer.length());
            // The image URL is built from the lower-cased answer, so picturePref always describes
            // the question that was actually picked.
            assertEquals("https://img.example/" + answer.toLowerCase() + ".png",
                    prefs("picturePref").getString("pic", ""));
            Fragment fragment = quiz.getSupportFragmentManager().findFragmentById(R.id.pictureContainerId);
            assertEquals(FRAGMENTS[n - 3] + "PictureFragment", fragment.getClass().getSimpleName());
            // The non-letter buttons are the answer slots, and there is one slot per letter.
            assertEquals(n, buttons(fragment.getView(), false).size());

            spell(fragment.getView(), answer);

            Intent result = shadowOf(quiz).getNextStartedActivity();
            assertEquals(PictureResultActivity.class.getName(), result.getComponent().getClassName());
            // tempques starts at 1 and each answered question adds 1, and each correct answer adds
            // 1 to score4. After the n = 3 pass score4 is 1 and tempques is 2, and after the n =
            // 10 pass they are 8 and 9.
            assertEquals(n - 2, prefs("MyScore").getInt("score4", 0));
            assertEquals(n - 1, prefs("MyScore").getInt("tempques", 0));
            PictureResultActivity screen = Robolectric.buildActivity(PictureResultActivity.class, result).setup().get();
            assertEquals(View.VISIBLE, screen.findViewById(R.id.goodJobId).getVisibility());
            // The result screen gets the answer through the intent or the preferences and shows it
            // next to the good-job banner.
            assertEquals(answer, text(screen, R.id.myanswerTxtId));
        }
    }

    @Test
    public void wrongSpellingToastsIncorrectAndNextSkips() {
        PictureQuizActivity quiz = startQuiz(5);
        View root = quiz.getSupportFragmentManager().findFragmentById(R.id.pictureContainerId).getView();
        // Five letters in the wrong order fill every slot. The check then toasts, starts nothing
        // and clears the slots, so the same view can be spelled again.
        spell(root, "ELPPA");
        assertEquals("Incorrect", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(quiz).getNextStartedActivity());
        assertEquals("", ((TextView) root.findViewById(R.id.firstId)).getText().toString());
        spell(root, "APPLE");
        Intent result = shadowOf(quiz).getNextStartedActivity();
        assertEquals(PictureResultActivity.class.getName(), result.getComponent().getClassName());
        // The failed attempt cost nothing, so the correct retry brings score4 to 1.
        assertEquals(1, prefs("MyScore").getInt("score4", 0));

        quiz = startQuiz(4);
        root = quiz.getSupportFragmentManager().findFragmentById(R.id.pictureContainerId).getView();
        // The previous question left tempques at 2, so the new fragment shows 2/10.
        assertEquals("2/10", text(root, R.id.qposId));
        // Next skips the question. It moves the counter on to 3 but does not score, and it opens
        // the result screen with the answer.
        root.findViewById(R.id.nextId).performClick();
        assertEquals(1, prefs("MyScore").getInt("score4", 0));
        assertEquals(3, prefs("MyScore").getInt("tempques", 0));
        PictureResultActivity screen = Robolectric.buildActivity(PictureResultActivity.class,
                shadowOf(quiz).getNextStartedActivity()).setup().get();
        // A skipped question hides the good-job banner but still shows the correct answer, here
        // the four-letter sample.
        assertEquals(View.GONE, screen.findViewById(R.id.goodJobId).getVisibility());
        assertEquals("FROG", text(screen, R.id.myanswerTxtId));
        screen.findViewById(R.id.nextPicId).performClick();
        assertEquals(PictureQuizActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void afterTheTenthQuestionHomeLeadsToTheScoreOfTheRoundsLevel() {
        // These values seed the state in which the tenth question is shown. The MyQuiz totals show
        // whether the score screen adds to them or overwrites them.
        prefs("MyScore").edit().putInt("tempques", 10).putInt("score4", 9).commit();
        prefs("MyQuiz").edit().putInt("totalQuestions", 20).putInt("totalPoints", 5).putInt("totalScore", 5).commit();
        // The round was started by Play again on level 3.
        PictureQuizActivity quiz = quiz(3, new Intent(RuntimeEnvironment.getApplication(),
                PictureQuizActivity.class).putExtra("level", 3)).get();
        View root = quiz.getSupportFragmentManager().findFragmentById(R.id.pictureContainerId).getView();
        // tempques 10 is displayed as 10/10, so the counter shows the number of the question
        // currently being played.
        assertEquals("10/10", text(root, R.id.qposId));
        spell(root, "CAT");
        PictureResultActivity result = Robolectric.buildActivity(PictureResultActivity.class,
                shadowOf(quiz).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, result.findViewById(R.id.goodJobId).getVisibility());
        // After the tenth question the result screen swaps Next for Home, so the round can only
        // end from here.
        assertEquals(View.GONE, result.findViewById(R.id.nextPicId).getVisibility());
        assertEquals(View.VISIBLE, result.findViewById(R.id.homePicId).getVisibility());
        result.findViewById(R.id.homePicId).performClick();

        Intent scoreIntent = shadowOf(result).getNextStartedActivity();
        // Rotating the score screen must not add the round again.
        PictureScoreActivity score = Robolectric.buildActivity(PictureScoreActivity.class, scoreIntent)
                .setup().recreate().get();
        assertEquals("10/10", text(score, R.id.scoreId));
        assertEquals("Perfection", text(score, R.id.statusId));
        // The level extra 3 picks the key A3, and a perfect round sets it. A1 stays unset because
        // the level came from the extra.
        assertTrue(prefs("mytimer").getBoolean("A3", false));
        assertFalse(prefs("mytimer").getBoolean("A1", false));
        // Each total grows once by the round: questions 20 + 10 = 30, and points and score 5 + 10
        // = 15 each.
        assertEquals(30, prefs("MyQuiz").getInt("totalQuestions", 0));
        assertEquals(15, prefs("MyQuiz").getInt("totalPoints", 0));
        assertEquals(15, prefs("MyQuiz").getInt("totalScore", 0));

        score.findViewById(R.id.playAgainIdId).performClick();
        Intent again = shadowOf(score).getNextStartedActivity();
        assertEquals(PictureQuizActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(3, again.getIntExtra("level", 0));
        // Play again carries the same level and empties MyScore, so the new round restarts its
        // counter and score.
        assertTrue(prefs("MyScore").getAll().isEmpty());

        // A fresh score screen from the same intent checks the Home button on its own, apart from
        // Play again.
        score = Robolectric.buildActivity(PictureScoreActivity.class, scoreIntent).setup().get();
        score.findViewById(R.id.homeId).performClick();
        Intent home = shadowOf(score).getNextStartedActivity();
        assertEquals(ParentHomeActivity.class.getName(), home.getComponent().getClassName());
        // CLEAR_TOP sends the user back to the existing home activity instead of stacking a new
        // one.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void leavingWithinTheDelayAfterTheLastLetterNeitherCrashesNorScoresAgain() {
        // Lengths 8 and 9 cover one even and one odd length, so both ways of picking a question
        // (lowest key, and the nearest key above) are used.
        for (int n = 8; n <= 9; n++) {
            PictureQuizActivity quiz = startQuiz(n);
            View root = quiz.getSupportFragmentManager().findFragmentById(R.id.pictureContainerId).getView();
            tap(root, prefs("picturePref").getString("answer", ""));
            // Next is pressed while the letter check is still waiting, so only one of the two
            // paths may start a result screen.
            root.findViewById(R.id.nextId).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            assertEquals(PictureResultActivity.class.getName(),
                    shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
            // A second result screen would mean the delayed check ran as well. The null shows that
            // Next cancelled it or made it do nothing.
            assertNull(shadowOf(quiz).getNextStartedActivity());
            // Score stays 0 and tempques is 2, so the question counted once, as a skip.
            assertEquals(0, prefs("MyScore").getInt("score4", 0));
            assertEquals(2, prefs("MyScore").getInt("tempques", 0));

            ActivityController<PictureQuizActivity> left = quiz(n, null);
            root = left.get().getSupportFragmentManager().findFragmentById(R.id.pictureContainerId).getView();
            tap(root, prefs("picturePref").getString("answer", ""));
            // Destroying the activity before the delay ends must not let the pending check start
            // an activity or crash.
            left.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            assertNull(shadowOf(left.get()).getNextStartedActivity());
            // Clearing MyScore lets the next length start from question 1 again.
            prefs("MyScore").edit().clear().commit();
        }
    }

    @Test
    public void roundCounterStartsAtOneAndEndsTheRoundPastTen() {
        PictureQuizActivity quiz = startQuiz(6);
        View root = quiz.getSupportFragmentManager().findFragmentById(R.id.pictureContainerId).getView();
        // A fresh round has nothing in tempques and shows 1/10 for its first question.
        assertEquals("1/10", text(root, R.id.qposId));

        prefs("MyScore").edit().putInt("tempques", 10).commit();
        // Built without an intent, the result screen reads only tempques. At 10 it still offers
        // Next and leaves the counter alone.
        PictureResultActivity result = Robolectric.buildActivity(PictureResultActivity.class).setup().get();
        assertEquals(View.VISIBLE, result.findViewById(R.id.nextPicId).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.homePicId).getVisibility());
        assertEquals(10, prefs("MyScore").getInt("tempques", 0));

        prefs("MyScore").edit().putInt("tempques", 11).commit();
        result = Robolectric.buildActivity(PictureResultActivity.class).setup().get();
        assertEquals(View.GONE, result.findViewById(R.id.nextPicId).getVisibility());
        assertEquals(View.VISIBLE, result.findViewById(R.id.homePicId).getVisibility());
        // Past 10 it shows Home and resets tempques to 1, so the next round starts at question 1.
        assertEquals(1, prefs("MyScore").getInt("tempques", 0));
    }

    @Test
    public void scoreScreenStatusBands() {
        // The bands are 0–1 Keep playing, 2–7 Good effort, 8–9 Almost Perfect and 10 Perfection,
        // checked at both edges of each band.
        int[] scores = {0, 1, 2, 7, 8, 9, 10};
        String[] status = {"Keep playing", "Keep playing", "Good effort", "Good effort",
                "Almost Perfect", "Almost Perfect", "Perfection"};
        for (int i = 0; i < scores.length; i++) {
            // A1 is checked on every pass, so scores 0 to 9 must not mark the level. Only the last
            // pass, with 10, sets it.
            assertFalse(prefs("mytimer").getBoolean("A1", false));
            prefs("MyScore").edit().putInt("score4", scores[i]).commit();
            PictureScoreActivity score = Robolectric.buildActivity(PictureScoreActivity.class).setup().get();
            assertEquals(scores[i] + "/10", text(score, R.id.scoreId));
            assertEquals(status[i], text(score, R.id.statusId));
        }
        assertTrue(prefs("mytimer").getBoolean("A1", false));
    }

    /**
     * Makes the sample question with an answer of n letters the one picked: for even n the only one
     * below every random key, for odd n the nearest above it (found by the fallback query).
     */
    private static PictureQuizActivity startQuiz(int n) {
        // The controller is kept by callers that need lifecycle steps; this helper returns only
        // the activity.
        return quiz(n, null).get();
    }

    private static ActivityController<PictureQuizActivity> quiz(int n, Intent intent) {
        for (int i = 3; i <= 10; i++) {
            // Every sample document pic3 to pic10 is rewritten on each call, so an earlier call
            // cannot leave an old key behind. mergeFields changes only randomnumber and keeps the
            // answer and image fields. For n = 5, pic5 gets 1000000 and the others 2000000. For n
            // = 4, pic4 gets 0.
            FirebaseFirestore.getInstance().collection("picturequiz").document("pic" + i)
                    .set(Collections.singletonMap("randomnumber", i != n ? 2000000 : n % 2 == 0 ? 0 : 1000000),
                            SetOptions.mergeFields("randomnumber"));
        }
        // A null intent gives the default launch, the same as the Games tile, with no level extra.
        ActivityController<PictureQuizActivity> quiz = Robolectric.buildActivity(PictureQuizActivity.class, intent).setup();
        // The Firestore query callback and the fragment commit run only when the main looper is
        // drained.
        shadowOf(Looper.getMainLooper()).idle();
        return quiz;
    }

    /** Taps, for each letter, a letter button showing it; then waits for the delayed check. */
    private static void spell(View root, String word) {
        tap(root, word);
        // 300 ms is enough for the delayed answer check to run, so callers can assert its outcome
        // at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static void tap(View root, String word) {
        for (char c : word.toCharArray()) {
            // The first letter button whose label matches is clicked, and break stops a second
            // button from being used for the same letter.
            for (Button b : buttons(root, true)) {
                if (b.getText().toString().equals(String.valueOf(c))) {
                    b.performClick();
                    break;
                }
            }
        }
    }

    /** The letter buttons (ids ending in HintId) or the answer slots (the other buttons). */
    private static List<Button> buttons(View view, boolean letters) {
        List<Button> found = new ArrayList<>();
        if (view instanceof Button) {
            String name = view.getResources().getResourceEntryName(view.getId());
            // Buttons whose resource name ends in HintId are letter buttons. Every other button
            // counts as an answer slot, so letters picks which side is kept.
            if (name.endsWith("HintId") == letters) {
                found.add((Button) view);
            }
        } else if (view instanceof ViewGroup) {
            // The view tree is walked depth first, so buttons are returned in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(buttons(((ViewGroup) view).getChildAt(i), letters));
            }
        }
        return found;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
