/*
 * Runs a ten-question timed quiz in which each question is built from entries of the alphabets
 * string array and the player picks one of two numeric answers. onCreate reads the time limit from
 * Timescheduler, wires both answer views and starts a CountDownTimer. getRandom builds a question
 * and stores its result in answerHint, and getSol shows that result and one distractor in random
 * order. A tap colours the chosen view, records the outcome through DatabaseHandler, and startNew
 * either loads the next question after a short pause or calls ontestCompleted, which opens
 * MathResultActivity with the score. The answered flag blocks further taps until the next question
 * is on screen.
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

public class AlphaMathActivity extends AppCompatActivity {

    /**
     * The two answer views show plain integers, and their text is parsed back with
     * Integer.parseInt on click, so getSol must write only digits into them.
     */
    TextView oneAns,twoAns,questionTxt;
    SegmentedProgressBar segmentedProgressBar;
    SegmentedProgressBar pbtop;
    int i = 0;
    Typeface boldfont,normalfont;

    List<Integer> solution = new ArrayList<>();
    /**
     * Milliseconds the green or red feedback stays visible before the next question or the result
     * screen appears.
     */
    private final int ANSWER_DISPLAY_LENGTH = 400;
    /**
     * Correct numeric result of the current question, set by getRandom and compared with the
     * tapped view's number.
     */
    int answerHint;
    /**
     * True from the first tap or the timeout until the next question is loaded, so a second tap on
     * the same question is ignored and not scored twice.
     */
    boolean answered;
    /**
     * Number of the question now shown; it starts at 1 because onCreate already shows the first
     * question, and startNew ends the quiz once it has reached 10.
     */
    int count = 1;
    int scoreCount = 0;
    CountDownTimer countDownTimer;
    int levelnumber,mytimefortest;
    String [] elementArray;
    DatabaseHandler db;
    Timescheduler mytimer;
    Intent intentlevel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alpha_math);
        intentlevel = getIntent();
        levelnumber = intentlevel.getIntExtra("level", 1);
        mytimer = new Timescheduler(getApplicationContext());
        // Used as the CountDownTimer duration in milliseconds; the timer restarts for each
        // question, but when it runs out the whole quiz ends, not just that question.
        mytimefortest = mytimer.getmytime();
        elementArray = getResources().getStringArray(R.array.alphabets);

        oneAns = findViewById(R.id.solOne);
        twoAns = findViewById(R.id.solTwo);
        questionTxt   = findViewById(R.id.questionId);
        segmentedProgressBar = findViewById(R.id.segmented_progressbar);
        pbtop = findViewById(R.id.segmented_progressbar2);
        // The top bar starts with one segment filled for the first question, and startNew adds one
        // segment per later question.
        pbtop.setCompletedSegments(1);
        normalfont = Typeface.createFromAsset(getAssets(), "fonts/Ruda-Regular.ttf");
        boldfont = Typeface.createFromAsset(getAssets(), "fonts/Quicksand-Bold.ttf");
        questionTxt.setTypeface(boldfont);
        oneAns.setTypeface(normalfont);
        twoAns.setTypeface(normalfont);
        db = new DatabaseHandler(getApplicationContext());
        // Must run after the views and elementArray are assigned, since it reads the array and
        // writes to the views.
        getRandom();
        oneAns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (answered) return;
                answered = true;

                // The tapped view's number is compared with answerHint; a match turns it green and
                // counts a correct answer, anything else turns it red and counts a wrong one.
                if (Integer.parseInt(oneAns.getText().toString()) == answerHint)
                {
                    oneAns.setBackgroundColor(Color.GREEN);
                    setScore();
                }
                else {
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
                if (Integer.parseInt(twoAns.getText().toString()) == answerHint)
                {
                    twoAns.setBackgroundColor(Color.GREEN);
                    setScore();
                }
                else {
                    twoAns.setBackgroundColor(Color.RED);
                    setWrongScore();
                }
                startNew();
            }
        });
        // A single-segment bar acts as the countdown for the current question only.
        segmentedProgressBar.setSegmentCount(1);
        segmentedProgressBar.setContainerColor(Color.WHITE);
        segmentedProgressBar.setFillColor(getResources().getColor(R.color.colorPrimary));
        pbtop.setFillColor(getResources().getColor(R.color.colorAccent));
        countDownTimer =new  CountDownTimer(mytimefortest, 1000) {
            public void onTick(long millisUntilFinished) {
                // Use the progress bar as a countdown bar

                segmentedProgressBar.playSegment(mytimefortest);
            }

            public void onFinish() {
                // Setting answered stops taps during the delay before the result screen from being
                // scored.
                answered = true;
                ontestCompleted();
            }
        }.start();
    }


    /**
     * flag is 1 to 8; cases 1 to 6 each take one value and the default takes 7 and 8, so the "5 x"
     * form comes up about twice as often. Letters are picked by position 1 to 26 in elementArray
     * and the answer is arithmetic on those positions, e.g. case 1 with positions 3 and 4 gives
     * answerHint 7.
     */
    private void getRandom() {
        //  you must know your Min position and  Maxx position of elements first

        final int minElementpos = 1;
        final int maxElementpos = 26;

        Random random = new Random();

        int flag = new Random().nextInt(8) + 1;

        String question;
        switch (flag) {
            case 1:
                int index1 = random.nextInt(maxElementpos ) + minElementpos;
                int index2 = random.nextInt(maxElementpos ) + minElementpos;
                answerHint = Math.abs(index1 + index2);
                answerHint = getSol(answerHint);
                question = elementArray[index1] + " + " + elementArray[index2];
                questionTxt.setText(question);

                break;
            case 2:
                // index3 falls in 1 to 12 and index4 in 13 to 26, so index4 is always larger and
                // the difference is 1 to 25, never negative.
                int index3 = random.nextInt(maxElementpos /2 - 1) + minElementpos;
                int index4 = random.nextInt(maxElementpos /2 + 1) + maxElementpos/2;
                answerHint = Math.abs(index4 - index3);
                answerHint = getSol(answerHint);
                question = elementArray[index4] + " - " + elementArray[index3];
                questionTxt.setText(question);

                break ;
            case 3:
                index2 = random.nextInt(maxElementpos ) + minElementpos;
                answerHint = Math.abs(3* index2);
                answerHint = getSol(answerHint);
                question = "3 x " + elementArray[index2];
                questionTxt.setText(question);

                break ;

            case 4:
                index2 = random.nextInt(maxElementpos ) + minElementpos;
                answerHint = index2;
                answerHint = getSol(answerHint);
                question = elementArray[index2];
                questionTxt.setText(question);

                break ;

            case 5:
                index2 = random.nextInt(maxElementpos ) + minElementpos;
                answerHint = Math.abs(4* index2);
                answerHint = getSol(answerHint);
                question = "4 x " + elementArray[index2];
                questionTxt.setText(question);

                break ;
            case 6:
                index2 = random.nextInt(maxElementpos ) + minElementpos;
                answerHint = Math.abs(index2 * 2);
                answerHint = getSol(answerHint);
                question = "2 x " + elementArray[index2];
                questionTxt.setText(question);

                break;


            default:
                index2 = random.nextInt(maxElementpos ) + minElementpos;

                answerHint = 5 * index2;
                question = "5 x " + elementArray[index2];
                answerHint = getSol(answerHint);
                questionTxt.setText(question);
                break;
        }


    }



    /**
     * Keeps minMark as the correct choice and derives one distractor from its size; the checks for
     * 26 and 1 come before the range checks, so 26 gives 16 although it is also 20 or more.
     * Examples: 40 gives 35, 15 gives 16, 8 gives 10. It returns minMark unchanged, so callers
     * that reassign answerHint keep the same value.
     */
    private int getSol(int minMark) {

        int[] choices = new int[2];

         if (minMark==26) {choices[0] = minMark; choices[1] = minMark-10;
         }else if (minMark==1) {choices[0] = minMark; choices[1] = minMark+10;

         }else if (minMark>=300) { choices[0] = minMark; choices[1] = minMark-10;}
        else if (minMark>=250) { choices[0] = minMark; choices[1] = minMark+10;

        }else if (minMark>=100) { choices[0] = minMark; choices[1] = minMark-10+2;

        }else if (minMark>=50) { choices[0] = minMark; choices[1] = minMark+5;
        }else if (minMark>=30) { choices[0] = minMark; choices[1] = minMark-5;
        } else if (minMark>=20) { choices[0] = minMark; choices[1] = minMark-2;
        } else if (minMark<=10) { choices[0] = minMark; choices[1] = minMark+2;
        } else {choices[0] = minMark; choices[1] = minMark+1;

        }

         // solution is reused for every question, so it is cleared first; otherwise positions 0
         // and 1 would still hold the previous pair.
         solution.clear();
        for (int i = 0; i < 2 ; i++)
            solution.add(choices[i]);
        // assign ans to a random button from buttons array
        Collections.shuffle(solution);
        oneAns.setText(solution.get(0).toString());
        twoAns.setText(solution.get(1).toString());

        return minMark;
    }

    /**
     * Questions 1 to 9 lead to the next question; answering the tenth, when count is 10, goes to
     * the result screen instead.
     */
    private void startNew() {
        if (count < 10) {
            count++;
            // The timer is cancelled so it cannot fire onFinish during the feedback pause; start()
            // in the runnable restarts it from the full duration.
            countDownTimer.cancel();
            segmentedProgressBar.reset();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If the activity is already closing, for example after onPause, the next
                    // question is not loaded into its views.
                    if (isFinishing()) return;
                    oneAns.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    twoAns.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    getRandom();
                    // answered is cleared only after the new question and answers are on screen,
                    // so no tap can be matched against stale values.
                    answered = false;
                    pbtop.incrementCompletedSegments();
                    countDownTimer.start();
                }
            }, ANSWER_DISPLAY_LENGTH);
        } else {
            countDownTimer.cancel();
            segmentedProgressBar.reset();
            ontestCompleted();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen cancels the timer and closes the activity, so the quiz is never
        // resumed.
        countDownTimer.cancel();
        finish();
    }

    // add score and wrong answer values to DB

    private void setScore() {
        // scoreCount feeds the result screen, while DatabaseHandler keeps its own tally of correct
        // and wrong answers.
        scoreCount++;
        db.addCorrect();


    }

    private void setWrongScore() {

        db.addWrong();
    }

    /**
     * Waits ANSWER_DISPLAY_LENGTH so the final colour stays visible, then passes level, score,
     * type and this class's fully qualified name to MathResultActivity; finish() removes the quiz
     * so Back does not return to it.
     */
    private void ontestCompleted() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(AlphaMathActivity.this, MathResultActivity.class);
                intent.putExtra("level", levelnumber);
                intent.putExtra("score", scoreCount);
                intent.putExtra("type", "add");
                intent.putExtra("classname","st.info.teachers.Moregames.AlphaMathActivity");
                startActivity(intent);


                finish();
            }
        }, ANSWER_DISPLAY_LENGTH);
    }

}
