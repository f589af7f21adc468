/*
 * Runs a ten-question round in which the player rebuilds a randomly chosen eight-letter word from
 * its scrambled letters, then hands the round's score to a summary screen. getElement picks a word
 * and copies its letters into getword, and setLetters labels the eight hint buttons in a shuffled
 * order. Each tap on a hint button goes through check, which fills the answer slots left to right
 * using the shared position counter. Filling the eighth slot calls checkAnswer, which either
 * scores the word and opens ResultActivity, or clears the slots. onActivityResult then loads the
 * next word until tempquestposition passes 10, when endGame opens EndGameResult.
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

public class EightActivity extends Activity {

    TextView qpositionTxt, myscoreTxt, descWord;

    ImageButton hintBtn, keyBtn, answerBtn, refreshBtn, nextBtn;
    /**
     * Answer slots, filled in order by check; the hint buttons below show the scrambled letters
     * and feed check when tapped.
     */
    Button firstBtn, secondBtn, thirdBtn, fourthBtn, fifthBtn, sixBtn, sevenBtn, eightBtn;
    Button hintOne, hintTwo, hintThree, hintFour, hintFive, hintSix, hintSeven, hintEight;
    String wordArray[], meaningArray[];
    /**
     * Letters of the current word in their true order, copied by getElement and read by setLetters
     * and getHint.
     */
    char getword[] = {'a', 'a', 'a', 'a', 'a', 'a', 'a', 'a'};
    /**
     * Shuffled permutation of 0..7 that maps each hint button to a letter of getword; e.g. the
     * order [3,0,...] puts the fourth letter on the first hint button. Arrays.asList gives a
     * fixed-size list, which Collections.shuffle can still reorder in place.
     */
    List<Integer> indexArray = Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7);
    /**
     * Index of the next empty answer slot: check increments it on every tap and setEmpty resets it
     * to 0.
     */
    int position = 0;

    /**
     * Letters the player has placed; once the eighth slot is set they are joined into a string and
     * compared with the word.
     */
    char frameWord[] = {'a', 'a', 'a', 'a', 'a', 'a', 'a', 'a'};
    /**
     * pref keeps the lasting "score8" total across rounds; gsound holds the "sound" switch read by
     * playSound.
     */
    SharedPreferences pref, gsound;
    SharedPreferences.Editor editor;

    /**
     * Index of the current word, used for both wordArray and meaningArray, so the two resource
     * arrays must stay in the same order.
     */
    int elementPosition;

    Random rand = new Random();

    LinearLayout ll;

    /**
     * 1-based number of the current question, shown as "n/10"; the round ends once it passes 10.
     */
    int tempquestposition = 1;
    /**
     * True until the answer screen is opened for the current word; while false, solving the word
     * adds no point. setLetters sets it back to true.
     */
    boolean tempbool = true;
    /**
     * Words solved in this round only, passed to EndGameResult.
     */
    int tempmyScore = 0;
    MediaPlayer mp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature has to run before setContentView, or Android throws.
        this.getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_eight);
        qpositionTxt = findViewById(R.id.qposId);
        myscoreTxt = findViewById(R.id.myPointsId);
        gsound = getApplicationContext().getSharedPreferences("MyQuiz", MODE_PRIVATE);
        ll = findViewById(R.id.cenLLId);
        mp = MediaPlayer.create(this, R.raw.bpkey);
        pref = getApplicationContext().getSharedPreferences("MyScore", MODE_PRIVATE);
        editor = pref.edit();
        ll = findViewById(R.id.cenLLId);
        Button btn1 = findViewById(R.id.firstId);
        wordArray = getResources().getStringArray(R.array.eight_word);
        meaningArray = getResources().getStringArray(R.array.eight_meaning);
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
        sixBtn = findViewById(R.id.sixId);
        sevenBtn = findViewById(R.id.sevenId);
        eightBtn = findViewById(R.id.eightId);

        hintOne = findViewById(R.id.firstHintId);
        hintTwo = findViewById(R.id.secondHintId);
        hintThree = findViewById(R.id.thirdHintId);
        hintFour = findViewById(R.id.fourthHintId);
        hintFive = findViewById(R.id.fiveHintId);
        hintSix = findViewById(R.id.sixHintId);
        hintSeven = findViewById(R.id.sevenHintId);
        hintEight = findViewById(R.id.eightHintId);

        // Loads the first word only after every view is bound, because it writes to the slot and
        // hint buttons and to descWord.
        getElement();

        hintOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each hint button sends its shown letter to the next free slot; buttons stay
                // enabled, so one letter can be placed several times.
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
        hintSix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check(position, hintSix.getText().charAt(0));
            }
        });
        hintSeven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check(position, hintSeven.getText().charAt(0));
            }
        });
        hintEight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check(position, hintEight.getText().charAt(0));
            }
        });

        refreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEmpty();
            }
        });
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping still uses up a question; getElement ends the round once the counter
                // passes 10.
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
                // Shows the meaning again after a hint or "Try Again" has replaced it.
                descWord.setText(meaningArray[elementPosition]);
            }
        });

        answerBtn = findViewById(R.id.answerId);
        answerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(EightActivity.this, ShowAnswerActivity.class);
                intent1.putExtra("word", wordArray[elementPosition]);
                intent1.putExtra("meaning", meaningArray[elementPosition]);
                startActivity(intent1);
                descWord.setText("");
                // Marks the word as revealed so that entering it afterwards earns no point.
                tempbool = false;
            }
        });
    }

    void setLetters() {
        qpositionTxt.setText(tempquestposition + "/10");
        // Shows the lasting total across rounds, not this round's tempmyScore.
        int score = pref.getInt("score8", 0);
        myscoreTxt.setText(score + " Points");
        tempbool = true;
        descWord.setText(meaningArray[elementPosition]);
        hintOne.setText(Character.toString(getword[indexArray.get(0)]));
        hintTwo.setText(Character.toString(getword[indexArray.get(1)]));
        hintThree.setText(Character.toString(getword[indexArray.get(2)]));
        hintFour.setText(Character.toString(getword[indexArray.get(3)]));
        hintFive.setText(Character.toString(getword[indexArray.get(4)]));
        hintSix.setText(Character.toString(getword[indexArray.get(5)]));
        hintSeven.setText(Character.toString(getword[indexArray.get(6)]));
        hintEight.setText(Character.toString(getword[indexArray.get(7)]));

    }

    /**
     * Increments position before placing the letter, so the next tap goes to the following slot;
     * an x above 7 matches no case and only the sound plays.
     */
    void check(int x, char a) {
        position++;
        playSound();
        switch (x) {
            case 0:
                firstBtn.setText(Character.toString(a));
                frameWord[0] = a;
                break;
            case 1:
                secondBtn.setText(Character.toString(a));
                frameWord[1] = a;
                break;
            case 2:
                thirdBtn.setText(Character.toString(a));
                frameWord[2] = a;
                break;
            case 3:
                fourthBtn.setText(Character.toString(a));
                frameWord[3] = a;
                break;
            case 4:
                fifthBtn.setText(Character.toString(a));
                frameWord[4] = a;
                break;
            case 5:
                sixBtn.setText(Character.toString(a));
                frameWord[5] = a;
                break;
            case 6:
                sevenBtn.setText(Character.toString(a));
                frameWord[6] = a;
                break;
            case 7:
                eightBtn.setText(Character.toString(a));
                frameWord[7] = a;
                // Only the eighth slot starts grading.
                checkAnswer();
                break;
            default:
                break;

        }
    }

    void checkAnswer() {
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {

                // The 250 ms delay lets the last letter appear before the slots clear or the next
                // screen opens. The comparison ignores case, and since frameWord always has eight
                // characters, only an eight-character word can match.
                if (new String(frameWord).equalsIgnoreCase(wordArray[elementPosition])) {
                    setmyScore();
                    Intent intent = new Intent(EightActivity.this, ResultActivity.class);
                    intent.putExtra("word", wordArray[elementPosition]);
                    intent.putExtra("meaning", meaningArray[elementPosition]);
                    startActivityForResult(intent, 1);
                    descWord.setText("");
                    // When the result screen returns, onActivityResult loads the next word with
                    // this advanced counter; after the tenth word it reads 11 and endGame runs.
                    tempquestposition++;
                } else {
                    // Clears all slots and resets position to 0 so the player can start the word
                    // again.
                    setEmpty();


                    descWord.setText("Try Again.");
                }
            }
        };
        handler.postDelayed(runnable, 250);

    }

    private void getElement() {
        if (tempquestposition <= 10) {

            setEmpty();
            descWord.setText("");
            // Reshuffles the order so the hint buttons are scrambled differently for each word.
            Collections.shuffle(indexArray);
            // Picks a word at random with replacement, so a word can come up more than once in a
            // round.
            int element = rand.nextInt(wordArray.length);
            elementPosition = element;
            // Each word needs at least eight characters, or reading y throws
            // ArrayIndexOutOfBoundsException; any characters after the eighth are not copied.
            char y[] = wordArray[element].toCharArray();
            getword[0] = y[0];
            getword[1] = y[1];
            getword[2] = y[2];
            getword[3] = y[3];
            getword[4] = y[4];
            getword[5] = y[5];
            getword[6] = y[6];
            getword[7] = y[7];
            setLetters();
        } else {
            endGame();
        }

    }

    private void setEmpty() {
        firstBtn.setText("");
        secondBtn.setText("");
        thirdBtn.setText("");
        fourthBtn.setText("");
        fifthBtn.setText("");
        sixBtn.setText("");
        sevenBtn.setText("");
        eightBtn.setText("");
        position = 0;
    }

    private void getHint() {
        // Gives a 1-based position from 1 to 8 for display; e.g. i = 3 shows getword[2] in upper
        // case.
        int i = rand.nextInt(8) + 1;
        descWord.setText("The position " + i + " letter is " + Character.toUpperCase(getword[i - 1]));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both RESULT_OK and RESULT_CANCELED lead to the next word, or to endGame once the counter
        // has reached 11.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if (tempquestposition < 11) {
                    getElement();
                } else {
                    endGame();
                }
            }
            if (resultCode == Activity.RESULT_CANCELED) {
                if (tempquestposition < 11) {
                    getElement();
                } else {
                    endGame();
                }
            }
        }
    }

    void setmyScore() {
        // Adds a point to both totals only if the answer screen was not opened for this word.
        if (tempbool) {
            int cs = pref.getInt("score8", 0);
            editor.putInt("score8", cs + 1);
            editor.commit();
            tempmyScore++;
        } else {
            int cs = pref.getInt("score8", 0);
            // Writes back the unchanged value, so a revealed word leaves the total as it was.
            editor.putInt("score8", cs);
            editor.commit();
        }
    }

    void endGame() {

        // Passes this round's count, and finish removes the quiz from the back stack, so Back does
        // not return to it.
        Intent i = new Intent(EightActivity.this, EndGameResult.class);
        i.putExtra("myscore", tempmyScore);
        startActivity(i);
        finish();

    }

    public void playSound() {
        if (mp != null) {
            // Each tap releases the previous player and creates a new one; MediaPlayer.create
            // returns null on failure, which is why mp is checked before start.
            mp.reset();
            mp.release();
        }
        mp = MediaPlayer.create(this, R.raw.bpkey);
        // Sound stays on when the "sound" key has never been saved.
        boolean enabled = gsound.getBoolean("sound", Boolean.TRUE);
        if (enabled) {
            if (mp != null) {
                mp.start();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the last player created by playSound or onCreate.
        if (mp != null) {
            mp.release();
        }
    }
}
