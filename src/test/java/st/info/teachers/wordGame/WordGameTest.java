/*
 * Robolectric tests of the word games for word lengths four to eight, started without extras. A
 * length n picks its activity and its parallel word and meaning arrays by index n - 4. word() maps
 * the shown meaning back to its word, spell() taps the matching letter buttons, and solve() checks
 * ResultActivity and hands its result back to the game so the game moves on. Points persist per
 * length as "score"+n in "MyScore", and round totals in "MyQuiz"; each test expects empty
 * preferences at its start.
 */
package st.info.teachers.wordGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import st.info.teachers.R;

/**
 * The word games as the Games tiles start them (no extras): spell the word from its meaning with
 * the shuffled letters, the tools, the result screens and the end of a ten-question game.
 */
@RunWith(RobolectricTestRunner.class)
public class WordGameTest {
    @SuppressWarnings("unchecked")
    static final Class<? extends Activity>[] GAMES = new Class[]{FourActivity.class,
            FiveActivity.class, SixActivity.class, SevenActivity.class, EightActivity.class};
    /**
     * Row n - 4 holds the word array then the meaning array; the same index in both gives a word
     * and its meaning.
     */
    static final int[][] ARRAYS = {{R.array.four_word, R.array.four_meaning},
            {R.array.five_word, R.array.five_meaning}, {R.array.six_word, R.array.six_meaning},
            {R.array.seven_word, R.array.seven_meaning}, {R.array.eight_word, R.array.eight_meaning}};
    /**
     * Answer slots and letter buttons, eight each; a game of length n uses only the first n of
     * both.
     */
    static final int[] SLOTS = {R.id.firstId, R.id.secondId, R.id.thirdId, R.id.fourthId,
            R.id.fiveId, R.id.sixId, R.id.sevenId, R.id.eightId};
    static final int[] LETTERS = {R.id.firstHintId, R.id.secondHintId, R.id.thirdHintId,
            R.id.fourthHintId, R.id.fiveHintId, R.id.sixHintId, R.id.sevenHintId, R.id.eightHintId};

    static Activity start(int n) {
        // A length outside four to eight fails with an index error.
        return Robolectric.buildActivity(GAMES[n - 4]).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The word whose meaning the screen shows. */
    static String word(Activity a, int n) {
        String[] meanings = a.getResources().getStringArray(ARRAYS[n - 4][1]);
        // indexOf returns the first match, so a repeated meaning resolves to its first word; a
        // screen showing "Try Again." or a blank description fails the assertion.
        int i = Arrays.asList(meanings).indexOf(text(a, R.id.worddescId));
        assertTrue("a meaning shows", i >= 0);
        return a.getResources().getStringArray(ARRAYS[n - 4][0])[i];
    }

    static String slots(Activity a, int n) {
        StringBuilder s = new StringBuilder();
        // Concatenates the first n slot texts; an empty result means every slot is clear.
        for (int i = 0; i < n; i++) s.append(text(a, SLOTS[i]));
        return s.toString();
    }

    /** Taps the letter buttons in the order of w, then lets the 250 ms check run. */
    static void spell(Activity a, String w) {
        // used[] makes repeated letters tap different buttons: spelling "ball" taps two separate L
        // buttons. Matching ignores case, and a letter with no free button is skipped.
        boolean[] used = new boolean[w.length()];
        for (char c : w.toCharArray()) {
            for (int i = 0; i < w.length(); i++) {
                if (!used[i] && text(a, LETTERS[i]).equalsIgnoreCase(String.valueOf(c))) {
                    used[i] = true;
                    a.findViewById(LETTERS[i]).performClick();
                    break;
                }
            }
        }
        idle();
    }

    static void idle() {
        // Advances the clock 300 ms, running everything due in that span, which covers the game's
        // 250 ms check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Spells the shown word, checks ResultActivity and taps its Continue button. */
    static void solve(Activity a, int n) {
        String w = word(a, n);
        String meaning = text(a, R.id.worddescId);
        spell(a, w);
        // Pops the started intent; after a wrong spelling it is null and the next line fails.
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), started.getComponent().getClassName());
        Activity result = Robolectric.buildActivity(ResultActivity.class, started).setup().get();
        assertEquals(w, text(result, R.id.wordTxtId));
        assertEquals(meaning, text(result, R.id.meaningTxtId));
        result.findViewById(R.id.conBtnId).performClick();
        assertTrue(result.isFinishing());
        // Delivers Continue's result back to the game; the later "next question" assertions depend
        // on the game receiving it.
        shadowOf(a).receiveResult(started, shadowOf(result).getResultCode(),
                shadowOf(result).getResultIntent());
    }

