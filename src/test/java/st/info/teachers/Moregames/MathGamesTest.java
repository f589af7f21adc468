/*
 * Plays each arithmetic game through Robolectric as a player would. It reads the question text,
 * works out the answer with solve() and value(), and taps a right or a wrong choice. It checks the
 * tile colour, the right and wrong counts in the DatabaseHandler "totals" table, and the
 * MathResultActivity screen the game opens. Time moves only through idle(), in 10 ms steps with
 * frames paused. The result-screen tests also check the score bands, the "MyQuiz" totals and when
 * level "A1" is marked.
 */
package st.info.teachers.Moregames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import st.info.teachers.Moregames.Pojo.DatabaseHandler;
import st.info.teachers.R;
import st.info.teachers.home.ParentHomeActivity;

@RunWith(RobolectricTestRunner.class)
public class MathGamesTest {

    /**
     * The three answer choices; a game may lack some of them, so choice() skips ids that are not
     * found.
     */
    private static final int[] CHOICES = {R.id.solOne, R.id.solTwo, R.id.solThree};

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void realTimeFrames() {
        // Frames must not move the clock on their own, or the timer bar's animation would use up
        // each question's time while the screen is still being set up.
        ShadowChoreographer.setPaused(true);
    }

    /** Lets time pass in small steps, so frames come on time and do not hold back the timers. */
    private static void idle(long ms) {
        // Runs ceil(ms / 10) steps, so idle(405) passes 410 ms.
        for (long step = 0; step < ms; step += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Works a question out as a player would: "7", "12 + -3", "C - A", "3 x D", "40 ÷ -8" (A = 1). */
    private static int solve(String question) {
        // Expects tokens separated by single spaces; a single token is the answer itself.
        String[] t = question.split(" ");
        int x = value(t[0]);
        if (t.length == 1) {
            return x;
        }
        int y = value(t[2]);
        switch (t[1]) {
            case "+": return x + y;
            case "-": return x - y;
            case "\u00f7": return x / y;
            // Any other operator, such as "x", is taken as multiplication.
            default: return x * y;
        }
    }

    private static int value(String s) {
        // A leading letter counts from A = 1, so "C - A" gives 3 - 1 = 2; "-3" starts with '-'
        // rather than a letter, so it parses as -3.
        return Character.isLetter(s.charAt(0)) ? s.charAt(0) - 'A' + 1 : Integer.parseInt(s);
    }

    /** A choice showing the answer (right = true) or another one; an element choice keeps its number in its hint. */
    private static TextView choice(Activity game, int answer, boolean right) {
        for (int id : CHOICES) {
            TextView view = game.findViewById(id);
            if (view != null) {
                // A hint takes priority over the text, so a choice whose text is not a number can
                // still be matched.
                CharSequence shown = view.getHint() != null ? view.getHint() : view.getText();
                // Throws NumberFormatException if the shown value is not an integer, which fails
                // the test.
                if ((Integer.parseInt(shown.toString()) == answer) == right) {
                    return view;
                }
            }
        }
        throw new AssertionError("no such choice");
    }

    /** Right and wrong totals in the DatabaseHandler. */
    private int[] totals() {
        // Reads only the first row of "totals".
        try (Cursor c = new DatabaseHandler(context).getReadableDatabase()
                .rawQuery("SELECT correct, wrong FROM totals", null)) {
            assertTrue(c.moveToFirst());
            return new int[]{c.getInt(0), c.getInt(1)};
        }
    }

    private MathResultActivity result(Intent intent) {
        return Robolectric.buildActivity(MathResultActivity.class, intent).setup().get();
    }

    @Test
    public void eachNumberGameTakesTenAnswersAndShowsItsScore() {
        // Each game is started in turn within one test, so the database keeps counts from the
        // earlier games.
        Class<?>[] games = {AddActivity.class, SubActivity.class, MultiplyActivity.class,
                DivisionActivity.class, MixActivity.class, AlphaMathActivity.class,
                ChemicalElementsActivity.class};
        for (Class<?> game : games) {
            // Counts from earlier games are subtracted, so only this game's answers are checked.
            int[] before = totals();
            // as the Games tile starts it: no extras
            Activity activity = Robolectric.buildActivity(game.asSubclass(Activity.class)).setup().get();
            for (int n = 1; n <= 10; n++) {
                String question = text(activity, R.id.questionId);
                assertFalse(game.getSimpleName(), question.isEmpty());
                // Only the second question is answered wrong, giving 9 right and 1 wrong.
                boolean right = n != 2;
                TextView tapped = choice(activity, solve(question), right);
                tapped.performClick();
                tapped.performClick(); // a second tap in the pause counts nothing
                assertEquals(right ? Color.GREEN : Color.RED, ((ColorDrawable) tapped.getBackground()).getColor());
                idle(400);
            }
            int[] after = totals();
            assertEquals(9, after[0] - before[0]);
            assertEquals(1, after[1] - before[1]);

            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(MathResultActivity.class.getName(), intent.getComponent().getClassName());
            // A second started screen would mean the game opened its result twice.
            assertNull(shadowOf(activity).getNextStartedActivity());
            MathResultActivity screen = result(intent);
            assertEquals("9/10", text(screen, R.id.scoreId));
            assertEquals("Almost Perfect", text(screen, R.id.statusId));
            // "Play again" must restart the same game class that produced the result.
            screen.findViewById(R.id.playAgainIdId).performClick();
            assertEquals(game.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void runningOutOfTimeEndsTheTestAndHomeGoesHome() {
        AddActivity game = Robolectric.buildActivity(AddActivity.class).setup().get();
        choice(game, solve(text(game, R.id.questionId)), true).performClick();
        idle(400);
        assertNull(shadowOf(game).getNextStartedActivity());
        // Waits past the question time from getmytime(), plus 400 ms, so the test ends on the
        // timer with only one answer counted.
        idle(new Timescheduler(context).getmytime() + 400);

        MathResultActivity screen = result(shadowOf(game).getNextStartedActivity());
        assertEquals("1/10", text(screen, R.id.scoreId));
        assertEquals("Keep playing", text(screen, R.id.statusId));
        screen.findViewById(R.id.homeId).performClick();
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(ParentHomeActivity.class.getName(), home.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP must be set on the intent that returns home.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void resultBandsAddToTotalsAndOnlyTenMarksTheLevel() {
        // Each score is paired with the band text expected at the same index in status.
        int[] scores = {0, 1, 2, 7, 8, 9, 10};
        String[] status = {"Keep playing", "Keep playing", "Good effort", "Good effort", "Almost Perfect",
                "Almost Perfect", "Perfection"};
        Timescheduler levels = new Timescheduler(context);
        for (int i = 0; i < scores.length; i++) {
            // Checked before every screen, so any score below 10 that marks "A1" fails here; only
            // the last screen, with 10, may mark it.
            assertFalse(levels.getlevelCompleted("A1"));
            Intent intent = new Intent(context, MathResultActivity.class)
                    .putExtra("score", scores[i])
                    .putExtra("classname", AddActivity.class.getName());
            assertEquals(status[i], text(result(intent), R.id.statusId));
        }
        assertTrue(levels.getlevelCompleted("A1"));
        SharedPreferences quiz = context.getSharedPreferences("MyQuiz", Context.MODE_PRIVATE);
        // Seven results at 10 questions each give 70, and 0 + 1 + 2 + 7 + 8 + 9 + 10 = 37.
        assertEquals(70, quiz.getInt("totalQuestions", 0));
        assertEquals(37, quiz.getInt("totalPoints", 0));
        assertEquals(37, quiz.getInt("totalScore", 0));
    }
}
