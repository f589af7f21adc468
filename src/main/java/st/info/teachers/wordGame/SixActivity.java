/*
 * Runs a six-letter word puzzle of ten rounds. Each round picks a random word, shuffles its first
 * six letters onto six hint buttons, and shows the word's meaning as the clue. Taps fill the six
 * answer buttons from left to right, and after the sixth tap the guess is checked against the
 * word. A correct guess adds to the score saved under "score6" and opens a result screen, whose
 * return starts the next round. After round ten an end screen receives the points earned in this
 * run.
 */
package st.info.teachers.wordGame;

import android.app.Activity;
import android.content.Context;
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

public class SixActivity extends Activity {

    /**************************************************************************************************************************************************************/

    char[] getword = {'a', 'a', 'a', 'a', 'a', 'a'};
    /**
     * Slot order for the hint buttons; it is shuffled each round. Arrays.asList gives a fixed-size
     * list, but shuffle only swaps elements, so that is allowed.
     */
    List<Integer> indexArray = Arrays.asList(0, 1, 2, 3, 4, 5);

    String[] wordArray;
    String[] meaningArray;
    ImageButton answerBtn;
    TextView descWord, qpositionTxt, myscoreTxt;
    LinearLayout ll;
    Button firstBtn, secondBtn, thirdBtn, fourthBtn, fifthBtn, sixBtn;
    Button hintOne, hintTwo, hintThree, hintFour, hintFive, hintSix;
    ImageButton nextBtn,refreshBtn;

    ImageButton hintBtn, keyBtn;

    /**
     * position is the next answer slot to fill (0 to 5). elementPosition is the index of the
     * current word in wordArray and meaningArray.
     */
    int position = 0, elementPosition;
    /**
     * Letters the player has tapped, one per answer slot. Each of the six slots is written before
     * checkAnswer reads them, so no clearing is needed between attempts.
     */
    char[] frameWord = {'a', 'a', 'a', 'a', 'a', 'a'};

    Random rand = new Random();
    /**
     * Round number shown as "n/10". It starts at 1 and goes up on Next or on a correct answer.
     */
    int tempquestposition = 1;  // temp place valiabels...
    /*************  Sound   *******************************************************************************************/
    MediaPlayer mp;
    SharedPreferences gsound;

    /*************************  My Score    **********************************************************************************************************************/
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    /*********************** TEMP Controll Variables ********************************************************************************/

