/*
 * Runs a nine-button memory game. callRandom fills buttonNumbers with nine numbers, which sit on
 * disabled buttons for the player to memorise until start is pressed. Start covers them with "?",
 * shuffles a copy into shuffleId as the order of targets, and shows the first target in testOne.
 * Each press goes through checkGame, which compares the button's number with shuffleId[tempno]
 * and, on a match, advances tempno and the score; the click handler records a miss through db.
 * After the ninth press of any kind, ontestCompleted opens MemoryResultActivity with the level and
 * the match count.
 */
package st.info.teachers.Moregames;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import st.info.teachers.Moregames.Pojo.DatabaseHandler;
import st.info.teachers.R;

public class MemorizeActivity extends AppCompatActivity {
    MaterialButton one,seven,four,nine ,two,five,three,six,eight;
    MaterialButton startBtn;
    Intent intentlevel;
    /**
     * Read from the launching intent; this screen only passes it on to the result screen.
     */
    int levelnumber;
    DatabaseHandler db;
    TextView mTitle;
    /**
     * totalClick counts every press, hits and misses alike, and the game ends when it reaches 9.
     * tempno is the index in shuffleId of the current target and advances only on a hit, so it
     * never passes totalClick.
     */
    int totalClick=0,rightClick=0,tempno=0;
    /**
     * buttonNumbers[k] is the number behind button k, for k from 0 to 8, and keeps button order
     * for the whole game.
     */
    int []buttonNumbers;
    int scoreCount = 0;
    /**
     * shuffleId is buttonNumbers[0..8] in random order: the targets the player must find, one per
     * hit.
     */
    int[] shuffleId ;
    Typeface boldfont;
    Typeface normalfont;
    TextView testOne;
    /**
     * Delay in ms between the ninth press and opening the result screen.
     */
    private final int ANSWER_DISPLAY_LENGTH = 200;
    /**
     * Collects the drawn numbers; callRandomnew reads it to reject repeats.
     */
    ArrayList<Integer> gamelist = new ArrayList<Integer>();
    int[] tempId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memorize);
        intentlevel=getIntent();
        // Falls back to level 1 when the intent carries no "level" extra.
        levelnumber=intentlevel.getIntExtra("level",1);
        db= new DatabaseHandler(this.getApplicationContext());
        boldfont=  Typeface.createFromAsset(getAssets(), "fonts/Quicksand-Bold.ttf");
        normalfont= Typeface.createFromAsset(getAssets(), "fonts/Ruda-Regular.ttf");
        Toolbar toolbar=findViewById(R.id.toolbar);
        mTitle= toolbar.findViewById(R.id. toolbar_title);
        mTitle.setTypeface(boldfont);
        mTitle.setText("Memorize the numbers");
        // Only the first nine slots of buttonNumbers are used by the buttons and the shuffle.
        buttonNumbers = new int[20];
        shuffleId = new int[9];
        // This must run before the button texts are set below, since they read buttonNumbers[0..8].
        callRandom();
        one = this.findViewById(R.id.btnOne);
        two = this.findViewById(R.id.btnTwo);
        three = this.findViewById(R.id.btnThree);
        four = this.findViewById(R.id.btnFour);
        five = this.findViewById(R.id.btnFive);
        six = this.findViewById(R.id.btnSix);
        seven = this.findViewById(R.id.btnSeven);
        eight = this.findViewById(R.id.btnEight);
        nine = this.findViewById(R.id.btnNine);
        testOne = this.findViewById(R.id.btnTest);
        startBtn=this.findViewById(R.id.startBtnId);
        startBtn.setTypeface(normalfont);
        one.setTypeface(boldfont);
        two.setTypeface(boldfont);
        three.setTypeface(boldfont);
        four.setTypeface(boldfont);
        five.setTypeface(boldfont);
        six.setTypeface(boldfont);
        seven.setTypeface(boldfont);
        eight.setTypeface(boldfont);
        nine.setTypeface(boldfont);
        testOne.setTypeface(boldfont);
        one.setText(Integer.toString(buttonNumbers[0]));
        two.setText(Integer.toString(buttonNumbers[1]));
        three.setText(Integer.toString(buttonNumbers[2]));
        four.setText(Integer.toString(buttonNumbers[3]));
        five.setText(Integer.toString(buttonNumbers[4]));
        six.setText(Integer.toString(buttonNumbers[5]));
        seven.setText(Integer.toString(buttonNumbers[6]));
        eight.setText(Integer.toString(buttonNumbers[7]));
        nine.setText(Integer.toString(buttonNumbers[8]));
        // Buttons stay disabled while the numbers are shown for memorising. A press now would be
        // checked against shuffleId, which is still all zeros because shuffle has not run.
        one.setEnabled(false);
        two.setEnabled(false);
        three.setEnabled(false);
        four.setEnabled(false);
        five.setEnabled(false);
        six.setEnabled(false);
        seven.setEnabled(false);
        eight.setEnabled(false);
        nine.setEnabled(false);
        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressing start ends the memorising phase: the numbers are covered and the
                // buttons become clickable.
                mTitle.setText("");
                testOne.setVisibility(View.VISIBLE);
                // Hiding the start button keeps it from being pressed again, which would reshuffle
                // the targets mid-game.
                startBtn.setVisibility(View.INVISIBLE);
                one.setEnabled(true);
                two.setEnabled(true);
                three.setEnabled(true);
                four.setEnabled(true);
                five.setEnabled(true);
                six.setEnabled(true);
                seven.setEnabled(true);
                eight.setEnabled(true);
                nine.setEnabled(true);
                one.setText("?");
                two.setText("?");
                three.setText("?");
                four.setText("?");
                five.setText("?");
                six.setText("?");
                seven.setText("?");
                eight.setText("?");
                nine.setText("?");
                // shuffle must run before changeImage, which reads shuffleId[tempno] to show the
                // first target.
                shuffle();
                // Shows the first target; nothing is scored yet, since no match has been made.
                changeImage();
            }
        });
        one.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Counted before checkGame, whose end-of-game test reads totalClick. The first
                // press makes it 1, and the ninth press ends the game.
                totalClick++;
                // Briefly reveals the number; on a miss, X replaces it straight away.
                one.setText(Integer.toString(buttonNumbers[0]));
                // A miss still uses up one of the nine presses, and db records a wrong answer.
                if (checkGame(buttonNumbers[0]) == false) {
                    setWrongScore();
                    one.setText("X");
                    one.setTextColor(getResources().getColor(R.color.red));
                    // After 500 ms the button goes back to "?" and stays enabled, so it can be
                    // tried again for a later target.
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            one.setText("?");
                            one.setTextColor(getResources().getColor(R.color.white));
                        }
                    }, 500);
                }
                else{
                    // A hit keeps the number on green and disables the button so it cannot be
                    // matched twice.
                    one.setBackgroundColor(getResources().getColor(R.color.green));
                    one.setTextColor(getResources().getColor(R.color.black));
                    one.setEnabled(false);
                }
            }
        });
        // Same steps as the first button, using buttonNumbers[1]. Each handler reads only its own
        // slot, which is why shuffle must not reorder buttonNumbers.
        two.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                totalClick++;
                two.setText(Integer.toString(buttonNumbers[1]));
                if (checkGame(buttonNumbers[1]) == false) {
                    two.setTextColor(getResources().getColor(R.color.red));
                    two.setText("X");
                    setWrongScore();
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            two.setText("?");
                            two.setTextColor(getResources().getColor(R.color.white));
                        }
                    }, 500);
                }
                else{
                    two.setBackgroundColor(getResources().getColor(R.color.green));
                    two.setTextColor(getResources().getColor(R.color.black));
                    two.setEnabled(false);
                }
            }
        });
        three.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                totalClick++;
                three.setText(Integer.toString(buttonNumbers[2]));
                if (checkGame(buttonNumbers[2]) == false) {
                    three.setText("X");
                    setWrongScore();
                    three.setTextColor(getResources().getColor(R.color.red));
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            three.setText("?");
                            three.setTextColor(getResources().getColor(R.color.white));
                        }
                    }, 500);
                }
                else{
                    three.setBackgroundColor(getResources().getColor(R.color.green));
                    three.setTextColor(getResources().getColor(R.color.black));
                    three.setEnabled(false);
                }
            }
        });
        four.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                totalClick++;
                four.setText(Integer.toString(buttonNumbers[3]));
                if (checkGame(buttonNumbers[3]) == false) {
                    four.setText("X");
                    setWrongScore();
                    four.setTextColor(getResources().getColor(R.color.red));
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            four.setText("?");
                            four.setTextColor(getResources().getColor(R.color.white));
                        }
                    }, 500);
                }
                else{
                    four.setBackgroundColor(getResources().getColor(R.color.green));
                    four.setTextColor(getResources().getColor(R.color.black));
                    four.setEnabled(false);
                }
            }
        });
        // Fifth button, slot 4; the steps match the first button's.
        five.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                totalClick++;
                five.setText(Integer.toString(buttonNumbers[4]));
                if (checkGame(buttonNumbers[4]) == false) {
                    five.setText("X");
                    setWrongScore();
                    five.setTextColor(getResources().getColor(R.color.red));
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            five.setText("?");
                            five.setTextColor(getResources().getColor(R.color.white));
                        }
                    }, 500);
                }
                else{
                    five.setBackgroundColor(getResources().getColor(R.color.green));
                    five.setTextColor(getResources().getColor(R.color.black));
                    five.setEnabled(false);
                }
            }
        });
        six.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                totalClick++;
                six.setText(Integer.toString(buttonNumbers[5]));
                if (checkGame(buttonNumbers[5]) == false) {
                    six.setText("X");
                    setWrongScore();
                    six.setTextColor(getResources().getColor(R.color.red));
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            six.setText("?");
                            six.setTextColor(getResources().getColor(R.color.white));
                        }
                    }, 500);
                }
                else{
                    six.setBackgroundColor(getResources().getColor(R.color.green));
                    six.setTextColor(getResources().getColor(R.color.black));
                    six.setEnabled(false);
                }
            }
        });
        seven.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                totalClick++;
                seven.setText(Integer.toString(buttonNumbers[6]));
                if (checkGame(buttonNumbers[6]) == false) {
                    seven.setText("X");
                    setWrongScore();
                    seven.setTextColor(getResources().getColor(R.color.red));
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            seven.setText("?");
                            seven.setTextColor(getResources().getColor(R.color.white));
                        }
                    }, 500);
                }
                else{
                    seven.setBackgroundColor(getResources().getColor(R.color.green));
                    seven.setTextColor(getResources().getColor(R.color.black));
                    seven.setEnabled(false);
                }
            }
        });
        eight.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                totalClick++;
                eight.setText(Integer.toString(buttonNumbers[7]));
                if (checkGame(buttonNumbers[7]) == false) {
                    eight.setText("X");
                    setWrongScore();
                    eight.setTextColor(getResources().getColor(R.color.red));
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            eight.setText("?");
                            eight.setTextColor(getResources().getColor(R.color.white));
                        }
                    }, 500);
                }
                else{
                    eight.setBackgroundColor(getResources().getColor(R.color.green));
                    eight.setTextColor(getResources().getColor(R.color.black));
                    eight.setEnabled(false);
                }
            }
        });
        // Last button, slot 8; the steps match the first button's.
        nine.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                totalClick++;
                nine.setText(Integer.toString(buttonNumbers[8]));
                if (checkGame(buttonNumbers[8]) == false) {
                    nine.setText("X");
                    setWrongScore();
                    nine.setTextColor(getResources().getColor(R.color.red));
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            nine.setText("?");
                            nine.setTextColor(getResources().getColor(R.color.white));
                        }
                    }, 500);
                }
                else{
                    nine.setBackgroundColor(getResources().getColor(R.color.green));
                    nine.setTextColor(getResources().getColor(R.color.black));
                    nine.setEnabled(false);
                }
            }
        });
    }
    /**
     * Returns whether the clicked value is the current target. It compares values, not buttons, so
     * when a value appears on more than one button, any of those buttons is accepted. For example,
     * with buttonNumbers {0,1,0,...} and target 0, either button showing 0 counts.
     */
    private Boolean checkGame(int i){
        // Only nine presses are judged, and misses use up presses too. With two misses, for
        // example, the game ends after at most seven hits.
        if(totalClick <= 9){
            // tempno is at most 8 here, since each earlier hit was also an earlier press and this
            // press brings totalClick to at most 9.
            if(i == shuffleId[tempno]){
                tempno++;
                rightClick++;
                // Runs after tempno++, so it counts this match and then reads the next target.
                changeImage();
                // The ninth press ends the game, whether it hits or misses.
                if(totalClick >= 9){
                    callIntent();
                }
                return true;
            }
            else {
                if(totalClick >= 9){
                    callIntent();
                }
                return false;
            }
        }
        // Presses after the ninth are not checked against any target.
        return false;
    }
    private void callIntent(){
        ontestCompleted();
    }
    /**
     * Counts the previous match and shows the next target. The start button also calls this before
     * any click, when tempno is still 0 and there is no match to count.
     */
    private void changeImage(){
        // Only calls made after a hit pass this test, so scoreCount stays equal to tempno.
        if (tempno > 0) setScore();
            // tempno only advances on a correct click, so it never exceeds totalClick. From the
            // ninth click on there is no next target to show.
            if(totalClick<9){
                testOne.setText("");
                // testOne is blanked first and the next target appears 300 ms later, so a target
                // equal to the previous one still flickers.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A ninth match within the 300 ms leaves tempno at 9, past the last target.
                        if (tempno >= shuffleId.length) return;
                        testOne.setText((Integer.toString(shuffleId[tempno])));
                    }
                }, 300);
            }
    }
    private void shuffle(){
        List<Integer> list = new ArrayList<Integer>();
        // Copies only the nine slots in use; the rest of the 20-slot array stays zero.
        for (int i = 0; i < 9; i++) {
            list.add(buttonNumbers[i]);
        }
        // Shuffles a copy, leaving buttonNumbers in button order. The click handlers rely on
        // buttonNumbers[k] staying matched to button k.
        Collections.shuffle(list);
        for (int i = 0; i < list.size(); i++){
            // shuffleId holds the same multiset as buttonNumbers[0..8], so each target has a
            // button carrying it. For example, three buttons showing 0 give three targets of 0.
            shuffleId[i]=list.get(i);
        }
    }
    /**
     * Fills buttonNumbers[0..8] with nine distinct values in 0..num-1 by redrawing whenever a value
     * is already in gamelist. num must be at least 9, or the loop can never finish. All callers
     * pass 12 or more.
     */
    private void callRandomnew(int num){
        for (int i = 0; i <9; i++) {
            // Each draw is in 0..num-1; for num 12 that is 0 to 11.
            int tempcatch=new Random().nextInt(num);
            // gamelist holds only numbers already placed in buttonNumbers, so a hit means a
            // repeat, and i-- retries the same slot with a new draw.
            if(gamelist.contains(tempcatch)){
                i--;
            }else{
                gamelist.add(tempcatch);
                buttonNumbers[i] = tempcatch;
            }
            gamelist.add(i, buttonNumbers[i]);
        }
    }
    private void callRandom(){
        // qid is 1 to 7. Cases 1 to 5 allow repeats in small ranges; cases 6 and 7 draw nine
        // distinct numbers.
        int qid=new Random().nextInt(7)+1;
        switch (qid){
            case 1:
                // Case 1 picks each number from 0 or 1, e.g. {1,0,0,1,1,0,1,0,0}; each of the five
                // 0 targets is then answered by any 0 button not yet matched.
                for (int i = 0; i <9; i++) {
                    int tempnum=new Random().nextInt(2);
                    buttonNumbers[i] = tempnum;
                    gamelist.add(i, buttonNumbers[i]);
                }
                break;
            case 2:
                for (int i = 0; i <9; i++) {
                    int tempnum=new Random().nextInt(3);
                    buttonNumbers[i] = tempnum;
                    gamelist.add(i, buttonNumbers[i]);
                }
                break;
            case 3:
                for (int i = 0; i <9; i++) {
                    int tempnum=new Random().nextInt(4);
                    buttonNumbers[i] = tempnum;
                    gamelist.add(i, buttonNumbers[i]);
                }
                break;
            case 4:
                for (int i = 0; i <9; i++) {
                    int tempnum=new Random().nextInt(5);
                    buttonNumbers[i] = tempnum;
                    gamelist.add(i, buttonNumbers[i]);
                }
                break;
            case 5:
                for (int i = 0; i <9; i++) {
                    // Nine picks from the eight values 0 to 7, so at least two buttons share a
                    // number. The same holds for cases 1 to 4.
                    int tempnum=new Random().nextInt(8);
                    buttonNumbers[i] = tempnum;
                    gamelist.add(i, buttonNumbers[i]);

                }
                break;
            case 6:
                // Nine distinct numbers from 0 to 11, so each target matches exactly one button.
                callRandomnew(12);
                break;
            case 7:
                // Nine distinct numbers from 0 to 17.
                callRandomnew(18);
                break;
            case 8:
                callRandomnew(25);
                break;
            case 9:
                callRandomnew(35);
                break;
            case 10:
                callRandomnew(40);
                break;
            case 11:
                callRandomnew(53);
                break;
            case 12:
                callRandomnew(55);
                break;
            default:
                callRandomnew(22);

                break;
        }
    }
    private void setScore(){
        // scoreCount is the value sent as the result score; db.addCorrect also records the hit.
        scoreCount++;
        db.addCorrect();
    }
    private void setWrongScore(){
        // Misses are recorded only in db. They lower the score only by using up one of the nine
        // presses.
        db.addWrong();
    }

    /**
     * Opens the result screen after ANSWER_DISPLAY_LENGTH ms, so the last button's colour change
     * can be seen first.
     */
    private void ontestCompleted(){
        // A Handler built with no looper argument binds to the current thread's looper, here the
        // UI thread, so the delayed start runs there.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This method will be executed once the timer is over
                Intent i = new Intent(MemorizeActivity.this, MemoryResultActivity.class);
                // The level received in onCreate goes back unchanged.
                i.putExtra("level",levelnumber);
                // scoreCount counts the matches only, so 9 correct clicks send 9.
                i.putExtra("score", scoreCount);
                i.putExtra("type", "mix");
                // Names this activity's class for the result screen.
                i.putExtra("classname", "st.info.teachers.Moregames.MemorizeActivity");
                // finish then ends this activity, so back from the result screen does not return
                // to a finished game.
                startActivity(i);
                // close this activity
                finish();
            }
        }, ANSWER_DISPLAY_LENGTH);

    }
}
