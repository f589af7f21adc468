/*
 * Runs a ten-round puzzle in which the player rebuilds a five-letter word from its shuffled
 * letters. Each round, getElement picks a random entry from the five_word array, shows its meaning
 * and puts the word's letters on five letter buttons in a shuffled order. Each tap on a letter
 * button goes through check, which fills the next of five answer slots. Filling the fifth slot
 * schedules checkAnswer, which either scores the word and opens ResultActivity or clears the
 * slots. The next round starts from onActivityResult or from the next button, and
 * tempquestposition counts rounds until endGame passes the session score to EndGameResult.
 */
package st.info.teachers.wordGame;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import st.info.teachers.R;

public class FiveActivity extends Activity {
    /**
     * Letters of the current word in their real order, copied from its first five characters by
     * getElement. The letter buttons and getHint both read from this array.
     */
    char[] getword = {'a', 'a', 'a', 'a', 'a'};
    /**
     * Permutation of the five letter indexes, reshuffled every round so that letter button i shows
     * getword[indexArray.get(i)]. Collections.shuffle can reorder this fixed-size list because it
     * only swaps elements.
     */
    List<Integer> indexArray = Arrays.asList(0, 1, 2, 3, 4);
    LinearLayout ll;
    /**
     * Index of the next answer slot to fill, from 0 to 4. Every tap increments it and setEmpty
     * sets it back to 0; taps after the fifth land in no slot until the slots are cleared.
     */
    int position = 0;
    /**
     * Letters the player has placed, one per slot, which checkAnswer compares with the word.
     * setEmpty does not clear it, but each slot is written again before the next comparison
     * because position restarts at 0.
     */
    char[] frameWord = {'a', 'a', 'a', 'a', 'a'};
    Random rand = new Random();
    ImageButton nextBtn, refreshBtn, hintBtn, keyBtn, answerBtn;
    Button firstBtn, secondBtn, thirdBtn, fourthBtn, fifthBtn, hintOne, hintTwo, hintThree, hintFour,
            hintFive;
    String wordArray[], meaningArray[];
    TextView descWord, qpositionTxt, myscoreTxt;
    /**
     * Index into both wordArray and meaningArray for the current round, so the two arrays must
     * line up entry for entry.
     */
    int elementPosition;
    /**
     * False once the answer has been revealed, so a later correct solve earns no point. setLetters
     * sets it back to true.
     */
    boolean tempbool;
    /**
     * One-based number of the current round, shown as "n/10". A correct answer and the next button
     * both advance it, and any value above 10 ends the game.
     */
    int tempquestposition = 1;
    /**
     * Points earned in this session only, passed to EndGameResult. The running total is kept under
     * "score5" in pref.
     */
    int tempmyScore = 0;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    SharedPreferences gsound;
    MediaPlayer mp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView adds content, so
        // this call must stay ahead of it.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_five);
        qpositionTxt = findViewById(R.id.qposId);
        myscoreTxt = findViewById(R.id.myPointsId);
        tempbool = true;
        gsound = getApplicationContext().getSharedPreferences("MyQuiz", MODE_PRIVATE);
        ll = findViewById(R.id.cenLLId);

        mp = MediaPlayer.create(this, R.raw.bpkey);

        pref = getApplicationContext().getSharedPreferences("MyScore", MODE_PRIVATE);
        editor = pref.edit();

        wordArray = this.getResources().getStringArray(R.array.five_word);
        meaningArray = this.getResources().getStringArray(R.array.five_meaning);

