/*
 * Runs a timed colour-matching quiz in which each board fills sixteen tiles with one shuffled
 * palette of hex colours and shows one of those colours as the target; tapping the tile that
 * carries it scores a point. onCreate loads the palettes, binds the views, draws the first board
 * with getRandom and starts a per-board countdown. Every tile listener leads into startNew, which
 * either draws the next board after a short pause or, after the tenth board, calls
 * ontestCompleted. The answered flag, count and scoreCount are shared by the listeners, the timer
 * callbacks and the delayed runnables, and ontestCompleted passes the level and score on to
 * MathResultActivity.
 */
package st.info.teachers.Moregames;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.carlosmuvi.segmentedprogressbar.SegmentedProgressBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import st.info.teachers.Moregames.Pojo.DatabaseHandler;
import st.info.teachers.R;

public class ColorMatchActivity extends AppCompatActivity {
    Intent intentlevel;
    /**
     * Read from the "level" extra, defaulting to 1 when it is absent; it is only passed on to the
     * results screen.
     */
    int levelnumber;
    /**
     * One-segment bar that shows the time running out on the current board; it is reset whenever a
     * board ends.
     */
    SegmentedProgressBar segmentedProgressBar;
    Typeface boldfont;
    Typeface normalfont;
    /**
     * Shows the target colour, and its content description holds the target's hex string.
     */
    LinearLayout mainButton;
    /**
     * Each tile keeps its hex string as its content description, and its listener compares that
     * string with answerHint.
     */
    LinearLayout button1;
    LinearLayout button2;
    LinearLayout button3;
    LinearLayout button4;
    LinearLayout button5;
    LinearLayout button6;
    LinearLayout button7;
    LinearLayout button8;
    LinearLayout button9;
    LinearLayout button10;
    LinearLayout button11;
    LinearLayout button12;
    LinearLayout button13;
    LinearLayout button14;
    LinearLayout button15;
    LinearLayout button16;
    /**
     * Board progress bar: it starts with one completed segment and gains one each time startNew
     * draws a new board.
     */
    SegmentedProgressBar pbtop;
    /**
     * Per-board countdown length in milliseconds, read once from Timescheduler; the same value is
     * handed to playSegment on every tick.
     */
    int mytimefortest;
    DatabaseHandler db;
    CountDownTimer countDownTimer;
    /**
     * Hex string of the target colour without a leading '#', set by getRandom for each board.
     */
    String answerHint;
    Timescheduler mytimer;
    int i = 0;
    /**
     * The sixteen hex strings of the current board, rebuilt and shuffled by getRandom.
     */
    List<String> solution = new ArrayList<>();
    /**
     * Pause in milliseconds before the next board or the results screen appears, so the green or
     * red tile stays visible for a moment.
     */
    private final int ANSWER_DISPLAY_LENGTH = 400;
    /**
     * Number of the board being shown, counted from 1; startNew ends the session once the tenth
     * board is answered.
     */
    int count = 1;
    /**
     * Counts correct taps only; wrong taps and timeouts never lower it.
     */
    int scoreCount = 0;
    /**
     * Set by a board's first tap or by the timeout; taps are ignored until the next board is drawn.
     */
    boolean answered;
    List<String> descArray = new ArrayList<>();
    /**
     * Every palette needs at least sixteen entries, each a bare hex colour that Color.parseColor
     * accepts once '#' is prepended, because getRandom reads indices 0 to 15 of whichever palette
     * it picks.
     */
    String[] red50;
    String[] pinkcol;
    String[] deeppur;
    String[] indigo;
    String[] blue50;
    String[] ligblue;
    String[] cyan;
    String[] teal;
    String[] green50;
    String[] lighgreen;
    String[] lime50;
    String[] yellow50;
    String[] amber50;
    String[] orange50;
    String[] purple;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_match);
        intentlevel = getIntent();
        // The level number does not affect the game itself; it only travels through to
        // MathResultActivity.
        levelnumber = intentlevel.getIntExtra("level", 1);
        mytimer = new Timescheduler(getApplicationContext());
        mytimefortest = mytimer.getmytime();
        red50 = getResources().getStringArray(R.array.red);
        pinkcol = getResources().getStringArray(R.array.pinkcolor);
        deeppur = getResources().getStringArray(R.array.DeepPurple);
        indigo = getResources().getStringArray(R.array.indigo);
        blue50 = getResources().getStringArray(R.array.blue);
        ligblue = getResources().getStringArray(R.array.lightBlue);
        cyan = getResources().getStringArray(R.array.cyan);
        teal = getResources().getStringArray(R.array.teal);
        green50 = getResources().getStringArray(R.array.green50);
        lighgreen = getResources().getStringArray(R.array.lightGreen);
        lime50 = getResources().getStringArray(R.array.lime50);
        yellow50 = getResources().getStringArray(R.array.yello50);
        amber50 = getResources().getStringArray(R.array.amber50);
        orange50 = getResources().getStringArray(R.array.orange);
        purple = getResources().getStringArray(R.array.purple);
        mainButton = findViewById(R.id.topLayId);
        button1 = findViewById(R.id.llOne);
        button2 = findViewById(R.id.llTwo);
        button3 = findViewById(R.id.llThree);
        button4 = findViewById(R.id.llFour);
        button5 = findViewById(R.id.llFive);
        button6 = findViewById(R.id.llSix);
        button7 = findViewById(R.id.llSeven);
        button8 = findViewById(R.id.llEight);
        button9 = findViewById(R.id.llNine);
        button10 = findViewById(R.id.llTen);
        button11 = findViewById(R.id.llEleven);
        button12 = findViewById(R.id.llTwelve);
        button13 = findViewById(R.id.ll13);
        button14 = findViewById(R.id.ll14);
        button15 = findViewById(R.id.ll15);
        button16 = findViewById(R.id.ll16);
        segmentedProgressBar = findViewById(R.id.segmented_progressbar);
        pbtop = findViewById(R.id.segmented_progressbar2);
        // The first board is already on screen, so the progress count starts at one instead of
        // zero.
        pbtop.setCompletedSegments(1);
        normalfont = Typeface.createFromAsset(getAssets(), "fonts/Ruda-Regular.ttf");
        boldfont = Typeface.createFromAsset(getAssets(), "fonts/Quicksand-Bold.ttf");
        db = new DatabaseHandler(getApplicationContext());
        // Has to run after the palettes are loaded and all sixteen tiles and mainButton are bound,
        // because getRandom reads and paints all of them.
        getRandom();
        // All sixteen listeners share the same logic and differ only in which tile they check and
        // colour.
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without this guard, a second tap during the pause would score again and call
                // startNew twice, advancing count by two.
                if (answered) return;
                answered = true;
                // If a palette holds the same string twice, either tile carrying it counts as
                // correct, because the comparison is on the stored text.
                if (button1.getContentDescription().toString().equalsIgnoreCase(answerHint)) {
                    button1.setBackgroundColor(Color.GREEN);
                    setScore();
                } else {
                    button1.setBackgroundColor(Color.RED);
                    setWrongScore();
                }
                // Called on both outcomes, so a wrong tap also moves on to the next board.
                startNew();
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (answered) return;
                answered = true;
                if (button2.getContentDescription().toString().equalsIgnoreCase(answerHint)) {
                    button2.setBackgroundColor(Color.GREEN);
                    setScore();
                } else {
                    button2.setBackgroundColor(Color.RED);
                    setWrongScore();
                }
                startNew();
            }
        });
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (answered) return;
                answered = true;
                if (button3.getContentDescription().toString().equalsIgnoreCase(answerHint)) {
                    button3.setBackgroundColor(Color.GREEN);
                    setScore();
                } else {
                    button3.setBackgroundColor(Color.RED);
                    setWrongScore();
                }
                startNew();
            }
        });
        button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (answered) return;
                answered = true;
                if (button4.getContentDescription().toString().equalsIgnoreCase(answerHint)) {
                    button4.setBackgroundColor(Color.GREEN);
                    setScore();
                } else {
                    button4.setBackgroundColor(Color.RED);
                    setWrongScore();
                }
                startNew();
            }
        });
        button5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (answered) return;
                answered = true;
                if (button5.getContentDescription().toString().equalsIgnoreCase(answerHint)) {
                    button5.setBackgroundColor(Color.GREEN);
                    setScore();
                } else {
                    button5.setBackgroundColor(Color.RED);
                    setWrongScore();
                }
                startNew();
            }
        });
        button6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (answered) return;
                answered = true;
                if (button6.getContentDescription().toString().equalsIgnoreCase(answerHint)) {
                    button6.setBackgroundColor(Color.GREEN);
                    setScore();
                } else {
                    button6.setBackgroundColor(Color.RED);
                    setWrongScore();
                }
                startNew();
            }
        });
        button7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (answered) return;
                answered = true;
                if (button7.getContentDescription().toString().equalsIgnoreCase(answerHint)) {
                    button7.setBackgroundColor(Color.GREEN);
                    setScore();
                } else {
                    button7.setBackgroundColor(Color.RED);
                    setWrongScore();
                }
                startNew();
            }
        });
        button8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (answered) return;
                answered = true;
                if (button8.getContentDescription().toString().equalsIgnoreCase(answerHint)) {
                    button8.setBackgroundColor(Color.GREEN);
                    setScore();
                } else {
                    button8.setBackgroundColor(Color.RED);
                    setWrongScore();
                }
                startNew();
            }
        });
        button9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (answered) return;
                answered = true;
                if (button9.getContentDescription().toString().equalsIgnoreCase(answerHint)) {
                    button9.setBackgroundColor(Color.GREEN);
                    setScore();
                } else {
                    button9.setBackgroundColor(Color.RED);
                    setWrongScore();
                }
                startNew();
            }
        });
        button10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (answered) return;
                answered = true;
                if (button10.getContentDescription().toString().equalsIgnoreCase(answerHint)) {
                    button10.setBackgroundColor(Color.GREEN);
                    setScore();
                } else {
                    button10.setBackgroundColor(Color.RED);
                    setWrongScore();
                }
                startNew();
            }
        });
        button11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (answered) return;
                answered = true;
                if (button11.getContentDescription().toString().equalsIgnoreCase(answerHint)) {
                    button11.setBackgroundColor(Color.GREEN);
                    setScore();
                } else {
                    button11.setBackgroundColor(Color.RED);
                    setWrongScore();
                }
                startNew();
            }
        });
        button12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (answered) return;
                answered = true;
                if (button12.getContentDescription().toString().equalsIgnoreCase(answerHint)) {
                    button12.setBackgroundColor(Color.GREEN);
                    setScore();
                } else {
                    button12.setBackgroundColor(Color.RED);
                    setWrongScore();
                }
                startNew();
            }
        });
        button13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (answered) return;
                answered = true;
                if (button13.getContentDescription().toString().equalsIgnoreCase(answerHint)) {
                    button13.setBackgroundColor(Color.GREEN);
                    setScore();
                } else {
                    button13.setBackgroundColor(Color.RED);
                    setWrongScore();
                }
                startNew();
            }
        });
        button14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (answered) return;
                answered = true;
                if (button14.getContentDescription().toString().equalsIgnoreCase(answerHint)) {
                    button14.setBackgroundColor(Color.GREEN);
                    setScore();
                } else {
                    button14.setBackgroundColor(Color.RED);
                    setWrongScore();
                }
                startNew();
            }
        });
        button15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (answered) return;
                answered = true;
                if (button15.getContentDescription().toString().equalsIgnoreCase(answerHint)) {
                    button15.setBackgroundColor(Color.GREEN);
                    setScore();
                } else {
                    button15.setBackgroundColor(Color.RED);
                    setWrongScore();
                }
                startNew();
            }
        });
        button16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (answered) return;
                answered = true;
                if (button16.getContentDescription().toString().equalsIgnoreCase(answerHint)) {
                    button16.setBackgroundColor(Color.GREEN);
                    setScore();
                } else {
                    button16.setBackgroundColor(Color.RED);
                    setWrongScore();
                }
                startNew();
            }
        });

        // A single segment means the bar represents the time for one board only.
        segmentedProgressBar.setSegmentCount(1);
        segmentedProgressBar.setContainerColor(Color.WHITE);

        segmentedProgressBar.setFillColor(this.getResources().getColor(R.color.colorPrimary));

        pbtop.setFillColor(this.getResources().getColor(R.color.colorAccent));
        // Counts down mytimefortest milliseconds and ticks once a second; each tick asks the bar
        // to play its segment over the same duration.
        countDownTimer = new CountDownTimer(mytimefortest, 1000) {
            @Override
            public void onTick(long l) {
                segmentedProgressBar.playSegment(mytimefortest);
            }

            @Override
            public void onFinish() {
                // When the time runs out, the whole session ends with the score so far instead of
                // moving to the next board; setting answered blocks taps during the exit delay.
                answered = true;
                ontestCompleted();
            }
        }.start();


    }

    /**
     * Draws a board by picking one palette at random, shuffling its first sixteen colours across
     * the tiles and choosing one of those sixteen as the target.
     */
    private void getRandom() {
        // Without this clear, strings from earlier boards would stay in the list and the tiles
        // would mix colours from several palettes.
        solution.clear();
        Random rand = new Random();
        // nextInt(15) yields 0 to 14; cases 0 to 13 are explicit and 14 falls through to default
        // (orange), so each of the fifteen palettes is equally likely.
        int randomcolor = rand.nextInt(15);
        switch (randomcolor) {
            case 0:
                for (int i = 0; i < 16; i++) {
                    solution.add(purple[i]);
                }
                break;
            case 1:
                for (int i = 0; i < 16; i++) {
                    solution.add(red50[i]);
                }
                break;
            case 2:
                for (int i = 0; i < 16; i++) {
                    solution.add(pinkcol[i]);
                }
                break;
            case 3:
                for (int i = 0; i < 16; i++) {
                    solution.add(deeppur[i]);
                }
                break;
            case 4:
                for (int i = 0; i < 16; i++) {
                    solution.add(indigo[i]);
                }
                break;
            case 5:
                for (int i = 0; i < 16; i++) {
                    solution.add(blue50[i]);
                }
                break;
            case 6:
                for (int i = 0; i < 16; i++) {
                    solution.add(ligblue[i]);
                }
                break;
            case 7:
                for (int i = 0; i < 16; i++) {
                    solution.add(cyan[i]);
                }
                break;
            case 8:
                for (int i = 0; i < 16; i++) {
                    solution.add(teal[i]);
                }
                break;
            case 9:
                for (int i = 0; i < 16; i++) {
                    solution.add(green50[i]);
                }
                break;
            case 10:
                for (int i = 0; i < 16; i++) {
                    solution.add(lighgreen[i]);
                }
                break;
            case 11:
                for (int i = 0; i < 16; i++) {
                    solution.add(lime50[i]);
                }
                break;
            case 12:
                for (int i = 0; i < 16; i++) {
                    solution.add(yellow50[i]);
                }
                break;
            case 13:
                for (int i = 0; i < 16; i++) {
                    solution.add(amber50[i]);
                }
                break;
            default:
                for (int i = 0; i < 16; i++) {
                    solution.add(orange50[i]);
                }
                break;
        }
        // Shuffling decides which tile gets which colour. The target is drawn from this same list,
        // so it is always on one of the tiles.
        Collections.shuffle(solution);

        // The raw hex string goes into the content description so the click listener can compare
        // it with answerHint; '#' is added only for parsing.
        button1.setBackgroundColor(Color.parseColor("#"+solution.get(0)));
        button1.setContentDescription(solution.get(0));
        button2.setBackgroundColor(Color.parseColor("#"+solution.get(1)));
        button2.setContentDescription(solution.get(1));
        button3.setBackgroundColor(Color.parseColor("#"+solution.get(2)));
        button3.setContentDescription(solution.get(2));
        button4.setBackgroundColor(Color.parseColor("#"+solution.get(3)));
        button4.setContentDescription(solution.get(3));
        button5.setBackgroundColor(Color.parseColor("#"+solution.get(4)));
        button5.setContentDescription(solution.get(4));
        button6.setBackgroundColor(Color.parseColor("#"+solution.get(5)));
        button6.setContentDescription(solution.get(5));
        button7.setBackgroundColor(Color.parseColor("#"+solution.get(6)));
        button7.setContentDescription(solution.get(6));
        button8.setBackgroundColor(Color.parseColor("#"+solution.get(7)));
        button8.setContentDescription(solution.get(7));
        button9.setBackgroundColor(Color.parseColor("#"+solution.get(8)));
        button9.setContentDescription(solution.get(8));
        button10.setBackgroundColor(Color.parseColor("#"+solution.get(9)));
        button10.setContentDescription(solution.get(9));
        button11.setBackgroundColor(Color.parseColor("#"+solution.get(10)));
        button11.setContentDescription(solution.get(10));
        button12.setBackgroundColor(Color.parseColor("#"+solution.get(11)));
        button12.setContentDescription(solution.get(11));
        button13.setBackgroundColor(Color.parseColor("#"+solution.get(12)));
        button13.setContentDescription(solution.get(12));
        button14.setBackgroundColor(Color.parseColor("#"+solution.get(13)));
        button14.setContentDescription(solution.get(13));
        button15.setBackgroundColor(Color.parseColor("#"+solution.get(14)));
        button15.setContentDescription(solution.get(14));
        button16.setBackgroundColor(Color.parseColor("#"+solution.get(15)));
        button16.setContentDescription(solution.get(15));
        // a fresh index from 0 to 15 picks which of the sixteen shuffled tiles is the target colour
        randomcolor = rand.nextInt(16);
        mainButton.setBackgroundColor(Color.parseColor("#"+solution.get(randomcolor)));
        mainButton.setContentDescription(solution.get(randomcolor));
        // toString has no effect on a String; answerHint is the same text as the target's content
        // description.
        answerHint = solution.get(randomcolor).toString();


    }

    /**
     * Moves on after an answer. With count starting at 1, the first nine answers each raise it by
     * one, so the tenth answer finds count at 10 and ends the session.
     */
    private void startNew() {
        if (count < 10) {
            count++;
            // Cancelling before the pause keeps the old countdown from firing onFinish, which
            // would end the session while the next board is pending.
            countDownTimer.cancel();
            segmentedProgressBar.reset();
            // A Handler created here posts to the main thread's looper, because click listeners
            // run on that thread.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    // onPause may have finished the activity during the pause; this check stops a
                    // new board and timer from starting after that.
                    if (isFinishing()) return;
                    getRandom();
                    // Taps are accepted again only once the new board is painted.
                    answered = false;
                    pbtop.incrementCompletedSegments();
                    // Starting a cancelled CountDownTimer runs it again from the full duration, so
                    // each board gets the full time.
                    countDownTimer.start();
                }
            }, ANSWER_DISPLAY_LENGTH);

        } else {
            // The timer is cancelled here too, so onFinish cannot call ontestCompleted a second
            // time.
            countDownTimer.cancel();
            segmentedProgressBar.reset();
            ontestCompleted();

        }
    }
/**
 * Leaving the screen ends the session. Cancelling the timer keeps onFinish from starting the
 * results screen for an activity that is being closed.
 */
@Override
protected void onPause() {
        super.onPause();
    countDownTimer.cancel();
    finish();
}
    /**
     * A correct tap raises the score that is sent to the results screen and also records the hit
     * through the database handler.
     */
    private void setScore() {
        scoreCount++;
        db.addCorrect();
    }

    /**
     * A wrong tap is recorded only through the database handler; scoreCount stays the same.
     */
    private void setWrongScore() {
        db.addWrong();
    }

    /**
     * Reached either when the tenth board is answered or when a board's time runs out. After the
     * same pause, it opens MathResultActivity with the level, score, a fixed "add" type and this
     * activity's class name, then finishes this screen.
     */
    private void ontestCompleted() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                Intent i = new Intent(ColorMatchActivity.this, MathResultActivity.class);
                i.putExtra("level", levelnumber);
                i.putExtra("score", scoreCount);
                i.putExtra("type", "add");
                i.putExtra("classname", "st.info.teachers.Moregames.ColorMatchActivity");

                startActivity(i);
                finish();
            }
        }, ANSWER_DISPLAY_LENGTH);
    }
}
