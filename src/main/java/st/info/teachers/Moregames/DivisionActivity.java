/*
 * Runs a timed ten-question division quiz: getRandom builds a question whose quotient is a whole
 * number, and getSol puts that quotient and two distractors on three buttons in random order. A
 * tap scores the choice and calls startNew, which waits ANSWER_DISPLAY_LENGTH ms so the colored
 * button stays visible, then loads the next question and restarts the shared CountDownTimer. After
 * the tenth answer, or when the timer expires, ontestCompleted opens MathResultActivity with the
 * level, the number of correct answers and this class's name. The answered flag keeps taps from
 * counting twice between questions.
 */
package st.info.teachers.Moregames;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.carlosmuvi.segmentedprogressbar.SegmentedProgressBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import st.info.teachers.Moregames.Pojo.DatabaseHandler;
import st.info.teachers.R;

/**
 * State lives in fields because the click listeners, the timer callbacks and the delayed Runnables
 * all read and change it on the main thread.
 */
public class DivisionActivity extends AppCompatActivity {
    TextView oneAns, twoAns, threeAns, questionTxt;
    Typeface normalfont, boldfont;
    Intent intentlevel;
    int levelnumber;
    DatabaseHandler db;
    CountDownTimer countDownTimer;
    Timescheduler mytimer;
    /**
     * Read once from Timescheduler and used in milliseconds, both as the CountDownTimer length and
     * as the argument to playSegment.
     */
    int mytimefortest;
    /**
     * Correct quotient of the question on screen; getRandom stores here the value getSol returns,
     * which is its own argument unchanged.
     */
    int answerHint;
    /**
     * True from a tap or timer expiry until the next question is ready, so extra taps in the pause
     * between questions are ignored.
     */
    boolean answered;
    /**
     * segmentedProgressBar has one segment and shows the time for the current question; pbtop
     * shows how many questions have been reached, starting at 1.
     */
    SegmentedProgressBar segmentedProgressBar, pbtop;
    int index = 0;
    /**
     * Reused by getSol: cleared, filled with the three choices and shuffled for each question; its
     * order is the button order.
     */
    List<Integer> solution = new ArrayList<Integer>();
    /**
     * Milliseconds the green or red button stays visible before the next question or the result
     * screen appears.
     */
    private final int ANSWER_DISPLAY_LENGTH = 400;
    /**
     * count is the 1-based number of the question on screen; scoreCount counts correct taps only.
     */
    int count = 1, scoreCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add);
        intentlevel = getIntent();
        // Defaults to 1 when the launching Intent has no "level" extra; the value is only passed
        // on in ontestCompleted.
        levelnumber = intentlevel.getIntExtra("level", 1);
        mytimer = new Timescheduler(getApplicationContext());
        mytimefortest = mytimer.getmytime();
        db = new DatabaseHandler(getApplicationContext());


        oneAns = findViewById(R.id.solOne);
        twoAns = findViewById(R.id.solTwo);
        threeAns = findViewById(R.id.solThree);
        questionTxt = findViewById(R.id.questionId);
        segmentedProgressBar = this.findViewById(R.id.segmented_progressbar);
        pbtop = this.findViewById(R.id.segmented_progressbar2);
        // Starts at 1 because the first question counts as reached; startNew adds one segment per
        // later question, so it ends at 10.
        pbtop.setCompletedSegments(1);

        normalfont = Typeface.createFromAsset(getAssets(), "fonts/Ruda-Regular.ttf");
        boldfont = Typeface.createFromAsset(getAssets(), "fonts/Quicksand-Bold.ttf");


        questionTxt.setTypeface(boldfont);

        oneAns.setTypeface(normalfont);

        twoAns.setTypeface(normalfont);

        threeAns.setTypeface(normalfont);

        // Must run after the buttons are found, because getSol writes the choices into them.
        getRandom();

        oneAns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap wins: answered is only cleared once the next question is on
                // screen, so any later tap returns here.
                if (answered) return;
                answered = true;
                // The button text always comes from an Integer in getSol, so parseInt does not
                // fail. Comparison is by value; getSol keeps the three numbers apart.
                if (Integer.parseInt(oneAns.getText().toString()) == answerHint) {
                    oneAns.setBackgroundColor(Color.GREEN);
                    setScore();
                } else {
                    oneAns.setBackgroundColor(Color.RED);
                    setWrongScore();
                }
                // Called after right and wrong answers alike, so every accepted tap moves the quiz
                // on.
                startNew();
            }
        });

        twoAns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard and scoring as the first button; only the view differs.
                if (answered) return;
                answered = true;
                if (Integer.parseInt(twoAns.getText().toString()) == answerHint) {
                    twoAns.setBackgroundColor(Color.GREEN);
                    setScore();
                } else {
                    twoAns.setBackgroundColor(Color.RED);
                    setWrongScore();

                }
                startNew();

            }
        });

        threeAns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (answered) return;
                answered = true;
                if (Integer.parseInt(threeAns.getText().toString()) == answerHint) {
                    threeAns.setBackgroundColor(Color.GREEN);
                    setScore();
                } else {
                    threeAns.setBackgroundColor(Color.RED);
                    setWrongScore();
                }
                startNew();

            }
        });


        // A single segment is timed per question; startNew resets it before the next one.
        segmentedProgressBar.setSegmentCount(1);
        segmentedProgressBar.setContainerColor(Color.WHITE);

        segmentedProgressBar.setFillColor(getResources().getColor(R.color.colorPrimary));
        pbtop.setFillColor(getResources().getColor(R.color.colorAccent));

        // Time limit per question; when it runs out the test ends
        countDownTimer = new CountDownTimer(mytimefortest, 1000) {

            public void onTick(long millisUntilFinished) {

                segmentedProgressBar.playSegment(mytimefortest);


            }

            public void onFinish() {
                // Blocks further taps while ontestCompleted waits before opening the result
                // screen.
                answered = true;

                ontestCompleted();

            }

        }.start();


    }

    /**
     * Builds one question from one of 12 equally likely ranges for divisor and multiplier; the
     * dividend is always divisor times multiplier, so the division is exact and the quotient is
     * the multiplier, negated when the dividend's sign is flipped.
     */
    private void getRandom() {

        Random randObj = new Random();


        int resultRand = new Random().nextInt(12) + 1;


        switch (resultRand) {

            case 1: {


                // Divisor 1 to 6 and multiplier 0 to 4, all positive: divisor 4 and multiplier 3
                // give "12 ÷ 4" with answer 3.
                int divider = randObj.nextInt(6) + 1;

                int multi = randObj.nextInt(5);

                int question = divider * multi;

                // Exact because question is a multiple of divider; a multiplier of 0 gives "0 ÷ d"
                // with answer 0.
                int value = question / divider;

                int answer = getSol(value);

                answerHint = answer;

                String questionString = question + " \u00F7 " + divider;

                questionTxt.setText(questionString);

                break;

            }
            case 2: {
                // Divisor -3 to 6; a 0 is replaced by 1 to 20, so the division below never divides
                // by zero.
                int divider = randObj.nextInt(10) - 3;
                if (divider == 0)
                    divider = randObj.nextInt(20) + 1;
                int multi = randObj.nextInt(10);

                int question = divider * multi;
                // In about one question in five (nextInt(5) == 1) the dividend's sign flips and
                // the quotient with it: divisor -3 and multiplier 4 give -12, flipped to 12, shown
                // as "12 ÷ -3" with answer -4.
                if (randObj.nextInt(5) == 1)
                    question = question * -1;


                // No remainder is possible, so integer division's truncation toward zero never
                // changes the answer.
                int value = question / divider;

                int answer = getSol(value);


                answerHint = answer;

                String questionString = question + " \u00F7 " + divider;

                questionTxt.setText(questionString);
                break;
            }
            case 3: {
                // Cases 3 to 12 repeat case 2 with other ranges; here divisor -4 to 9 and
                // multiplier 0 to 9.
                int divider = randObj.nextInt(14) - 4;
                if (divider == 0)
                    divider = randObj.nextInt(20) + 1;
                int multi = randObj.nextInt(10);

                int question = divider * multi;
                if (randObj.nextInt(5) == 1)
                    question = question * -1;


                int value = question / divider;

                int answer = getSol(value);


                answerHint = answer;

                String questionString = question + " \u00F7 " + divider;

                questionTxt.setText(questionString);
                break;
            }
            case 4: {
                // Divisor -8 to 13 and multiplier 0 to 16, so a dividend can reach 13 × 16 = 208.
                int divider = randObj.nextInt(22) - 8;
                if (divider == 0)
                    divider = randObj.nextInt(20) + 1;
                int multi = randObj.nextInt(17);

                int question = divider * multi;
                if (randObj.nextInt(5) == 1)
                    question = question * -1;


                int value = question / divider;

                int answer = getSol(value);


                answerHint = answer;

                String questionString = question + " \u00F7 " + divider;

                questionTxt.setText(questionString);
                break;
            }
            case 5: {
                // Divisor -12 to 12, symmetric around zero, with multiplier 0 to 11.
                int divider = randObj.nextInt(25) - 12;
                if (divider == 0)
                    divider = randObj.nextInt(20) + 1;
                int multi = randObj.nextInt(12);

                int question = divider * multi;
                if (randObj.nextInt(5) == 1)
                    question = question * -1;


                int value = question / divider;

                int answer = getSol(value);


                answerHint = answer;

                String questionString = question + " \u00F7 " + divider;

                questionTxt.setText(questionString);
                break;
            }
            case 6: {
                int divider = randObj.nextInt(22) - 6;
                if (divider == 0)
                    divider = randObj.nextInt(20) + 1;
                int multi = randObj.nextInt(10);

                int question = divider * multi;
                if (randObj.nextInt(5) == 1)
                    question = question * -1;


                int value = question / divider;

                int answer = getSol(value);


                answerHint = answer;

                String questionString = question + " \u00F7 " + divider;

                questionTxt.setText(questionString);
                break;
            }
            case 7: {
                int divider = randObj.nextInt(31) - 15;
                if (divider == 0)
                    divider = randObj.nextInt(20) + 1;
                int multi = randObj.nextInt(6);

                int question = divider * multi;
                if (randObj.nextInt(5) == 1)
                    question = question * -1;


                int value = question / divider;

                int answer = getSol(value);


                answerHint = answer;

                String questionString = question + " \u00F7 " + divider;

                questionTxt.setText(questionString);
                break;
            }
            case 8: {
                int divider = randObj.nextInt(34) - 17;
                if (divider == 0)
                    divider = randObj.nextInt(20) + 1;
                int multi = randObj.nextInt(7);

                int question = divider * multi;
                if (randObj.nextInt(5) == 1)
                    question = question * -1;


                int value = question / divider;

                int answer = getSol(value);


                answerHint = answer;

                String questionString = question + " \u00F7 " + divider;

                questionTxt.setText(questionString);
                break;
            }
            case 9: {
                int divider = randObj.nextInt(43) - 25;
                if (divider == 0)
                    divider = randObj.nextInt(20) + 1;
                int multi = randObj.nextInt(8);

                int question = divider * multi;
                if (randObj.nextInt(5) == 1)
                    question = question * -1;


                int value = question / divider;

                int answer = getSol(value);


                answerHint = answer;

                String questionString = question + " \u00F7 " + divider;

                questionTxt.setText(questionString);
                break;
            }
            case 10: {
                int divider = randObj.nextInt(46) - 27;
                if (divider == 0)
                    divider = randObj.nextInt(20) + 1;
                int multi = randObj.nextInt(17);

                int question = divider * multi;
                if (randObj.nextInt(5) == 1)
                    question = question * -1;


                int value = question / divider;

                int answer = getSol(value);


                answerHint = answer;

                String questionString = question + " \u00F7 " + divider;

                questionTxt.setText(questionString);
                break;
            }
            case 11: {
                int divider = randObj.nextInt(53) - 26;
                if (divider == 0)
                    divider = randObj.nextInt(20) + 1;
                int multi = randObj.nextInt(10);

                int question = divider * multi;
                if (randObj.nextInt(5) == 1)
                    question = question * -1;


                int value = question / divider;

                int answer = getSol(value);


                answerHint = answer;

                String questionString = question + " \u00F7 " + divider;

                questionTxt.setText(questionString);
                break;
            }
            case 12: {
                // Widest range: divisor -35 to 28 and multiplier 0 to 24, so a dividend's size can
                // reach 35 × 24 = 840.
                int divider = randObj.nextInt(64) - 35;
                if (divider == 0)
                    divider = randObj.nextInt(20) + 1;
                int multi = randObj.nextInt(25);

                int question = divider * multi;
                if (randObj.nextInt(5) == 1)
                    question = question * -1;


                int value = question / divider;

                int answer = getSol(value);


                answerHint = answer;

                String questionString = question + " \u00F7 " + divider;

                questionTxt.setText(questionString);
                break;
            }

            default: {


                int divider = randObj.nextInt(10) + 1;
                int multi = randObj.nextInt(10);

                int question = divider * multi;

                int value = question / divider;

                int answer = getSol(value);

                answerHint = answer;

                String questionString = question + " \u00F7 " + divider;

                questionTxt.setText(questionString);

                break;
            }


        }


    }

    // Fills the three answer buttons with the correct value and two distractors, shuffled
    private int getSol(int value) {
        int answers[] = new int[3];
        Random randObj = new Random();
        // This local index shadows the field of the same name; nextInt(11) + 1 picks one of the 11
        // distractor patterns below.
        int index = randObj.nextInt(11) + 1;
        if (index == 1) {
            // answers[0] is always the correct value and the other two follow the chosen pattern:
            // value 4 gives 4, 5 and 3 here.
            answers[0] = value;
            answers[1] = value + 1;
            answers[2] = value - 1;
        }
        if (index == 2) {
            answers[0] = value;
            answers[1] = value + 10;
            answers[2] = value - 7;
        }
        if (index == 3) {
            answers[0] = value;
            answers[1] = value + 5;
            answers[2] = value - 5;
        }
        if (index == 4) {
            answers[0] = value;
            answers[1] = value - 10;
            answers[2] = value + 1;
        }
        if (index == 5) {
            answers[0] = value;
            answers[1] = value - 3;
            answers[2] = value + 3;
        }
        if (index == 6) {
            answers[0] = value;
            answers[1] = value - 3;
            answers[2] = value + 6;
        }
        if (index == 7) {
            answers[0] = value;
            // Patterns 7 to 11 negate or scale the value: value 3 gives 3, -4 and 8 here.
            answers[1] = -value - 1;
            answers[2] = value + value + 2;
        }
        if (index == 8) {
            answers[0] = value;
            answers[1] = (value * 2) + 2;
            answers[2] = -value;
        }
        if (index == 9) {
            answers[0] = value;
            answers[1] = (value * 2) - 2;
            answers[2] = (value * 2) + 2;
        }
        if (index == 10) {
            answers[0] = value;
            answers[1] = (value * 3) + 1;
            answers[2] = (value * 2) - 1;
        }
        if (index == 11) {
            answers[0] = value;
            answers[1] = value + 5;
            answers[2] = (value * 2) - 1;
        }

        // A distractor can equal another choice (value 2 in branch 9 gives 2, 2, 6, and value 0
        // in branch 8 gives 0, 2, 0); it is moved up until all three differ.
        if (answers[1] == answers[0]) answers[1]++;
        while (answers[2] == answers[0] || answers[2] == answers[1]) answers[2]++;

        // Cleared first because the list is a field kept across questions; without it the list
        // would grow and get(0..2) would read the first question's choices.
        solution.clear();
        for (int i = 0; i < 3; i++) {
            solution.add(answers[i]);
        }

        // Shuffling puts the correct value on a random button; the click listeners find it by
        // comparing text with answerHint, not by position.
        Collections.shuffle(solution);

        oneAns.setText(solution.get(0).toString());
        twoAns.setText(solution.get(1).toString());
        threeAns.setText(solution.get(2).toString());

        // Returns its argument unchanged; getRandom stores it as answerHint.
        return value;
    }

    /**
     * Below question 10 it stops this question's timer and, after ANSWER_DISPLAY_LENGTH ms, resets
     * the buttons and shows the next question; at question 10 it ends the test. Trace: the first
     * answer moves count from 1 to 2, the ninth from 9 to 10, and the tenth finds count == 10 and
     * goes to ontestCompleted, so ten questions are asked unless the timer runs out first.
     */
    private void startNew() {

        if (count < 10) {
            count++;
            // Cancelled at once so the timer cannot finish and end the test during the pause.
            countDownTimer.cancel();
            segmentedProgressBar.reset();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // onPause finishes the activity; if that happened during the pause, no new
                    // question or timer is started.
                    if (isFinishing()) return;
                    oneAns.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    twoAns.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    threeAns.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    getRandom();
                    // Cleared only after the new choices are on the buttons, so a tap during the
                    // pause still hits the guard and cannot score old text.
                    answered = false;
                    pbtop.incrementCompletedSegments();
                    // start() on the cancelled CountDownTimer runs it again for the full
                    // mytimefortest.
                    countDownTimer.start();

                }
            }, ANSWER_DISPLAY_LENGTH);
        } else {
            // The tenth answer: the timer is stopped so its onFinish cannot call ontestCompleted a
            // second time.
            countDownTimer.cancel();
            segmentedProgressBar.reset();
            ontestCompleted();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen abandons the quiz: the cancelled timer cannot fire ontestCompleted
        // later, and the activity is finished.
        countDownTimer.cancel();
        finish();

    }

    private int getnewRandom() {
        return index;
    }

    /**
     * Correct answer: scoreCount goes to the result screen, while db.addCorrect records it through
     * DatabaseHandler.
     */
    private void setScore() {
        scoreCount++;
        db.addCorrect();
    }

    /**
     * Wrong answer: only reported to db; scoreCount is unchanged.
     */
    private void setWrongScore() {
        db.addWrong();
    }

    /**
     * Shared end point for the tenth answer and the timer's onFinish; the delay lets the last
     * colored button show before MathResultActivity opens.
     */
    private void ontestCompleted() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(DivisionActivity.this, MathResultActivity.class);
                intent.putExtra("level", levelnumber);
                intent.putExtra("score", scoreCount);
                intent.putExtra("type","divv");
                // MathResultActivity loads this fully qualified name with Class.forName for play
                // again, so it must match this class's package and name if either changes.
                intent.putExtra("classname","st.info.teachers.Moregames.DivisionActivity");
                startActivity(intent);
                // Finishing removes the quiz from the back stack, so back cannot return to a
                // finished test.
                finish();
            }
        }, ANSWER_DISPLAY_LENGTH);

    }

}
