/*
 * Runs a timed quiz of ten arithmetic questions that mixes addition, subtraction, multiplication
 * and division. getRandom picks number ranges and an operation, randomQuestionMethod writes the
 * question and computes its answer, and getSol shows that answer among three shuffled choices and
 * keeps it in answerHint. A tap compares the tapped choice with answerHint and records the outcome
 * in DatabaseHandler. startNew then shows the next question after a 400 ms pause, and the answered
 * flag blocks taps until then. One CountDownTimer is restarted for each question; when it runs
 * out, or after the tenth answer, ontestCompleted opens MathResultActivity with the score.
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

public class MixActivity extends AppCompatActivity {

    TextView oneAns, twoAns, threeAns, questionTxt;
    /**
     * mytimefortest is the per-question duration in milliseconds, taken from Timescheduler.
     * answerHint holds the correct answer of the question on screen.
     */
    int mytimefortest,answerHint,randomQuestion,levelnumber;
    /**
     * Set by a tap or a timeout and cleared only once the next question is ready, so a second tap
     * on the same question is ignored.
     */
    boolean answered;
    DatabaseHandler db;
    CountDownTimer countDownTimer;
    SegmentedProgressBar segmentedProgressBar,pbtop;
    Intent intentlevel;
    Timescheduler mytimer;
    Typeface normalfont,boldfont;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add);
        intentlevel=getIntent();
        levelnumber=intentlevel.getIntExtra("level",1);
        mytimer=new Timescheduler(getApplicationContext());
        mytimefortest=mytimer.getmytime();
        db = new DatabaseHandler(getApplicationContext());
        // TextViews
        oneAns = findViewById(R.id.solOne);
        twoAns = findViewById(R.id.solTwo);
        threeAns = findViewById(R.id.solThree);
        questionTxt = findViewById(R.id.questionId);
        segmentedProgressBar = findViewById(R.id.segmented_progressbar);
        //Progressbars
        pbtop = findViewById(R.id.segmented_progressbar2);
        // pbtop counts questions: it starts with one completed segment for the first question and
        // gains one each time startNew shows another.
        pbtop.setCompletedSegments(1);
        normalfont = Typeface.createFromAsset(getAssets(),"fonts/Ruda-Regular.ttf");
        boldfont = Typeface.createFromAsset(getAssets(),"fonts/Quicksand-Bold.ttf");
        questionTxt.setTypeface(boldfont);
        oneAns.setTypeface(normalfont);
        twoAns.setTypeface(normalfont);
        threeAns.setTypeface(normalfont);

        // Fills the question, the three choices and answerHint for the first question before the
        // timer starts.
        getRandom();

        oneAns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (answered) return;
                answered = true;
                // The choice text, an integer written by getSol such as "-7", is parsed back to an
                // int and compared with answerHint.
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

        segmentedProgressBar.setSegmentCount(1);
        segmentedProgressBar.setContainerColor(Color.WHITE);
        segmentedProgressBar.setFillColor(getResources().getColor(R.color.colorPrimary));
        pbtop.setFillColor(getResources().getColor(R.color.colorAccent));

        // A single timer whose full length is one question's time; each one-second tick only
        // drives the bar. startNew cancels and restarts it, so each question gets the full time
        // again. If it expires, the whole test ends at once with the score so far.
        countDownTimer = new CountDownTimer(mytimefortest, 1000) {
            public void onTick(long millisUntilFinished) {
                segmentedProgressBar.playSegment(mytimefortest);

            }

            public void onFinish() {
                // Setting answered first stops a tap from counting during the 400 ms before the
                // result screen opens.
                answered = true;
                ontestCompleted();
            }
        }.start();
    }

    /**
     * Picks one of twelve range profiles, then an operation code. Most profiles draw the code from
     * 1..5, where 4 is division and 5 falls back to addition, so addition is twice as likely as
     * each other operation. Profiles 6, 11 and 12 draw from 1..3 and give only addition,
     * subtraction or multiplication.
     */
    private void getRandom() {
        int x = 0, y = 0;
        Random r = new Random();
        //select a ramdom type
        Random randomGen = new Random();
        int type = randomGen.nextInt(12) + 1;

        //select difficulty levelp
        switch (type) {
            case 1:
                x = r.nextInt(15);
                y = r.nextInt(10) + 1;
                randomQuestion = r.nextInt(5) + 1;
                randomQuestionMethod(randomQuestion, x, y);

                break;
            case 2:
                // Operands may be negative or zero here: x is in -10..10 and y in -10..20. For
                // example, nextInt(21) returning 3 gives x = -7.
                x = r.nextInt(21) - 10;
                y = r.nextInt(31) - 10;
                randomQuestion = r.nextInt(5) + 1;
                randomQuestionMethod(randomQuestion, x, y);
                break;
            case 3:
                x = r.nextInt(30);
                y = r.nextInt(24) + 1;
                randomQuestion = r.nextInt(5) + 1;
                randomQuestionMethod(randomQuestion, x, y);
                break;
            case 4:
                x = r.nextInt(31) - 10;
                y = r.nextInt(20) + 1;
                randomQuestion = r.nextInt(5) + 1;
                randomQuestionMethod(randomQuestion, x, y);
                break;
            case 5:
                x = r.nextInt(31) - 20;
                y = r.nextInt(20) + 1;
                randomQuestion = r.nextInt(5) + 1;
                randomQuestionMethod(randomQuestion, x, y);
                break;
            case 6:
                x = r.nextInt(51) - 30;
                y = r.nextInt(20) + 1;
                randomQuestion = r.nextInt(3) + 1;
                randomQuestionMethod(randomQuestion, x, y);
                break;

            case 7:
                x = r.nextInt(31) - 10;
                y = r.nextInt(51) - 20;
                randomQuestion = r.nextInt(5) + 1;
                randomQuestionMethod(randomQuestion, x, y);
                break;
            case 8:
                x = r.nextInt(51) - 20;
                y = r.nextInt(31) - 10;
                randomQuestion = r.nextInt(5) + 1;
                randomQuestionMethod(randomQuestion, x, y);
                break;
            case 9:
                // Widest range: x runs from -60 to 25, with y in 1..30.
                x = r.nextInt(86) - 60;
                y = r.nextInt(30) + 1;
                randomQuestion = r.nextInt(5) + 1;
                randomQuestionMethod(randomQuestion, x, y);
                break;
            case 10:
                x = r.nextInt(31) - 10;
                y = r.nextInt(71) - 40;
                randomQuestion = r.nextInt(5) + 1;
                randomQuestionMethod(randomQuestion, x, y);
                break;
            case 11:
                x = r.nextInt(31) - 10;
                y = r.nextInt(36) - 25;
                randomQuestion = r.nextInt(3) + 1;
                randomQuestionMethod(randomQuestion, x, y);
                break;
            case 12:
                x = r.nextInt(46) - 25;
                y = r.nextInt(39) - 20;
                randomQuestion = r.nextInt(3) + 1;
                randomQuestionMethod(randomQuestion, x, y);
                break;
            default:
                x = r.nextInt(25);
                y = r.nextInt(24) + 1;
                randomQuestion = r.nextInt(3) + 1;
                randomQuestionMethod(randomQuestion, x, y);
                break;

        }
    }

    /**
     * Builds the choices for correctAns: the answer plus two distractors from one of eleven
     * patterns, made distinct, then copied into the shared solution list, shuffled and written to
     * the three TextViews in list order. It returns correctAns unchanged, so the caller stores the
     * true answer in answerHint.
     */
    private int getSol(int correctAns) {
        int[] solColl = {0, 0, 0};
        Random r = new Random();
        // Gives 1..11, one case per distractor pattern. For some answers a distractor equals
        // another choice (case 11 with 0 gives 0, 5, 0, and case 9 with 2 gives 2, 2, 6); it is
        // moved up below until all three differ.
        int randomfirst = r.nextInt(11) + 1;
        switch (randomfirst) {
            case 1:

                solColl[0] = correctAns;
                solColl[1] = correctAns + 1;
                solColl[2] = correctAns - 1;
                break;
            case 2:

                solColl[0] = correctAns;
                solColl[1] = correctAns + 10;
                solColl[2] = correctAns - 7;
                break;
            case 3:

                solColl[0] = correctAns;
                solColl[1] = correctAns + 5;
                solColl[2] = correctAns - 5;
                break;
            case 4:

                solColl[0] = correctAns;
                solColl[1] = correctAns - 10;
                solColl[2] = correctAns + 1;
                break;
            case 5:

                solColl[0] = correctAns;
                solColl[1] = correctAns - 3;
                solColl[2] = correctAns + 3;
                break;
            case 6:

                solColl[0] = correctAns;
                solColl[1] = correctAns - 3;
                solColl[2] = correctAns + 6;
                break;
            // Patterns 7 to 11 scale or negate the answer, so their distractors spread further for
            // large answers. With 12, case 8 gives 12, 26 and -21.
            case 7:
                solColl[0] = correctAns;
                solColl[1] = -correctAns + 6;
                solColl[2] = correctAns + correctAns - 2;
                break;
            case 8:
                solColl[0] = correctAns;
                solColl[1] = 2 * correctAns + 2;
                solColl[2] = -correctAns - 9;
                break;
            case 9:
                solColl[0] = correctAns;
                solColl[1] = 2 * correctAns - 2;
                solColl[2] = 2 * correctAns + 2;
                break;
            case 10:
                solColl[0] = correctAns;
                solColl[1] = 3 * correctAns - 3;
                solColl[2] = 2 * correctAns + 2;
                break;
            case 11:
                solColl[0] = correctAns;
                solColl[1] = correctAns + 5;
                solColl[2] = 2 * correctAns;
                break;
        }
        // One step is enough for the second choice, but the third may need two: 5, 6, 5 becomes 5,
        // 6, 6 and then 5, 6, 7.
        if (solColl[1] == solColl[0]) solColl[1]++;
        while (solColl[2] == solColl[0] || solColl[2] == solColl[1]) solColl[2]++;
        // solution is reused for every question, so it is cleared before the new three values go
        // in.
        solution.clear();
        for (int i1 : solColl) {
            solution.add(i1);
        }
        //Shuffle the list
        Collections.shuffle(solution);
        oneAns.setText(String.valueOf(solution.get(0)));
        twoAns.setText(String.valueOf(solution.get(1)));
        threeAns.setText(String.valueOf(solution.get(2)));

        return correctAns;
    }
    int i=0;
    /**
     * count is the number of the question on screen and starts at 1. While it is below 10 another
     * question follows, so the tenth answer takes the else branch and ends the test, for ten
     * questions in all.
     */
    private void startNew() {
        if (count < 10) {
            count += 1;
            // The timer is stopped during the pause so it cannot expire and end the test while the
            // tapped choice is still coloured.
            countDownTimer.cancel();
            segmentedProgressBar.reset();
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If the activity is already finishing, e.g. after onPause, the delayed step
                    // does nothing instead of loading a question.
                    if (isFinishing()) return;
                    // Do something after 400ms
                    oneAns.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    twoAns.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    threeAns.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    getRandom();
                    // Taps are accepted again only once the new question and its choices are in
                    // place.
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

    List<Integer> solution = new ArrayList<>();
    /**
     * Delay in milliseconds that keeps the green or red choice visible before the next question or
     * the result screen.
     */
    private final int ANSWER_DISPLAY_LENGTH = 400;
    int count=1, scoreCount=0;

    @Override
    protected void onPause() {
        super.onPause();
        countDownTimer.cancel();
        finish();
    }

    private void setScore() {
        // scoreCount counts correct taps for this quiz only and becomes the "score" extra; the
        // database call records the answer separately.
        scoreCount++;
        db.addCorrect();

    }

    private void setWrongScore() {
        // A wrong answer changes only the database tally; a timed-out question calls neither
        // method.
        db.addWrong();
    }

    /**
     * Sends the level, the count of correct taps and this activity's class name, the same extras
     * MemoryResultActivity reads to offer a replay. The 400 ms delay keeps the last choice
     * coloured.
     */
    private void ontestCompleted() {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i=new Intent(MixActivity.this,MathResultActivity.class);
                i.putExtra("level",levelnumber);
                i.putExtra("score",scoreCount);
                i.putExtra("type","mix");
                i.putExtra("classname","st.info.teachers.Moregames.MixActivity");
                startActivity(i);
                finish();
            }
        }, ANSWER_DISPLAY_LENGTH);
    }
    private void randomQuestionMethod(int randomQuestion,int x,int y){
        switch (randomQuestion) {
            case 1:
                answerHint = getSol(x + y);
                questionTxt.setText(x + " + " + y);
                break;
            case 2:
                answerHint = getSol(x - y);
                questionTxt.setText(x + " - " + y);
                break;
            case 3:
                answerHint = getSol(x * y);
                questionTxt.setText(x + " X " + y);
                break;
            case 4:
                // Division is rebuilt so it comes out whole. A zero divisor is replaced by 1..20,
                // and x becomes y times 0..9, negated one time in five. With y = 6 and a
                // multiplier of 4 the question is 24 ÷ 6 with answer 4, and a negative y works the
                // same way, e.g. -12 ÷ -3 = 4.
                Random r = new Random();
                if(y==0) {
                    y = r.nextInt(20) + 1;
                }
                x = r.nextInt(10) * y;
                if (r.nextInt(5) == 1) {
                    x = -x;
                }
                answerHint = getSol(x / y);
                questionTxt.setText(x + " \u00f7 " + y);
                break;
            default:
                answerHint = getSol(x + y);
                questionTxt.setText(x + " + " + y);
                break;

        }

    }
}
