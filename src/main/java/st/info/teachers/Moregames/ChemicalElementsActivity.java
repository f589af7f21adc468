/*
 * Runs a ten-question timed quiz whose answers are numbers shown as the chemical element at that
 * position in the element_name and element_symbol arrays. onCreate reads the time limit, loads
 * both arrays, wires two answer views and starts a CountDownTimer. getRandom builds a small
 * arithmetic question, and getSol turns the correct number and one distractor into element labels.
 * Because the views show names, each choice's number is kept in the view's hint, and the click
 * handlers compare the hint with answerHint. startNew and ontestCompleted share the same
 * ten-question flow, feedback delay and result hand-off as the other quiz screens.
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

public class ChemicalElementsActivity extends AppCompatActivity {

    TextView oneAns,twoAns,questionTxt;
    SegmentedProgressBar segmentedProgressBar;
    SegmentedProgressBar pbtop;
    int i = 0;
    Typeface boldfont,normalfont;
    List<Integer> solution = new ArrayList<>();

    /**
     * Milliseconds the coloured feedback stays visible before the next question or the result
     * screen.
     */
    private final int ANSWER_DISPLAY_LENGTH = 400;
    int answerHint;
    boolean answered;
    /**
     * Starts at 1 because onCreate shows the first question; after the tenth answer startNew moves
     * to the results.
     */
    int count = 1;
    int scoreCount = 0;
    CountDownTimer countDownTimer;
    int levelnumber,mytimefortest;
    /**
     * Both arrays are read with the same index in getSol, so entry n of each must describe the
     * same element.
     */
    String [] elementArray,symbolArray;
    DatabaseHandler db;
    Timescheduler mytimer;
    Intent intentlevel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chemical_elements);
        intentlevel = getIntent();
        levelnumber = intentlevel.getIntExtra("level", 1);
        mytimer = new Timescheduler(getApplicationContext());
        // Per-question countdown length in milliseconds; when it runs out, onFinish ends the whole
        // quiz.
        mytimefortest= mytimer.getmytime();
        elementArray = getResources().getStringArray(R.array.element_name);
        symbolArray = getResources().getStringArray(R.array.element_symbol);
        oneAns = findViewById(R.id.solOne);
        twoAns = findViewById(R.id.solTwo);
        questionTxt   = findViewById(R.id.questionId);
        segmentedProgressBar = findViewById(R.id.segmented_progressbar);
        pbtop = findViewById(R.id.segmented_progressbar2);
        // One segment is filled for the first question, and startNew adds one for each later
        // question.
        pbtop.setCompletedSegments(1);
        normalfont = Typeface.createFromAsset(getAssets(), "fonts/Ruda-Regular.ttf");
        boldfont = Typeface.createFromAsset(getAssets(), "fonts/Quicksand-Bold.ttf");
        questionTxt.setTypeface(boldfont);
        oneAns.setTypeface(normalfont);
        twoAns.setTypeface(normalfont);
        db = new DatabaseHandler(getApplicationContext());
        getRandom();
        oneAns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (answered) return;
                answered = true;

                // The hint holds the choice's number, while the text holds a name and symbol that
                // could not be parsed as an integer.
                if (Integer.parseInt(oneAns.getHint().toString()) == answerHint)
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
                if (Integer.parseInt(twoAns.getHint().toString()) == answerHint)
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
     * flag is 1 to 4, so exactly one of the four numbered cases runs. Answer ranges: case 1 gives
     * 2 to 118, case 2 gives 5 to 117, case 3 gives 1 to 110, case 4 gives 10 to 110.
     */
    private void getRandom() {

        Random random = new Random();

        int flag = new Random().nextInt(4) + 1;
        String question;
        switch (flag) {
            case 1:
                // Example: 30 + 12 shows "30 + 12" and sets answerHint to 42, while the choices
                // show the elements at positions 42 and its distractor.
                int index1 = random.nextInt(60) + 1;
                int index2 = random.nextInt(58) + 1;
                answerHint = Math.abs(index1 + index2);
                answerHint = getSol(answerHint);
                question = index1 + " + " + index2;
                questionTxt.setText(question);

                break;
            case 2:
                int index3 = random.nextInt(50) + 1;
                // index4 falls in 55 to 118 and index3 in 1 to 50, so index4 minus index3 is
                // always at least 5.
                int index4 = random.nextInt(64) + 55;
                answerHint = Math.abs(index4 - index3);
                answerHint = getSol(answerHint);
                question = index4 + " - " + index3;
                questionTxt.setText(question);

                break ;
            case 3:
                 // Factors are 1 to 10 and 1 to 11, so the product is 1 to 110.
                 index3 = random.nextInt(10) + 1;
                 index4 = random.nextInt(11) +1;
                answerHint = Math.abs(index3 * index4);
                answerHint = getSol(answerHint);
               question = index3+" X "+index4;
                questionTxt.setText(question);

                break ;

            case 4:
                index1 = random.nextInt(101 ) + 10;
                answerHint = index1;
                answerHint = getSol(answerHint);
                question = Integer.toString(index1);
                questionTxt.setText(question);

                break ;

            default:
                index1 = random.nextInt(101 ) + 10;
                answerHint = index1;
                answerHint = getSol(answerHint);
                question = Integer.toString(index1);
                questionTxt.setText(question);
                break;
        }


            }



    /**
     * Keeps minMark as the correct choice and derives a distractor from its size, checking 1 and
     * 118 before the ranges. Examples: 1 gives 4, 118 gives 108, 112 gives 110, 75 gives 72, 55
     * gives 45, 40 gives 45, 12 gives 17. It returns minMark unchanged.
     */
    private int getSol(int minMark) {

        int[] choices = new int[2];

        if (minMark==1) {choices[0] = minMark; choices[1] = minMark+3;
        }else if (minMark==118) {choices[0] = minMark; choices[1] = minMark-10;

        }else if (minMark>=110) { choices[0] = minMark; choices[1] = minMark-2;}
        else if (minMark>=70) { choices[0] = minMark; choices[1] = minMark-3;

        }else if (minMark>=50) { choices[0] = minMark; choices[1] = minMark-10;

        }else if (minMark>=30) { choices[0] = minMark; choices[1] = minMark+5;
        }  else {choices[0] = minMark; choices[1] = minMark+5;

        }

        // solution is reused for every question, so it is cleared before the new pair is added.
        solution.clear();
        for (int i = 0; i < 2 ; i++)
            solution.add(choices[i]);

        // assign ans to a random button from buttons array
        Collections.shuffle(solution);
        // Each view shows the name with the symbol in brackets, and its hint stores the number
        // behind that label for the click check.
        oneAns.setText(elementArray[solution.get(0)]+" ( "+symbolArray[solution.get(0)  ]+" )");
        oneAns.setHint(solution.get(0).toString());
        twoAns.setText(elementArray[solution.get(1)]+" ( "+symbolArray[solution.get(1)  ]+" )");
        twoAns.setHint(solution.get(1).toString());

        return minMark;
    }

    /**
     * Answers 1 to 9 load another question; the tenth answer, when count is 10, ends the quiz.
     */
    private void startNew() {
        if (count < 10) {
            count++;
            // The timer is cancelled so it cannot end the quiz during the feedback pause; it
            // restarts at full length with the next question.
            countDownTimer.cancel();
            segmentedProgressBar.reset();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If the activity is already closing, the next question is not loaded into its
                    // views.
                    if (isFinishing()) return;
                    oneAns.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    twoAns.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    getRandom();
                    // answered is cleared only after the new question is shown, so taps always
                    // match the current answerHint.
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
        // Leaving the screen cancels the timer and closes the quiz for good.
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
     * After ANSWER_DISPLAY_LENGTH, passes level, score, type and this class's fully qualified name
     * to MathResultActivity, then finishes so Back does not return to the quiz.
     */
    private void ontestCompleted() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(ChemicalElementsActivity.this, MathResultActivity.class);
                intent.putExtra("level", levelnumber);
                intent.putExtra("score", scoreCount);
                intent.putExtra("type", "add");
                intent.putExtra("classname","st.info.teachers.Moregames.ChemicalElementsActivity");
                startActivity(intent);


                finish();
            }
        }, ANSWER_DISPLAY_LENGTH);
    }
}
