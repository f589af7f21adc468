/*
 * Drives the colour-match and memorize games and the memory result screen through Robolectric,
 * checking tile colours, the score passed on to the result screen, the rows written to the
 * DatabaseHandler "totals" table and the counters kept in the "MyQuiz" preferences. Time moves
 * only through idle(), which steps the main looper in 100 ms slices while frames stay paused, so
 * board timers fire in order. tile() finds a tile by comparing its background colour with the top
 * bar, and colour() reads any background as a ColorDrawable. recreated() runs a result screen
 * through a rotation to show that its totals are counted once. Each test starts with a fresh
 * Robolectric application, so the totals and preferences it reads hold only its own answers.
 */
package st.info.teachers.Moregames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import st.info.teachers.Moregames.Pojo.DatabaseHandler;
import st.info.teachers.R;

@RunWith(RobolectricTestRunner.class)
public class ColorMemoryGamesTest {

    /**
     * The sixteen board tiles; tile() scans them in this order, so it returns the first one that
     * fits.
     */
    private static final int[] TILES = {R.id.llOne, R.id.llTwo, R.id.llThree, R.id.llFour, R.id.llFive,
            R.id.llSix, R.id.llSeven, R.id.llEight, R.id.llNine, R.id.llTen, R.id.llEleven, R.id.llTwelve,
            R.id.ll13, R.id.ll14, R.id.ll15, R.id.ll16};
    /**
     * The nine number buttons of the memorize board; index i here pairs with remembered[i] in the
     * memorize test.
     */
    private static final int[] NUMBERS = {R.id.btnOne, R.id.btnTwo, R.id.btnThree, R.id.btnFour, R.id.btnFive,
            R.id.btnSix, R.id.btnSeven, R.id.btnEight, R.id.btnNine};

    private final Context context = RuntimeEnvironment.getApplication();

    /** The timer bar's animation would otherwise move Robolectric's clock on by a whole board. */
    @Before
    public void clockMovesOnlyWhenTold() {
        ShadowChoreographer.setPaused(true);
    }