        descWord = findViewById(R.id.worddescId);
        nextBtn = findViewById(R.id.nextId);
        refreshBtn = findViewById(R.id.refreshId);
        hintBtn = findViewById(R.id.hintId);
        keyBtn = findViewById(R.id.keyId);
        firstBtn = findViewById(R.id.firstId);
        secondBtn = findViewById(R.id.secondId);
        thirdBtn = findViewById(R.id.thirdId);
        fourthBtn = findViewById(R.id.fourthId);
        fifthBtn = findViewById(R.id.fiveId);
        hintOne = findViewById(R.id.firstHintId);
        hintTwo = findViewById(R.id.secondHintId);
        hintThree = findViewById(R.id.thirdHintId);
        hintFour = findViewById(R.id.fourthHintId);
        hintFive = findViewById(R.id.fiveHintId);
        // Loads the first round. It needs descWord and all slot and letter buttons assigned above,
        // but not answerBtn.
        getElement();
        answerBtn = findViewById(R.id.answerId);
        answerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Revealing the answer clears tempbool, so solving this round afterwards still
                // advances the game but adds no point.
                Intent getResult = new Intent(FiveActivity.this, ShowAnswerActivity.class);
                getResult.putExtra("word", wordArray[elementPosition]);
                getResult.putExtra("meaning", meaningArray[elementPosition]);
                startActivity(getResult);
                descWord.setText("");
                tempbool = false;
            }
        });
        hintOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current slot index and this button's letter. The button keeps its
                // letter afterwards, so the same letter can be placed more than once.
                check(position, hintOne.getText().charAt(0));

            }
        });
        hintTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check(position, hintTwo.getText().charAt(0));

            }
        });
        hintThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check(position, hintThree.getText().charAt(0));

            }
        });
        hintFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check(position, hintFour.getText().charAt(0));

            }
        });
        hintFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check(position, hintFive.getText().charAt(0));

            }
        });
        refreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the slots and restarts filling from slot 0 while keeping the same word.
                setEmpty();
            }
        });
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A skipped round still counts: pressing next on round 10 makes this 11, and
                // getElement then calls endGame.
                tempquestposition++;
                getElement();
            }
        });
        hintBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHint();
            }
        });
        keyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the meaning again after a hint, "Try Again." or a revealed answer has
                // replaced it.
                descWord.setText(meaningArray[elementPosition]);
            }
        });
    }

    void setLetters() {
        // Reads the stored total, so the points label includes any point setmyScore committed in
        // the previous round.
        qpositionTxt.setText(tempquestposition + "/10");
        int temp = pref.getInt("score5", 0);
        myscoreTxt.setText(temp + " Points");
        // Each new round can earn a point again.
        tempbool = true;
        descWord.setText(meaningArray[elementPosition]);
        // Each letter button shows a different position of the word through the shuffled list. For
        // "apple" with the order 3,0,4,1,2, the buttons read l, a, e, p, p.
        hintOne.setText(Character.toString(getword[indexArray.get(0)]));
        hintTwo.setText(Character.toString(getword[indexArray.get(1)]));
        hintThree.setText(Character.toString(getword[indexArray.get(2)]));
        hintFour.setText(Character.toString(getword[indexArray.get(3)]));
        hintFive.setText(Character.toString(getword[indexArray.get(4)]));
    }

    // Places the letter in the slot given by position; the last slot triggers the answer check.
    void check(int position, char ch) {
        this.position += 1;
        playSound();
        // The slot comes from the argument, which holds the field's value from before the
        // increment above.
        switch (position) {
            case 0:
                firstBtn.setText(Character.toString(ch));
                frameWord[0] = ch;
                break;
            case 1:
                secondBtn.setText(Character.toString(ch));
                frameWord[1] = ch;
                break;
            case 2:
                thirdBtn.setText(Character.toString(ch));
                frameWord[2] = ch;
                break;
            case 3:
                fourthBtn.setText(Character.toString(ch));
                frameWord[3] = ch;
                break;
            case 4:
                fifthBtn.setText(Character.toString(ch));
                frameWord[4] = ch;
                // Only the fifth slot triggers the comparison, so a partly filled answer is never
                // checked.
                checkAnswer();
                break;
        }
    }

    void checkAnswer() {
        // The 250 ms delay lets the fifth letter show on screen before the result screen opens or
        // the slots are cleared.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // The comparison ignores case, so the placed letters match the stored word
                // whatever its capitalisation.
                if (new String(frameWord).equalsIgnoreCase(wordArray[elementPosition])) {
                    setmyScore();
                    Intent getResult = new Intent(FiveActivity.this, ResultActivity.class);
                    getResult.putExtra("word", wordArray[elementPosition]);
                    getResult.putExtra("meaning", meaningArray[elementPosition]);
                    // Request code 1 is the value onActivityResult checks before loading the next
                    // round.
                    startActivityForResult(getResult, 1);
                    descWord.setText("");
                    // The round number goes up before ResultActivity returns, so onActivityResult
                    // sees the next number. After round 10 it sees 11 and ends the game.
                    tempquestposition++;
                } else {
                    // A wrong answer keeps the same word and letter buttons and only empties the
                    // slots.
                    setEmpty();
                    descWord.setText("Try Again.");
                }
            }
        }, 250);


    }

    private void getElement() {
        if (tempquestposition <= 10) {
            setEmpty();
            descWord.setText("");
            Collections.shuffle(indexArray);
            // Each round's word is drawn independently, so the same word can come up more than
            // once in a session.
            int position1 = rand.nextInt(wordArray.length);
            elementPosition = position1;
            // Only the first five characters are used. An entry shorter than five characters
            // throws ArrayIndexOutOfBoundsException below.
            char[] tt = wordArray[position1].toCharArray();
            getword[0] = tt[0];
            getword[1] = tt[1];
            getword[2] = tt[2];
            getword[3] = tt[3];
            getword[4] = tt[4];
            setLetters();
        } else
            endGame();

    }

    private void setEmpty() {
        firstBtn.setText("");
        secondBtn.setText("");
        thirdBtn.setText("");
        fourthBtn.setText("");
        fifthBtn.setText("");
        position = 0;
    }

    private void getHint() {
        // nextInt(5) gives 0 to 4, which is shifted to a one-based position for display. For
        // example, 2 becomes "position 3" and reads getword[2].
        int hintposition = rand.nextInt(5) + 1;
        descWord.setText("The position " + (hintposition) + " letter is " + Character.toUpperCase(getword[hintposition - 1]));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ResultActivity returns RESULT_OK from its continue button and RESULT_CANCELED on back.
        // Both results lead to the same choice between the next round and endGame.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if (tempquestposition < 11) {
                    getElement();
                } else
                    endGame();
            }
            if (resultCode == Activity.RESULT_CANCELED) {
                if (tempquestposition < 11) {
                    getElement();
                } else
                    endGame();
            }
        }
    }

    void setmyScore() {
        // Reads the stored total and adds one. commit writes synchronously, so setLetters reads
        // the new value on the next round.
        if (tempbool) {
            int temp = pref.getInt("score5", 0);
            editor.putInt("score5", temp + 1);
            editor.commit();
            tempmyScore++;
        } else {
            // After a revealed answer, the stored value is written back unchanged and the session
            // score stays the same.
            int temp = pref.getInt("score5", 0);
            editor.putInt("score5", temp);
            editor.commit();
        }
    }

    void endGame() {
        // Finishing removes this screen, so going back from the end screen does not return to the
        // finished game.
        Intent getResult = new Intent(this, EndGameResult.class);
        getResult.putExtra("myscore", tempmyScore);
        startActivity(getResult);
        this.finish();
    }

    public void playSound() {
        // The previous player is reset and released before a new one is made, so rapid taps do not
        // leave old players holding resources.
        if (mp != null) {
            mp.reset();
            mp.release();

        }
        // MediaPlayer.create returns null on failure, hence the null check before start. The sound
        // is loaded even when sound is turned off.
        mp = MediaPlayer.create(this, R.raw.bpkey);
        // The "sound" setting counts as on when it has never been stored.
        if (gsound.getBoolean("sound", true)) {
            if (mp != null) {
                mp.start();
            }
        }
    }

    public void onDestroy() {
        super.onDestroy();
        // Releases the player that playSound created last.
        if (mp != null)
            mp.release();
    }
}