    @Test
    public void eachLengthShowsMeaningAndScoresTheRightSpelling() {
        // Each length gets a fresh activity but shares the preferences; the score keys differ per
        // n, so each expects exactly 1.
        for (int n = 4; n <= 8; n++) {
            Activity a = start(n);
            String w = word(a, n);
            assertEquals(n, w.length());
            assertEquals("1/10", text(a, R.id.qposId));
            assertEquals("0 Points", text(a, R.id.myPointsId));
            assertEquals("", slots(a, n));
            char[] shown = new char[n];
            for (int i = 0; i < n; i++) shown[i] = text(a, LETTERS[i]).charAt(0);
            char[] letters = w.toCharArray();
            // Sorting both sides compares the letters as multisets, so the check holds whatever
            // the shuffle order.
            Arrays.sort(shown);
            Arrays.sort(letters);
            assertEquals(new String(letters), new String(shown));

            solve(a, n);
            assertEquals(1, prefs("MyScore").getInt("score" + n, 0));
            assertEquals("2/10", text(a, R.id.qposId));
            assertEquals("1 Points", text(a, R.id.myPointsId));
            assertEquals("", slots(a, n));
            assertEquals(n, word(a, n).length());
        }
    }

    @Test
    public void wrongSpellingSaysTryAgainAndScoresNothing() {
        Activity a = start(5);
        String meaning = text(a, R.id.worddescId);
        // Five taps on one button fill every slot with the same letter, which the test expects to
        // be judged wrong: the slots clear, the description reads "Try Again.", no result screen
        // opens and nothing is scored.
        for (int i = 0; i < 5; i++) a.findViewById(LETTERS[0]).performClick();
        idle();
        assertEquals("Try Again.", text(a, R.id.worddescId));
        assertEquals("", slots(a, 5));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(0, prefs("MyScore").getInt("score5", 0));
        assertEquals("1/10", text(a, R.id.qposId));

        // The key button brings back the meaning that "Try Again." replaced.
        a.findViewById(R.id.keyId).performClick();
        assertEquals(meaning, text(a, R.id.worddescId));
    }

    @Test
    public void hintRefreshAndNextWork() {
        Activity a = start(6);
        String w = word(a, 6);
        Pattern p = Pattern.compile("The position ([1-6]) letter is (.)");
        // Ten hint taps check several positions, whichever the screen picks; each named letter
        // must equal the word's letter at that one-based position, in upper case.
        for (int i = 0; i < 10; i++) {
            a.findViewById(R.id.hintId).performClick();
            Matcher m = p.matcher(text(a, R.id.worddescId));
            assertTrue(text(a, R.id.worddescId), m.matches());
            char expected = Character.toUpperCase(w.charAt(Integer.parseInt(m.group(1)) - 1));
            assertEquals(String.valueOf(expected), m.group(2));
        }

        a.findViewById(LETTERS[0]).performClick();
        a.findViewById(LETTERS[1]).performClick();
        assertEquals(2, slots(a, 6).length());
        a.findViewById(R.id.refreshId).performClick();
        assertEquals("", slots(a, 6));

        // Next moves on without a result screen and without a point.
        a.findViewById(R.id.nextId).performClick();
        assertEquals("2/10", text(a, R.id.qposId));
        assertNull(shadowOf(a).getNextStartedActivity());
        solve(a, 6);
        assertEquals(1, prefs("MyScore").getInt("score6", 0));
        assertEquals("3/10", text(a, R.id.qposId));
    }