    /** Lets time pass in small steps, so tasks posted by due tasks also run on time. */
    private static void idle(long ms) {
        // Runs ceil(ms / 100) steps, so time can overshoot to the next multiple of 100: idle(150)
        // passes 200 ms, and idle(0) passes none.
        for (long passed = 0; passed < ms; passed += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Starts a screen and recreates it, as a rotation does; recreate() needs a frame drawn first. */
    private static <T extends Activity> T recreated(Class<T> screen, Intent intent) {
        // Frames stay unpaused for the rest of the test once this runs; the single 100 ms step
        // lets one frame draw.
        ShadowChoreographer.setPaused(false);
        idle(100);
        // setup() and then recreate() run the screen's creation twice with the same intent, so any
        // totals checked afterwards must show a single addition.
        return Robolectric.buildActivity(screen, intent).setup().recreate().get();
    }

    private static int colour(View view) {
        // Throws ClassCastException if the background is not a ColorDrawable, which fails the
        // test.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /** The tile showing the colour of the top bar (right = true), or any other tile. */
    private static View tile(ColorMatchActivity activity, boolean right) {
        View target = activity.findViewById(R.id.topLayId);
        for (int id : TILES) {
            View tile = activity.findViewById(id);
            // Compares the two booleans, so right = true picks the first tile matching the top bar
            // and right = false picks the first tile that does not.
            if ((colour(tile) == colour(target)) == right) {
                return tile;
            }
        }
        throw new AssertionError("no such tile");
    }

    @Test
    public void colourMatchTenAnswersTurnGreenOrRedReachDatabaseAndOpenResult() {
        // Started with no extras, as the game's launcher starts it.
        ColorMatchActivity activity = Robolectric.buildActivity(ColorMatchActivity.class).setup().get();
        for (int board = 1; board <= 10; board++) {
            // Boards 1 to 7 are answered right and 8 to 10 wrong, giving the score of 7 and the
            // totals of 7 right and 3 wrong checked below.
            boolean right = board <= 7;
            View tapped = tile(activity, right);
            tapped.performClick();
            // The second tap must change neither the colour nor the counts, or the totals would no
            // longer be 7 and 3.
            tapped.performClick();
            assertEquals(right ? Color.GREEN : Color.RED, colour(tapped));
            idle(400);
        }
        // Only after the tenth board does a next screen open, and it carries the count of right
        // boards as "score".
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(MathResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(7, result.getIntExtra("score", -1));
        try (Cursor totals = new DatabaseHandler(context).getReadableDatabase()
                .rawQuery("SELECT correct, wrong FROM totals", null)) {
            assertTrue(totals.moveToFirst());
            assertEquals(7, totals.getInt(0));
            assertEquals(3, totals.getInt(1));
        }
        // After the rotation the preferences still read 10 questions and 7 points, so the result
        // was counted only once.
        recreated(MathResultActivity.class, result);
        SharedPreferences quiz = context.getSharedPreferences("MyQuiz", Context.MODE_PRIVATE);
        assertEquals(10, quiz.getInt("totalQuestions", 0));
        assertEquals(7, quiz.getInt("totalScore", 0));
    }

    @Test
    public void colourMatchEndsWhenABoardTimesOut() {
        ColorMatchActivity activity = Robolectric.buildActivity(ColorMatchActivity.class).setup().get();
        tile(activity, true).performClick();
        idle(400);
        // One answered board must not end the game.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // Waits past the board time that getmytime() returns, plus 100 ms, rounded up to whole
        // steps by idle().
        idle(new Timescheduler(context).getmytime() + 100);
        // This tap comes after the board timed out; the score of 1 checked below shows that it is
        // not counted.
        tile(activity, true).performClick();
        idle(1000);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(MathResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(1, result.getIntExtra("score", -1));
    }

    @Test
    public void everyPaletteHoldsSixteenDistinctHexColours() {
        int[] palettes = {R.array.red, R.array.pinkcolor, R.array.DeepPurple, R.array.indigo, R.array.blue,
                R.array.lightBlue, R.array.cyan, R.array.teal, R.array.green50, R.array.lightGreen,
                R.array.lime50, R.array.yello50, R.array.amber50, R.array.orange, R.array.purple};
        for (int palette : palettes) {
            Set<Integer> shades = new HashSet<>();
            for (String hex : context.getResources().getStringArray(palette)) {
                // Color.parseColor throws on a malformed entry, so a bad string fails the test
                // rather than being skipped.
                shades.add(Color.parseColor("#" + hex));
            }
            // Duplicate shades collapse in the set, so this needs at least 16 distinct colours;
            // extra entries are allowed.
            assertTrue(shades.size() >= 16);
        }
    }

    @Test
    public void memorizeNineMatchesReachPerfectMemoryResult() {
        MemorizeActivity activity = Robolectric.buildActivity(MemorizeActivity.class).setup().get();
        String[] remembered = new String[9];
        for (int i = 0; i < 9; i++) {
            // The numbers are read before Start is pressed, while they are still shown.
            remembered[i] = ((TextView) activity.findViewById(NUMBERS[i])).getText().toString();
        }
        activity.findViewById(R.id.startBtnId).performClick();
        TextView wanted = activity.findViewById(R.id.btnTest);
        // Eight rounds answer the first eight prompts; the ninth button is pressed separately
        // below.
        for (int round = 0; round < 8; round++) {
            idle(300);
            assertEquals(View.VISIBLE, wanted.getVisibility());
            for (int i = 0; i < 9; i++) {
                View button = activity.findViewById(NUMBERS[i]);
                // Disabled buttons have already been matched, so only a button still open whose
                // remembered number equals the prompt is tapped.
                if (button.isEnabled() && remembered[i].equals(wanted.getText().toString())) {
                    button.performClick();
                    assertFalse(button.isEnabled());
                    break;
                }
            }
        }
        for (int id : NUMBERS) {
            if (activity.findViewById(id).isEnabled()) {
                // Exactly one button should be left enabled at this point.
                activity.findViewById(id).performClick(); // the last one, before its number shows
            }
        }
        idle(300);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(MemoryResultActivity.class.getName(), result.getComponent().getClassName());
        try (Cursor totals = new DatabaseHandler(context).getReadableDatabase()
                .rawQuery("SELECT correct FROM totals", null)) {
            assertTrue(totals.moveToFirst());
            // All nine taps must reach the database as correct answers.
            assertEquals(9, totals.getInt(0));
        }

        MemoryResultActivity screen = recreated(MemoryResultActivity.class, result);
        assertEquals("9/9", ((TextView) screen.findViewById(R.id.scoreId)).getText().toString());
        // A score of 9 out of 9 shows "Perfection" and marks level "A1", as checked below.
        assertEquals("Perfection", ((TextView) screen.findViewById(R.id.statusId)).getText().toString());
        SharedPreferences quiz = context.getSharedPreferences("MyQuiz", Context.MODE_PRIVATE);
        assertEquals(9, quiz.getInt("totalQuestions", 0));
        assertEquals(9, quiz.getInt("totalScore", 0));
        assertTrue(new Timescheduler(context).getlevelCompleted("A1"));
    }

    @Test
    public void memoryResultBandsAndTotals() {
        // Each score is paired with the band text expected at the same index in status.
        int[] scores = {0, 1, 2, 6, 7, 8};
        String[] status = {"Keep playing", "Keep playing", "Good effort", "Good effort", "Almost Perfect",
                "Almost Perfect"};
        for (int i = 0; i < scores.length; i++) {
            Intent intent = new Intent(context, MemoryResultActivity.class)
                    .putExtra("score", scores[i])
                    .putExtra("classname", MemorizeActivity.class.getName());
            MemoryResultActivity screen = Robolectric.buildActivity(MemoryResultActivity.class, intent).setup().get();
            assertEquals(status[i], ((TextView) screen.findViewById(R.id.statusId)).getText().toString());
        }
        SharedPreferences quiz = context.getSharedPreferences("MyQuiz", Context.MODE_PRIVATE);
        // Six screens at 9 questions each give 54, and the points are 0 + 1 + 2 + 6 + 7 + 8 = 24.
        assertEquals(54, quiz.getInt("totalQuestions", 0));
        assertEquals(24, quiz.getInt("totalPoints", 0));
        // None of these scores is 9, so level "A1" stays unmarked.
        assertFalse(new Timescheduler(context).getlevelCompleted("A1"));
    }
}