    boolean tempbool = true;
    /**
     * Points earned in this run only, unlike the saved "score6" total.
     */
    int tempmyScore = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this step stays first.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_six);

        qpositionTxt = findViewById(R.id.qposId);
        myscoreTxt = findViewById(R.id.myPointsId);
        gsound = getApplicationContext().getSharedPreferences("MyQuiz", Context.MODE_PRIVATE);

        ll = findViewById(R.id.cenLLId);
        mp = MediaPlayer.create(this, R.raw.bpkey);

        pref = getApplicationContext().getSharedPreferences("MyScore", MODE_PRIVATE);
        editor = pref.edit();


        ll = findViewById(R.id.cenLLId);
        Button setBtn = findViewById(R.id.firstId);

        wordArray = getResources().getStringArray(R.array.six_word);
        meaningArray = getResources().getStringArray(R.array.six_meaning);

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


        hintOne = findViewById(R.id.firstHintId);
        hintTwo = findViewById(R.id.secondHintId);
        hintThree = findViewById(R.id.thirdHintId);
        hintFour = findViewById(R.id.fourthHintId);
        hintFive = findViewById(R.id.fiveHintId);
        hintSix = findViewById(R.id.sixHintId);

        // Loads the first round before any listener can fire.
        getElement();

        hintOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each hint button sends its own letter to the next free slot, so tapping order
                // decides the guess.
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

        refreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the answer row so the player can start the guess over.
                setEmpty();
            }
        });

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping counts as a used round, so after ten skips getElement ends the game.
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
                // Shows the meaning again, replacing a hint or "Try Again." message.
                descWord.setText(meaningArray[elementPosition]);
            }
        });

        answerBtn = findViewById(R.id.answerId);
        answerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(SixActivity.this, ShowAnswerActivity.class);
                in.putExtra("word", wordArray[elementPosition]);
                in.putExtra("meaning", meaningArray[elementPosition]);
                startActivity(in);
                descWord.setText("");
                // Marks the answer as revealed, so solving this round afterwards adds no point
                // (see setmyScore).
                tempbool = false;
            }
        });
    }

    /**
     * Set layout component valiable and set Questionavariable
     */

    void setLetters() {
        qpositionTxt.setText(tempquestposition + "/10");
        // Reads the saved running total, so the shown points include earlier sessions.
        int score = pref.getInt("score6", 0);
        myscoreTxt.setText(score + " Points");
        // Each new round allows scoring again, even after the answer was revealed in the round
        // before.
        tempbool = true;

        descWord.setText(meaningArray[elementPosition]);

        // With indexArray shuffled to [3,0,5,1,4,2] and the word "planet", hintOne shows
        // getword[3] = 'n' and hintTwo shows 'p'.
        hintOne.setText(Character.toString(getword[indexArray.get(0)]));
        hintTwo.setText(Character.toString(getword[indexArray.get(1)]));
        hintThree.setText(Character.toString(getword[indexArray.get(2)]));
        hintFour.setText(Character.toString(getword[indexArray.get(3)]));
        hintFive.setText(Character.toString(getword[indexArray.get(4)]));
        hintSix.setText(Character.toString(getword[indexArray.get(5)]));
    }

    /**
     * Check every KeyPressed Events
     *
     * @param c      key position
     * @param letter which letter clicked
     */
    void check(int c, char letter) {
        // The slot is chosen from the value before this increment. After the sixth tap position is
        // 6, so taps during the 250 ms check match no case and only play the sound until setEmpty
        // resets position.
        position++;
        playSound();
        switch (c) {
            case 0:
                firstBtn.setText(Character.toString(letter));
                frameWord[0] = letter;
                break;
            case 1:
                secondBtn.setText(Character.toString(letter));
                frameWord[1] = letter;
                break;
            case 2:
                thirdBtn.setText(Character.toString(letter));
                frameWord[2] = letter;
                break;
            case 3:
                fourthBtn.setText(Character.toString(letter));
                frameWord[3] = letter;
                break;
            case 4:
                fifthBtn.setText(Character.toString(letter));
                frameWord[4] = letter;
                break;
            case 5:
                sixBtn.setText(Character.toString(letter));
                frameWord[5] = letter;
                // The guess is judged only once the last slot is filled.
                checkAnswer();
                break;

        }
    }

    /**
     * Check Answer is right or not
     */
    void checkAnswer() {

        // The delay lets the sixth letter show before the screen changes or clears.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // Case is ignored, so a stored word in uppercase still matches lowercase taps.
                if (new String(frameWord).equalsIgnoreCase(wordArray[elementPosition])) {
                    setmyScore();

                    Intent in = new Intent(SixActivity.this, ResultActivity.class);
                    in.putExtra("word", wordArray[elementPosition]);
                    in.putExtra("meaning", meaningArray[elementPosition]);
                    startActivityForResult(in, 1);

                    descWord.setText("");
                    // The round number goes up here; onActivityResult then loads the next word or
                    // ends the game once it passes 10.
                    tempquestposition++;
                } else {
                    // A wrong guess empties the row but keeps the same word and letter order for
                    // another try.
                    setEmpty();
                    descWord.setText("Try Again.");
                }
            }
        }, 250);
    }

    /**
     * Get Question Words
     */
    private void getElement() {
        // Rounds 1 to 10 load a word; any later call ends the game instead.
        if(tempquestposition<=10 ) {
            setEmpty();

            descWord.setText("");
            // The order is shuffled before the letters are set, so the hint buttons show a new
            // arrangement each round.
            Collections.shuffle(indexArray);
            elementPosition = rand.nextInt(wordArray.length);
            char[] cArray = wordArray[elementPosition].toCharArray();
            // Each word needs at least six characters, or reading cArray fails. Only the first six
            // letters are used.
            getword[0] = cArray[0];
            getword[1] = cArray[1];
            getword[2] = cArray[2];
            getword[3] = cArray[3];
            getword[4] = cArray[4];
            getword[5] = cArray[5];
            setLetters();
        }
        else {
            endGame();
        }
    }

    /**
     * Clear all answer buttons and reset the position
     */
    private void setEmpty() {
        firstBtn.setText("");
        secondBtn.setText("");
        thirdBtn.setText("");
        fourthBtn.setText("");
        fifthBtn.setText("");
        sixBtn.setText("");
        // Resetting position makes the next tap fill the first slot again.
        position = 0;
    }

    /**
     * Show one random letter of the word and its position
     */
    private void getHint() {
        // nextInt(6) gives 0 to 5, so index is 1 to 6 for display. For example, index 4 reveals
        // getword[3].
        int index = rand.nextInt(6) + 1;
        descWord.setText("The position " + index + " letter is " + Character.toUpperCase(getword[index - 1]));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the result screen started in checkAnswer. Whether it returns OK
        // or cancelled, the game goes on the same way.
        if (requestCode == 1) {

            if (resultCode == RESULT_OK) {
                if(tempquestposition<11) getElement();
                else endGame();
            }
            if (resultCode == RESULT_CANCELED) {
                if(tempquestposition<11) getElement();
                else endGame();
            }
        }
    }

    /**
     * Set game Score
     */
    void setmyScore() {
        // Points are added only if the answer was not revealed. Otherwise the same total is
        // written back unchanged.
        if (tempbool) {
            int score = pref.getInt("score6", 0);
            editor.putInt("score6", score + 1);
            editor.commit();
            // Only rounds solved without reveal count toward the score passed to the end screen.
            tempmyScore++;
        } else {
            int score = pref.getInt("score6", 0);
            editor.putInt("score6", score);
            editor.commit();
        }
    }

    void endGame() {
        Intent in = new Intent(this, EndGameResult.class);
        // finish removes this screen, so Back from the end screen does not return to a finished
        // game.
        in.putExtra("myscore", tempmyScore);
        startActivity(in);
        finish();
    }

    /**
     * play game Sounds
     */
    public void playSound() {
        if (mp != null) {
            // A new player is created for each tap after the old one is released.
            // MediaPlayer.create can return null, which is why mp is checked.
            mp.reset();
            mp.release();
        }
        mp = MediaPlayer.create(this, R.raw.bpkey);
        // Sound is on unless the "MyQuiz" preferences store false under "sound".
        boolean sound = gsound.getBoolean("sound", true);
        if (sound) if (mp != null) mp.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the last player created by playSound or onCreate.
        if (mp != null) mp.release();
    }

}
