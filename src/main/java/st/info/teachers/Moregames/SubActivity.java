/*
 * Runs a timed ten-question subtraction quiz in which each question shows an expression and three
 * numeric choices, one of them correct. onCreate reads the per-question time from Timescheduler,
 * builds the first question with getRandom, which sets answerHint through getSol, and starts the
 * countdown. A click leads to startNew, which after a short pause loads the next question or,
 * after the tenth, calls ontestCompleted to pass level and score to MathResultActivity. A timeout
 * ends the whole quiz at once. The answered flag, count, scoreCount and one shared CountDownTimer
 * tie these steps together.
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

public class SubActivity extends AppCompatActivity  {
    int levelnumber;
    Intent intentlevel;
    /**
     * Holds the current question's three choices in shuffled display order; getSol clears and
     * refills it for every question.
     */
    List<Integer> solution;
    TextView oneAns, twoAns, threeAns, questionTxt;
    Typeface normalfont, boldfont;
    SegmentedProgressBar segmentedProgressBar, pbtop;
    CountDownTimer countDownTimer;
    Timescheduler mytimer;
    DatabaseHandler db;
    /**
     * Milliseconds allowed per question, read once in onCreate; every question uses this length,
     * since the same CountDownTimer is restarted each time.
     */
    int mytimefortest;
    /**
     * Milliseconds the green or red feedback stays visible before the next question or the result
     * screen appears.
     */
    private final int ANSWER_DISPLAY_LENGTH = 400;
    /**
     * count is the number of the question on screen, starting at 1, and scoreCount counts correct
     * clicks only.
     */
    int count = 1, scoreCount = 0;
    /**
     * Correct result of the current question as returned by getSol; clicks compare button text
     * against it.
     */
    int answerHint;
    /**
     * Set by the first click or by a timeout so later clicks on the same question are ignored;
     * startNew clears it only once the next question is on screen.
     */
    boolean answered;
    public SubActivity() {
        solution = new ArrayList<>();
    }
    int i = 0;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add);
        // get the level number passed in with the intent
        intentlevel = getIntent();
        // Defaults to 1 when the intent carries no level; the value is only passed on to the
        // result screen and does not affect which questions are asked.
        levelnumber = intentlevel.getIntExtra("level", 1);
        mytimer = new Timescheduler(getApplicationContext());
        // Falls back to 6500 ms when no quiz time has been saved.
        mytimefortest = mytimer.getmytime();

        //initialization of screen elements
        {

            oneAns = findViewById(R.id.solOne);
            twoAns = findViewById(R.id.solTwo);
            threeAns = findViewById(R.id.solThree);
            questionTxt = findViewById(R.id.questionId);
            segmentedProgressBar = findViewById(R.id.segmented_progressbar);
            pbtop = findViewById(R.id.segmented_progressbar2);
            // The top bar starts with one segment filled for the first question and gains one per
            // later question, so it shows the current question number.
            pbtop.setCompletedSegments(1);
            normalfont = Typeface.createFromAsset(getAssets(), "fonts/Ruda-Regular.ttf");

            boldfont = Typeface.createFromAsset(getAssets(), "fonts/Quicksand-Bold.ttf");
            questionTxt.setTypeface(boldfont);
            oneAns.setTypeface(normalfont);
            twoAns.setTypeface(normalfont);
            threeAns.setTypeface(normalfont);
        }

        db = new DatabaseHandler(getApplicationContext());
        // Must run after the three answer views are assigned, because getSol writes the choices
        // into them.
        getRandom();
        // See if user selects an item
        oneAns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores clicks once this question is answered or timed out, so each question
                // scores at most once.
                if (answered) return;
                answered = true;
                // The text always holds an integer written by getSol, and since the three values
                // differ, only the button holding answerHint can match.
                if (Integer.parseInt(oneAns.getText().toString()) ==answerHint) {
                    oneAns.setBackgroundColor(Color.GREEN);
                    setScore();
                } else {
                    oneAns.setBackgroundColor(Color.RED);
                    setWrongScore();
                }
                // Called for right and wrong answers alike, so every click moves the quiz on.
                startNew();
            }
        });

        // See if user selects an item
        twoAns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // Uses the same guard, check and advance as the first two buttons.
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

        // A single segment stands for the current question's time; startNew resets it before each
        // new question.
        segmentedProgressBar.setSegmentCount(1);
        segmentedProgressBar.setContainerColor(Color.WHITE);
        segmentedProgressBar.setFillColor(getResources().getColor(R.color.colorPrimary));
        pbtop.setFillColor(getResources().getColor(R.color.colorAccent));
        // Ticks once a second for mytimefortest ms; the same object is cancelled and started again
        // for each question.
        countDownTimer = new CountDownTimer(mytimefortest, 1000) {
            public void onTick(long millisUntilFinished) {
                // Passes the whole question time on every tick, not the time remaining.
                segmentedProgressBar.playSegment(mytimefortest);
            }

            public void onFinish() {
                // Blocks clicks before the result screen opens; a timeout ends the entire quiz,
                // and the unanswered question counts toward neither score.
                answered = true;
                // if the user couldnt answer the question //
                ontestCompleted();
            }
        }.start();
    }

    private void getRandom() {
        Random r = new Random();
        // Picks one of twelve operand ranges with equal chance. For example, case 1 draws x in
        // 0..14 and y in 1..10, so results span -10..13, and x=4, y=9 shows 4 - 9 with answer -5.
        int minuus = 1 + new Random().nextInt(12);
        int result = 0;

        switch (minuus) {
            case 1: {
                int x = r.nextInt(15);
                int y = r.nextInt(10) + 1;
                result = x - y;
                // getSol fills the buttons and returns result unchanged, so answerHint always
                // equals the value offered as correct.
                answerHint = getSol(result);
                String operation = x + " " + "-" + " " +y;
                questionTxt.setText(operation);
                break;
            }

            case 2: {
                // Operands can be negative here: a spans -10..10 and b spans -10..20, so an
                // expression such as 3 - -7 with answer 10 can appear.
                int a = r.nextInt(21) - 10;
                int b = r.nextInt(31) - 10;
                result = a - b;
                answerHint = getSol(result);
                String operation = a + " " + "-" + " " +b;
                questionTxt.setText(operation);
                break;
            }

            case 3: {
                int a = r.nextInt(30);
                int b = r.nextInt(24) + 1;
                result = a - b;
                answerHint = getSol(result);
                String operation = a + " " + "-" + " " +b;
                questionTxt.setText(operation);
                break;
            }

            case 4: {
                int a = r.nextInt(31) - 10;
                int b = r.nextInt(50) + 1;
                result = a - b;
                answerHint = getSol(result);
                String operation = a + " " + "-" + " " +b;
                questionTxt.setText(operation);
                break;
            }

            case 5: {
                int a = r.nextInt(61) - 20;
                int b = r.nextInt(50) + 1;
                result = a - b;
                answerHint = getSol(result);
                String operation = a + " " + "-" + " " +b;
                questionTxt.setText(operation);
                break;
            }

            case 6: {
                int a= r.nextInt(71)-30;
                int b=r.nextInt(50)+1;
                result=a-b;
                answerHint = getSol(result);
                String operation =a+ " " +"-"+ " " +b ;
                questionTxt.setText(operation);

                break;
            }

            case 7: {
                int a= r.nextInt(61)-10;
                int b=r.nextInt(31)+20;
                result=a-b;
                answerHint = getSol(result);
                String operation =a+ " " +"-"+ " " +b ;
                questionTxt.setText(operation);


                break;
            }

            case 8: {
                int a= r.nextInt(71)-20;
                int b=r.nextInt(91)-50;
                result=a-b;
                answerHint = getSol(result);
                String operation =a+ " " +"-"+ " " +b ;
                questionTxt.setText(operation);


                break;
            }

            case 9: {
                int a= r.nextInt(86)-60;
                int b=r.nextInt(50)+1;
                result=a-b;
                answerHint = getSol(result);
                String operation =a+ " " +"-"+ " " +b ;
                questionTxt.setText(operation);


                break;
            }

            case 10: {
                int a= r.nextInt(31)-10;
                int b=r.nextInt(21)+50;
                result=a-b;
                answerHint = getSol(result);
                String operation =a+ " " +"-"+ " " +b ;
                questionTxt.setText(operation);


                break;
            }

            case 11: {
                // a spans -80..70 and b spans -25..10, so results range from -90 to 95.
                int a= r.nextInt(151)-80;
                int b=r.nextInt(36)-25;
                result=a-b;
                answerHint = getSol(result);
                String operation =a+ " " +"-"+ " " +b ;
                questionTxt.setText(operation);


                break;
            }

            case 12: {
                int a= r.nextInt(146)-85;
                int b=r.nextInt(39)-20;
                result=a-b;
                answerHint = getSol(result);
                String operation =a+ " " +"-"+ " " +b ;
                questionTxt.setText(operation);


                break;
            }
            default: {
                int x = r.nextInt(25);
                int y = r.nextInt(24) + 1;
                result = x - y;
                answerHint = getSol(result);

                String operation = x + " " + "-" + " " +y;
                questionTxt.setText(operation);
                break;
            }
        }
    }
    /**
     * Fills the three buttons with the correct value a and two distractors, then returns a. For
     * some a a distractor equals another choice (with m=11 and a=0: 0, 5, 0); it is moved up until
     * all three differ, since clicks compare values, not positions.
     */
    private int getSol(int a) {
        int ans;
        // m in 1..11 chooses a distractor pattern; some patterns scale a, so distractors can lie
        // far from the answer, e.g. m=10 with a=-12 gives -37 and -23.
        int m=new Random().nextInt(11) + 1;
        int [] arr=new int [3];

        if(m==1){
            arr[0]=a;
            arr[1]=a+1;
            arr[2]=a-1;
        }
        else if(m==2) {
            arr[0] = a;
            arr[1] = a + 10;
            arr[2] = a - 7;
        }
        else if(m==3) {
            arr[0] = a;
            arr[1] = a + 5;
            arr[2] = a - 5;
        }
        else if(m==4) {
            arr[0] = a;
            arr[1] =a-10;
            arr[2] = a+1;
        }
        else if(m==5) {
            arr[0] = a;
            arr[1] =a-3;
            arr[2] = a+3;
        }
        else if(m==6) {
            arr[0] = a;
            arr[1] =a-3;
            arr[2] = a+6;
        }
        else if(m==7) {
            arr[0] = a;
            arr[1] =-a+7;
            arr[2] = a + a- 4;
        }
        else if(m==8) {
            arr[0] = a;
            arr[1] =a*2-8;
            arr[2] = -a-3;
        }
        else if(m==9) {
            arr[0] = a;
            arr[1] =a*2-2;
            arr[2] = a*2+2;
        }
        else if(m==10) {
            arr[0] = a;
            arr[1] =a*3-1;
            arr[2] = 2*a+1;
        }
        else if(m==11) {
            arr[0] = a;
            arr[1] =a+5;
            arr[2] = 2*a;
        }

        // For example, m=8 and a=8 give 8, 8, -11, so the second becomes 9. The loop then moves
        // the third up at most twice; m=10 and a=-1 give -1, -4, -1, and the third becomes 0.
        if (arr[1] == arr[0]) arr[1]++;
        while (arr[2] == arr[0] || arr[2] == arr[1]) arr[2]++;
        ans = a;
        // Cleared first so that only the current three choices are shuffled and shown.
        solution.clear();
        for (int j = 0; j < 3; j++) {
            solution.add(arr[j]);
        }
        // Before the shuffle the answer always sits first; shuffling decides which button holds
        // it.
        Collections.shuffle(solution);
        oneAns.setText(solution.get(0).toString());
        twoAns.setText(solution.get(1).toString());
        threeAns.setText(solution.get(2).toString());
         return ans;
    }

    private void startNew(){
        // count is the question just answered; below 10 another one follows, so ten are asked in
        // total.
        if(count<10){
            count++;
            // Stops the countdown during the feedback pause so it cannot expire and end the quiz
            // in the meantime.
            countDownTimer.cancel();
            segmentedProgressBar.reset();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skips the setup if the activity is already closing, e.g. after onPause
                    // called finish during the pause.
                    if (isFinishing()) return;
                    oneAns.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    twoAns.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    threeAns.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    getRandom();
                    // Cleared only after the new choices are in place, so clicks during the pause
                    // stay ignored.
                    answered = false;
                    pbtop.incrementCompletedSegments();
                    // Calling start on a cancelled CountDownTimer begins a fresh countdown of the
                    // full question time.
                    countDownTimer.start();
                }
            }, ANSWER_DISPLAY_LENGTH);

        }else{

            // After the tenth answer the timer is stopped so that its onFinish cannot call
            // ontestCompleted a second time.
            countDownTimer.cancel();
            segmentedProgressBar.reset();
            ontestCompleted();
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen cancels the countdown and closes the quiz, so a test is not resumed
        // when the user comes back.
        countDownTimer.cancel();
        finish();
    }
    // set score count in function
    private void setScore() {
        // scoreCount covers this run only and is what the result screen receives; the database
        // call records the answer separately.
        scoreCount++;
        db.addCorrect();

    }
    // record a wrong answer
    private void setWrongScore() {
        // Wrong answers leave scoreCount unchanged; only the database handler is told.
        db.addWrong();

    }


    private void ontestCompleted(){
        // Reached after the tenth answer or on a timeout; waits ANSWER_DISPLAY_LENGTH so the last
        // green or red colour is seen before MathResultActivity opens.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                {      /*
                        Create an Intent that will start the result activity
                       */
                    Intent i =new Intent(SubActivity.this, MathResultActivity.class);
                    // pass the level number
                    i.putExtra("level", levelnumber);
                    // pass the user's score
                    i.putExtra("score", scoreCount);
                    // Marks the score as coming from the subtraction quiz and names this class,
                    // alongside level and score.
                    i.putExtra("type", "sub");
                    i.putExtra("classname", "st.info.teachers.Moregames.SubActivity");
                    startActivity(i);

                    // Finishing removes the quiz from the back stack, so Back from the results
                    // does not reopen a finished test.
                    finish();
                }
            }
        },ANSWER_DISPLAY_LENGTH);

    }


}
