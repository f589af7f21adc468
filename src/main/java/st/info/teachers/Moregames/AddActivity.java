/*
 * Runs a timed quiz of ten addition questions, each shown with three candidate answers on buttons.
 * getRandom builds a sum, getSol turns it into three distinct shuffled options, and the click
 * handlers compare the tapped value with answerHint, color the button and record the outcome
 * through DatabaseHandler. startNew then either schedules the next question after a short pause or
 * ends the run, and ontestCompleted opens MathResultActivity with the score. The answered flag is
 * shared by the handlers, the timer and startNew so each question accepts one result.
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

public class AddActivity extends AppCompatActivity {
    TextView oneAns, twoAns, threeAns, questionTxt;
    int i = 0;
    /**
     * The correct sum for the question on screen; getSol returns its argument unchanged, so
     * getRandom stores the sum here.
     */
    int answerHint;
    /**
     * True from the first tap or timer expiry until the next question is shown; every click
     * handler returns early while it is set.
     */
    boolean answered;
    SegmentedProgressBar segmentedProgressBar, pbtop;
    List<Integer> solution = new ArrayList<>();
    /**
     * Delay in ms before the next question or the result screen, so the green or red button stays
     * visible briefly.
     */
    private final int ANSWER_DISPLAY_LENGTH = 400;
    CountDownTimer countDownTimer;
    DatabaseHandler db;
    Intent intentlevel;
    Timescheduler mytimer;
    int mytimefortest;
    Typeface normalfont, boldfont;
    int levelnumber;
    /**
     * Number of the question currently shown, starting at 1; startNew stops at 10, so a run has
     * ten questions.
     */
    int count = 1;
    /**
     * Correct answers in this run only; this is the score sent to the result screen.
     */
    int scoreCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add);

        //for getting level number from background activity
        intentlevel = getIntent();
        // The level only passes through to the result screen; the questions built here do not
        // depend on it.
        levelnumber = intentlevel.getIntExtra("level", 1);

        mytimer = new Timescheduler(getApplicationContext());
        // Length of each question's countdown in milliseconds, as CountDownTimer takes it.
        mytimefortest = mytimer.getmytime();

        //declaring textview
        oneAns = findViewById(R.id.solOne);
        twoAns = findViewById(R.id.solTwo);
        threeAns = findViewById(R.id.solThree);
        questionTxt = findViewById(R.id.questionId);
        segmentedProgressBar = findViewById(R.id.segmented_progressbar);
        pbtop = findViewById(R.id.segmented_progressbar2);

        // The top bar counts questions: one segment is filled for the first, and startNew adds one
        // per new question.
        pbtop.setCompletedSegments(1);

        //applying fonts
        normalfont = Typeface.createFromAsset(getAssets(), "fonts/Ruda-Regular.ttf");
        boldfont = Typeface.createFromAsset(getAssets(), "fonts/Quicksand-Bold.ttf");
        questionTxt.setTypeface(boldfont);
        oneAns.setTypeface(normalfont);
        twoAns.setTypeface(normalfont);
        threeAns.setTypeface(normalfont);

        //get database
        db = new DatabaseHandler(getApplicationContext());


        //calling to get random numbers initially
        getRandom();

        //click handlers checking each answer
        oneAns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores taps after an answer or timeout until startNew's delayed step clears the
                // flag.
                if (answered) return;
                answered = true;
                // Matching is by value; getSol keeps the three options apart, so only one button
                // shows the sum.
                if (Integer.parseInt(oneAns.getText().toString()) == answerHint) {
                    oneAns.setBackgroundColor(Color.GREEN);
                    setScore();
                } else {
                    oneAns.setBackgroundColor(Color.RED);
                    setWrongScore();
                }
                startNew();
            }
        });

        twoAns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
            public void onClick(View view) {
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
        //timer for the test
        segmentedProgressBar.setSegmentCount(1);
        segmentedProgressBar.setContainerColor(Color.WHITE);
        segmentedProgressBar.setFillColor(getResources().getColor(R.color.colorPrimary));
        pbtop.setFillColor(getResources().getColor(R.color.colorAccent));


        // The same timer object serves every question: startNew cancels it and calls start()
        // again, which restarts the full duration.
        countDownTimer = new CountDownTimer(mytimefortest, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                segmentedProgressBar.playSegment(mytimefortest);
            }

            @Override
            public void onFinish() {
                // Running out of time ends the whole run, not just the current question, and
                // blocks further taps.
                answered = true;
                ontestCompleted();

            }

        }.start();
    }

    /**
     * Picks one of twelve number ranges at random, builds a + b from it and hands the sum to
     * getSol. For example set 2 draws a from -10..10 and b from -10..20, so sums run from -20 to
     * 30; set 9 draws a from -60..25 and b from 1..50.
     */
    private void getRandom() {
        Random random = new Random();
        // nextInt(12) + 1 yields 1 to 12, one value per numbered case.
        int addSet = new Random().nextInt(12) + 1;


        switch (addSet) {
            case 1: {
                int a1 = random.nextInt(15);
                int b1 = random.nextInt(10) + 1;
                answerHint = getSol(a1 + b1);
                String s1 = a1 + " + " + b1;
                questionTxt.setText(s1);
            }
            break;
            case 2: {
                int a1 = random.nextInt(21) - 10;
                int b1 = random.nextInt(31) - 10;
                answerHint = getSol(a1 + b1);
                String s1 = a1 + " + " + b1;
                questionTxt.setText(s1);
            }
            break;
            case 3: {

                int a1 = random.nextInt(30);
                int b1 = random.nextInt(24) + 1;
                answerHint = getSol(a1 + b1);
                String s1 = a1 + " + " + b1;
                questionTxt.setText(s1);

            }
            break;
            case 4: {

                int a1 = random.nextInt(31) - 10;
                int b1 = random.nextInt(50) + 1;
                answerHint = getSol(a1 + b1);
                String s1 = a1 + " + " + b1;
                questionTxt.setText(s1);

            }
            break;
            case 5: {

                int a1 = random.nextInt(61) - 20;
                int b1 = random.nextInt(50) + 1;
                answerHint = getSol(a1 + b1);
                String s1 = a1 + " + " + b1;
                questionTxt.setText(s1);

            }
            break;
            case 6: {

                int a1 = random.nextInt(71) - 30;
                int b1 = random.nextInt(50) + 1;
                answerHint = getSol(a1 + b1);
                String s1 = a1 + " + " + b1;
                questionTxt.setText(s1);

            }
            break;
            case 7: {

                int a1 = random.nextInt(61) - 10;
                int b1 = random.nextInt(81) - 40;
                answerHint = getSol(a1 + b1);
                String s1 = a1 + " + " + b1;
                questionTxt.setText(s1);

            }
            break;
            case 8: {

                int a1 = random.nextInt(71) - 20;
                int b1 = random.nextInt(91) - 50;
                answerHint = getSol(a1 + b1);
                String s1 = a1 + " + " + b1;
                questionTxt.setText(s1);

            }
            break;
            case 9: {

                int a1 = random.nextInt(86) - 60;
                int b1 = random.nextInt(50) + 1;
                answerHint = getSol(a1 + b1);
                String s1 = a1 + " + " + b1;
                questionTxt.setText(s1);

            }
            break;
            case 10: {

                int a1 = random.nextInt(31) - 10;
                int b1 = random.nextInt(121) - 70;
                answerHint = getSol(a1 + b1);
                String s1 = a1 + " + " + b1;
                questionTxt.setText(s1);

            }
            break;
            case 11: {

                int a1 = random.nextInt(151) - 80;
                int b1 = random.nextInt(36) - 25;
                answerHint = getSol(a1 + b1);
                String s1 = a1 + " + " + b1;
                questionTxt.setText(s1);

            }
            break;
            case 12: {

                int a1 = random.nextInt(146) - 85;
                int b1 = random.nextInt(39) - 20;
                answerHint = getSol(a1 + b1);
                String s1 = a1 + " + " + b1;
                questionTxt.setText(s1);

            }
            break;
            default: {

                int a1 = random.nextInt(25);
                int b1 = random.nextInt(24) + 1;
                answerHint = getSol(a1 + b1);
                String s1 = a1 + " + " + b1;
                questionTxt.setText(s1);
            }
        }
    }

    /**
     * Fills the three buttons with the sum and two distractors and returns the sum unchanged. For
     * a sum of 7, case 9 gives 7, 12 and 16; case 7 gives 7, -8 and 15.
     */
    private int getSol(int hintNo) {
        int a, b, c;
        // Chooses one of eleven distractor patterns, numbered 1 to 11.
        int selRand = new Random().nextInt(11) + 1;
        switch (selRand) {
            case 1:
                a = hintNo;
                b = a + 1;
                c = a - 1;
                break;
            case 2:
                a = hintNo;
                b = a + 10;
                c = a - 7;
                break;
            case 3:
                a = hintNo;
                b = a + 5;
                c = a - 5;
                break;
            case 4:
                a = hintNo;
                b = a - 10;
                c = a + 1;
                break;
            case 5:
                a = hintNo;
                b = a - 3;
                c = a + 3;
                break;
            case 6:
                a = hintNo;
                b = a - 3;
                c = a + 6;
                break;
            case 7:
                a = hintNo;
                b = -a - 1;
                c = a + a + 1;
                break;
            case 8:
                a = hintNo;
                b = a * 2 + 1;
                c = -a + 10;
                break;
            case 9:
                a = hintNo;
                b = a * 2 - 2;
                c = a * 2 + 2;
                break;
            case 10:
                a = hintNo;
                b = a * 3 - 3;
                c = a * 2 + 2;
                break;
            case 11:
                a = hintNo;
                b = a + 5;
                c = a * 2;
                break;
            default:
                a = hintNo;
                b = 0;
                c = 0;
        }
        // A distractor equal to another option (case 11 with sum 0 gives 0, 5 and 0) is moved up
        // until all three differ.
        if (b == a) b++;
        while (c == a || c == b) c++;
        // The list is reused for every question, so it is emptied first. The step above also
        // handles chains: a sum of -1 in case 7 gives b = 0 and c = -1, and c steps past -1 and 0
        // to end at 1.
        solution.clear();
        solution.add(a);
        solution.add(b);
        solution.add(c);
        // Shuffling places the correct value on a random button.
        Collections.shuffle(solution);
        oneAns.setText(solution.get(0).toString());
        twoAns.setText(solution.get(1).toString());
        threeAns.setText(solution.get(2).toString());


        return hintNo;
    }

    //moving on to the next question or finishing the test
    private void startNew() {
        // count is the number of the question just answered; below 10 another question follows.
        if (count < 10) {
            count++;
            // The timer is stopped so it cannot end the run during the pause.
            countDownTimer.cancel();
            segmentedProgressBar.reset();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // onPause finishes the activity, so a pending step must not touch a closing
                    // screen or restart the timer.
                    if (isFinishing()) return;

                    // Clears the feedback color left by the last answer.
                    oneAns.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    twoAns.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    threeAns.setBackgroundColor(getResources().getColor(R.color.colorPrimary));


                    getRandom();
                    // Taps are accepted again only once the new options are on screen.
                    answered = false;

                    pbtop.incrementCompletedSegments();
                    countDownTimer.start();
                }
            }, ANSWER_DISPLAY_LENGTH);
        } else {
            // After the tenth answer the timer and bar stop and the result screen follows.
            countDownTimer.cancel();
            segmentedProgressBar.reset();
            ontestCompleted();
        }
    }


    @Override
    protected void onPause() {
        // Leaving the screen cancels the timer and finishes the activity, so a run cannot be
        // resumed.
        super.onPause();
        countDownTimer.cancel();
        finish();
    }

    /**
     * scoreCount feeds the result screen, while the DatabaseHandler call records the same outcome
     * there as well.
     */
    private void setScore() {
        scoreCount++;
        db.addCorrect();
    }
    private void setWrongScore() {
        db.addWrong();
    }



    /**
     * Waits the same display delay, then opens MathResultActivity with level, score, type and this
     * class's name, and finishes so Back does not return to the ended quiz.
     */
    private void ontestCompleted() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(AddActivity.this, MathResultActivity.class);
                intent.putExtra("level", levelnumber);
                intent.putExtra("score", scoreCount);
                intent.putExtra("type", "add");
                intent.putExtra("classname","st.info.teachers.Moregames.AddActivity");
                startActivity(intent);
                finish();
            }
        }, ANSWER_DISPLAY_LENGTH);
    }

}
