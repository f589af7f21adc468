/*
 * Runs a ten-question multiplication quiz on one screen. Each question shows a random product as
 * "a X b" with three numeric choices, and one of them is correct. onCreate sets up the views and a
 * shared CountDownTimer. getRandom then picks the operands, and getSol fills and shuffles the
 * choice buttons while the correct product is stored in answerHint. A click is graded against
 * answerHint, recorded through DatabaseHandler and passed to startNew, which either schedules the
 * next question after a short pause or ends the quiz; the result screen then gets the level and
 * the number of correct answers.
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

public class MultiplyActivity extends AppCompatActivity {
    SegmentedProgressBar segmentedProgressBar,pbtop;
    TextView oneAns,twoAns,threeAns,questionTxt;
    Intent intentlevel;
    int levelnumber;
    DatabaseHandler db;
    int i=0;
    /**
     * Product of the current question; a clicked button is graded by comparing its parsed text to
     * this value.
     */
    int answerHint;
    /**
     * Set on the first click and when the timer expires, so further clicks are ignored; it stays
     * true through the feedback pause and is cleared only once the next question is on screen.
     */
    boolean answered;
    public MultiplyActivity() {
    }
    /**
     * Holds the three choices of the current question; getSol clears and refills it each time, so
     * no value carries over from the previous question.
     */
    List<Integer> solution=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add);
        intentlevel=getIntent();
        // Falls back to level 1 when the launching intent has no "level" extra; the value is only
        // passed on to the result screen.
        levelnumber=intentlevel.getIntExtra("level",1);
        mytimer=new Timescheduler(getApplicationContext());
        // This duration becomes the per-question time limit of the CountDownTimer below, in
        // milliseconds.
        mytimefortest=mytimer.getmytime();
        db=new DatabaseHandler(getApplicationContext());
        oneAns=findViewById(R.id.solOne);
        twoAns=findViewById(R.id.solTwo);
        threeAns=findViewById(R.id.solThree);
        questionTxt=findViewById(R.id.questionId);
        segmentedProgressBar= findViewById(R.id.segmented_progressbar);
        pbtop= findViewById(R.id.segmented_progressbar2);
        // The top bar starts with one segment filled for the first question and gains one for each
        // later question in startNew.
        pbtop.setCompletedSegments(1);
        normalfont= Typeface.createFromAsset(getAssets(),"fonts/Ruda-Regular.ttf");
        boldfont= Typeface.createFromAsset(getAssets(),"fonts/Quicksand-Bold.ttf");
        questionTxt.setTypeface(boldfont);
        oneAns.setTypeface(normalfont);
        twoAns.setTypeface(normalfont);
        threeAns.setTypeface(normalfont);
        // Puts the first question on screen; count starts at 1 to account for it.
        getRandom();
        oneAns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops a second tap, on this or another choice, from grading the same question
                // twice.
                if (answered) return;
                answered = true;

                // The text was set from an int by getSol, so it parses back to that number.
                if(Integer.parseInt(oneAns.getText().toString())==answerHint){
                    oneAns.setBackgroundColor(Color.GREEN);
                    setScore();
                }
                else {
                    oneAns.setBackgroundColor(Color.RED);
                    setWrongScore();
                }
                // Called for both outcomes, so a wrong answer still advances the quiz.
                startNew();
            }
        });
        twoAns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (answered) return;
                answered = true;
                if(Integer.parseInt(twoAns.getText().toString())==answerHint){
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
        threeAns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (answered) return;
                answered = true;

                if(Integer.parseInt(threeAns.getText().toString())==answerHint){
                    threeAns.setBackgroundColor(Color.GREEN);
                    setScore();
                }

                else {
                    threeAns.setBackgroundColor(Color.RED);
                    setWrongScore();
                }
                startNew();
            }
        });
        // The lower bar has a single segment that tracks the current question's time and is reset
        // in startNew.
        segmentedProgressBar.setSegmentCount(1);

        segmentedProgressBar.setContainerColor(Color.WHITE);
        segmentedProgressBar.setFillColor(getResources().getColor(R.color.colorPrimary));
        pbtop.setFillColor(getResources().getColor(R.color.colorAccent));

        // The timer is reused: it is cancelled and restarted for each question, not recreated. The
        // first argument is the duration in milliseconds and ticks come every 1000 ms.
        countDownTimer = new CountDownTimer(mytimefortest, 1000) {

            @Override
            public void onTick(long leftTimeInMilliseconds) {


                segmentedProgressBar.playSegment(mytimefortest);
            }

            @Override
            public void onFinish() {
                // Running out of time ends the whole quiz, not just the current question; setting
                // answered first blocks clicks during the delay before the result screen opens.
                answered = true;

                ontestCompleted();
            }
        };
        countDownTimer.start();

    }
    CountDownTimer countDownTimer;
    /**
     * Milliseconds, used as the timer's total duration for each question.
     */
    int mytimefortest;
    Timescheduler mytimer;
    Typeface normalfont,boldfont;
    /**
     * Chooses one of twelve operand ranges at random and builds the question text. It relies on
     * getSol both to fill the choice buttons and to return the product for answerHint. Most ranges
     * include negative operands, so products of either sign come up.
     */
    private void getRandom(){
        /*
        * -ve * +ve==-ve
        * +ve * -ve==-ve
        * +ve * +ve==+ve
        * -ve * -ve==+ve
        * */

        int ca=0;
        Random rand=new Random();
        // nextInt(12)+1 yields 1 through 12, one value per case below.
        int caseValue = new Random().nextInt(12) + 1;
        switch (caseValue){
            case 1:
                ca = rand.nextInt(6);
                int cb = rand.nextInt(10) + 1;
                answerHint=getSol(ca*cb);
                String mul =ca+" X "+cb;
                questionTxt.setText(mul);
                break;
            case 2:
                // nextInt(21)-10 spans -10 to 10, so both operands may be negative or zero; draws
                // of 3 and 17 give "-7 X 7" with answer -49.
                ca =rand.nextInt(21)-10;
                cb = rand.nextInt(21)-10;
                answerHint=getSol(ca*cb);
                mul =ca+" X "+cb;
                questionTxt.setText(mul);
                break;
            case 3:
                ca = rand.nextInt(10);
                cb = rand.nextInt(14) + 1;
                answerHint=getSol(ca*cb);
                mul =ca+" X "+cb;
                questionTxt.setText(mul);
                break;
            case 4:
                // Ranges are built as nextInt(n)+offset: here -10 to 20 for the first operand and
                // 1 to 15 for the second.
                ca = rand.nextInt(31)-10;
                cb = rand.nextInt(15) + 1;
                answerHint=getSol(ca*cb);
                mul =ca+" X "+cb;
                questionTxt.setText(mul);
                break;
            case 5:
                ca = rand.nextInt(41)-20;
                cb = rand.nextInt(20) + 1;
                answerHint=getSol(ca*cb);
                mul =ca+" X "+cb;
                questionTxt.setText(mul);
                break;
            case 6:
                ca = rand.nextInt(41)-20;
                cb = rand.nextInt(15) + 1;
                answerHint=getSol(ca*cb);
                mul =ca+" X "+cb;
                questionTxt.setText(mul);
                break;
            case 7:
                ca = rand.nextInt(31)-10;
                cb = rand.nextInt(41)-20;
                answerHint=getSol(ca*cb);
                mul =ca+" X "+cb;
                questionTxt.setText(mul);
                break;
            case 8:
                ca = rand.nextInt(41)-20;
                cb = rand.nextInt(36)-20;
                answerHint=getSol(ca*cb);
                mul =ca+" X "+cb;
                questionTxt.setText(mul);
                break;
            case 9:
                ca = rand.nextInt(43)-20;
                cb = rand.nextInt(10)+1;
                answerHint=getSol(ca*cb);
                mul =ca+" X "+cb;
                questionTxt.setText(mul);
                break;
            case 10:
                ca = rand.nextInt(31)-10;
                cb = rand.nextInt(37)-20;
                answerHint=getSol(ca*cb);
                mul =ca+" X "+cb;
                questionTxt.setText(mul);
                break;
            case 11:
                ca = rand.nextInt(41)-20;
                cb = rand.nextInt(31)-20;
                answerHint=getSol(ca*cb);
                mul =ca+" X "+cb;
                questionTxt.setText(mul);
                break;
            case 12:
                ca = rand.nextInt(41)-20;
                cb = rand.nextInt(39)-20;
                answerHint=getSol(ca*cb);
                mul =ca+" X "+cb;
                questionTxt.setText(mul);
                break;
            default:
                ca = rand.nextInt(25);
                cb = rand.nextInt(24) + 1;
                answerHint=getSol(ca*cb);
                mul =ca+" X "+cb;
                questionTxt.setText(mul);
                break;

        }

    }

    /**
     * Builds the three choices for product ans. Slot 0 holds the correct value and the other two
     * are distractors from one of eleven patterns, then the list is shuffled onto the buttons. ans
     * is returned unchanged so the caller can store it as answerHint.
     */
    private int getSol(int ans){
        int[] sol=new int[3];
        Random rand=new Random();
        // Selects the distractor pattern, 1 to 11, one per branch below.
        int cs=rand.nextInt(11)+1;
        if(cs==1){
            sol[0]=ans;
            sol[1]=ans+1;
            sol[2]=ans-1;
        }
        else if(cs==2){
            sol[0]=ans;
            sol[1]=ans+10;
            sol[2]=ans-7;
        }
        else if(cs==3){
            sol[0]=ans;
            sol[1]=ans+5;
            sol[2]=ans-5;
        }
        else if(cs==4){
            sol[0]=ans;
            sol[1]=ans-10;
            sol[2]=ans+1;
        }
        else if(cs==5){
            sol[0]=ans;
            sol[1]=ans-3;
            sol[2]=ans+3;
        }
        else if(cs==6){
            sol[0]=ans;
            sol[1]=ans-3;
            sol[2]=ans+6;
        }
        else if(cs==7){
            sol[0]=ans;
            // This pattern flips the sign and doubles, so with ans = -4 it gives -1 and -4, and
            // the second collides with the answer.
            sol[1]=(-ans)-5;
            sol[2]=(ans+ans)+4;
        }
        else if(cs==8){
            sol[0]=ans;
            sol[1]=(ans*2)+4;
            sol[2]=(-ans)-9;
        }
        else if(cs==9){
            sol[0]=ans;
            sol[1]=(ans*2)-2;
            sol[2]=(ans*2)+2;
        }
        else if(cs==10){
            sol[0]=ans;
            sol[1]=(ans*3)+1;
            sol[2]=(ans*2)-8;
        }
        else if(cs==11){
            sol[0]=ans;
            sol[1]=ans+5;
            sol[2]=ans*2;
        }
        // A distractor equal to another choice (a product of 0 often gives one) is moved up until
        // all three differ.
        if(sol[1]==sol[0]) sol[1]++;
        while(sol[2]==sol[0]||sol[2]==sol[1]) sol[2]++;
        // After the collision check, that -4 example ends as -4, -1 and -3, since sol[2] moves up
        // one step.
        solution.clear();
        for(int i=0;i<3;i++){
            solution.add(sol[i]);
        }
        // Shuffling puts the correct value on a random button; grading matches by value, not by
        // position.
        Collections.shuffle(solution);
        oneAns.setText(solution.get(0).toString());
        twoAns.setText(solution.get(1).toString());
        threeAns.setText(solution.get(2).toString());
        return ans;
    }

    /**
     * count is the number of questions shown so far, starting at 1 for the one shown in onCreate;
     * scoreCount counts only correct answers.
     */
    int count=1,scoreCount=0;
    private void startNew(){
        // Questions 2 to 10 are scheduled from here; the answer to question 10 arrives with count
        // at 10 and ends the quiz.
        if(count<10){
            count=count+1;
            // Stopped at once so the timer cannot finish during the pause and end the quiz early.
            countDownTimer.cancel();
            segmentedProgressBar.reset();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The activity may already be finishing after onPause or the timer, and then
                    // the views are left alone.
                    if (isFinishing()) return;
                    oneAns.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    twoAns.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    threeAns.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    getRandom();
                    // Clicks are re-enabled only after the new choices are on screen.
                    answered = false;
                    pbtop.incrementCompletedSegments();
                    // Restarting the same timer object gives each question the full time limit
                    // again.
                    countDownTimer.start();

                }
            }, ANSWER_DISPLAY_LENGTH);
        }
        else {
            // Cancelling here stops onFinish from calling ontestCompleted a second time.
            countDownTimer.cancel();
            segmentedProgressBar.reset();
            ontestCompleted();
        }

    }

    /**
     * Milliseconds that the green or red feedback stays visible before the next question or the
     * result screen.
     */
    private final int ANSWER_DISPLAY_LENGTH = 400;
    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops the timer and finishes the activity, so an interrupted quiz is
        // not resumed.
        countDownTimer.cancel();
        this.finish();
    }

    /**
     * Raises the session total that goes to the result screen and also records the answer through
     * DatabaseHandler.
     */
    private void setScore(){
        scoreCount=scoreCount+1;
        db.addCorrect();
    }

    /**
     * Wrong answers are only recorded through DatabaseHandler; scoreCount is unchanged.
     */
    private void setWrongScore(){
        db.addWrong();
    }

    /**
     * Waits ANSWER_DISPLAY_LENGTH so the last colour can be seen, then passes the level, score,
     * quiz type and this class's name to MathResultActivity. It finishes this activity so the quiz
     * does not stay on the back stack.
     */
    private void ontestCompleted(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intentResult=new Intent(MultiplyActivity.this,MathResultActivity.class);
                intentResult.putExtra("level",levelnumber);
                intentResult.putExtra("score",scoreCount);
                intentResult.putExtra("type","mul");
                intentResult.putExtra("classname","st.info.teachers.Moregames.MultiplyActivity");
                startActivity(intentResult);
                finish();
            }
        }, ANSWER_DISPLAY_LENGTH);
    }
}