    @Test
    public void answerShowsTheWordAndForfeitsThePoint() {
        Activity a = start(7);
        String w = word(a, 7);
        String meaning = text(a, R.id.worddescId);
        a.findViewById(R.id.answerId).performClick();
        Intent shown = shadowOf(a).getNextStartedActivity();
        assertEquals(ShowAnswerActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals("", text(a, R.id.worddescId));
        Activity answer = Robolectric.buildActivity(ShowAnswerActivity.class, shown).setup().get();
        assertEquals(w, text(answer, R.id.wordTxtId));
        assertEquals(meaning, text(answer, R.id.meaningTxtId));
        answer.findViewById(R.id.conBtnId).performClick();
        assertTrue(answer.isFinishing());

        // The answer screen blanked the description, so the key button restores the meaning before
        // word() can look it up; the revealed question then scores 0, and the following one scores
        // 1.
        a.findViewById(R.id.keyId).performClick();
        solve(a, 7);
        assertEquals(0, prefs("MyScore").getInt("score7", 0));
        solve(a, 7);
        assertEquals(1, prefs("MyScore").getInt("score7", 0));
    }

    @Test
    public void tenQuestionsEndTheGameAndAddToTheTotals() {
        // commit() writes synchronously, so the seeded totals (5 questions, 3 points, 2 score) are
        // in place before the game starts.
        prefs("MyQuiz").edit().putInt("totalQuestions", 5).putInt("totalPoints", 3)
                .putInt("totalScore", 2).commit();
        Activity a = start(4);
        a.findViewById(R.id.answerId).performClick();
        shadowOf(a).getNextStartedActivity();
        a.findViewById(R.id.keyId).performClick();
        solve(a, 4);
        a.findViewById(R.id.nextId).performClick();
        // Question 1 was revealed and solved for 0, question 2 skipped; solving questions 3 to 10
        // gives the 8 points checked below.
        for (int q = 3; q <= 10; q++) {
            assertEquals(q + "/10", text(a, R.id.qposId));
            solve(a, 4);
        }
        assertTrue(a.isFinishing());
        Intent end = shadowOf(a).getNextStartedActivity();
        assertEquals(EndGameResult.class.getName(), end.getComponent().getClassName());
        assertEquals(8, prefs("MyScore").getInt("score4", 0));

        // Rotating the result screen must not add the round again.
        Activity result = Robolectric.buildActivity(EndGameResult.class, end).setup().recreate().get();
        // With the seeded totals, one round adds 10 questions and 8 to each of the other two:
        // 5+10=15, 3+8=11, 2+8=10. Counting the round again on recreation would give 25, 19 and
        // 18.
        assertEquals("8/10", text(result, R.id.scoreId));
        assertEquals("Superb", text(result, R.id.statusId));
        assertEquals(15, prefs("MyQuiz").getInt("totalQuestions", 0));
        assertEquals(11, prefs("MyQuiz").getInt("totalPoints", 0));
        assertEquals(10, prefs("MyQuiz").getInt("totalScore", 0));
        result.findViewById(R.id.homeBtnId).performClick();
        assertTrue(result.isFinishing());
    }

    @Test
    public void skippingAllTenAndTheStatusBands() {
        Activity a = start(8);
        // Ten skips finish the game with "myscore" 0.
        for (int i = 0; i < 10; i++) a.findViewById(R.id.nextId).performClick();
        assertTrue(a.isFinishing());
        Intent end = shadowOf(a).getNextStartedActivity();
        assertEquals(0, end.getIntExtra("myscore", -1));

        // The pairs fix the band edges: 4 still reads "Try Again", 5 starts "Keep Going", and 8
        // starts "Superb".
        int[] scores = {0, 4, 5, 7, 8, 10};
        String[] status = {"Try Again", "Try Again", "Keep Going", "Keep Going", "Superb", "Superb"};
        for (int i = 0; i < scores.length; i++) {
            Intent in = new Intent(end).putExtra("myscore", scores[i]);
            Activity r = Robolectric.buildActivity(EndGameResult.class, in).setup().get();
            assertEquals(scores[i] + "/10", text(r, R.id.scoreId));
            assertEquals(status[i], text(r, R.id.statusId));
        }
        // Only the six screens built here add to the totals, 10 questions each: 6 × 10 = 60
        // questions, and 0+4+5+7+8+10 = 34 points.
        assertEquals(60, prefs("MyQuiz").getInt("totalQuestions", 0));
        assertEquals(34, prefs("MyQuiz").getInt("totalPoints", 0));
    }

    @Test
    public void keyToneObeysTheSoundSetting() {
        // Registers the key tone resource with the media player shadow, 80 ms long with no
        // preparation delay, so the player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                        + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.bpkey),
                new ShadowMediaPlayer.MediaInfo(80, 0));
        FourActivity on = (FourActivity) start(4);
        on.findViewById(LETTERS[0]).performClick();
        assertNotNull(on.mp);
        // With the sound setting at its default the tone plays; with "sound" false the player is
        // still created and prepared but never started.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(on.mp).getState());

        prefs("MyQuiz").edit().putBoolean("sound", false).commit();
        FourActivity off = (FourActivity) start(4);
        off.findViewById(LETTERS[0]).performClick();
        assertNotNull(off.mp);
        assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(off.mp).getState());
    }
}
