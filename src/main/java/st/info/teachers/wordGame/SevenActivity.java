/*
 * Runs a ten-question spelling game on seven-letter words. getElement picks a random word from the
 * seven_word array, and setLetters spreads its letters in shuffled order over seven hint buttons.
 * Each tapped letter goes through check into the next empty answer slot. When the seventh slot
 * fills, checkAnswer compares the built word with the target, adds a point to the stored "score7"
 * value unless the answer was revealed, and opens ResultActivity; its return through
 * onActivityResult loads the next word. The fields position, elementPosition, tempquestposition
 * and tempbool carry round state between these methods, and endGame passes the session's points to
 * EndGameResult after ten questions.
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

public class SevenActivity extends Activity{
    Button firstBtn, secondBtn, thirdBtn, fourthBtn, fifthBtn, sixBtn, sevenBtn;
    Button hintOne, hintTwo, hintThree, hintFour, hintFive, hintSix, hintSeven;

    ImageButton nextBtn, refreshBtn, hintBtn, keyBtn, answerBtn;
    String[] wordArray;
    String[] meaningArray;
    /**
     * Letters of the current target word in their correct order, copied in by getElement and read
     * by setLetters and getHint.
     */
    char[] getword={'a','a','a','a','a','a','a'};
    TextView descWord;

    /**
     * Shuffled in place by getElement to decide which hint button shows which letter; the
     * fixed-size list from Arrays.asList allows this because shuffle only swaps elements.
     */
    List<Integer> indexArray= Arrays.asList(0,1,2,3,4,5,6);

    /**
     * Index of the next answer slot to fill, from 0 to 6; check advances it and setEmpty resets it
     * to 0.
     */
    int position=0;
    int elementPosition;
    /**
     * The letters the player has placed so far, compared with the target word once all seven are
     * filled.
     */
    char[] frameWord = {'a','a','a','a','a','a','a'};
    Random rand = new Random();
    TextView qpositionTxt, myscoreTxt;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * One-based number of the current question, shown as for example "3/10"; both a correct answer
     * and the next button advance it.
     */
    int tempquestposition=1;
    /**
     * True while the current word can still earn a point; setLetters sets it for each new word and
     * the answer button clears it.
     */
    boolean tempbool=true;
    /**
     * Points earned in this session only, unlike the persisted "score7" total.
     */
    int tempmyScore=0;
    LinearLayout ll;
    SharedPreferences gsound;
    MediaPlayer mp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_seven);

        qpositionTxt = findViewById(R.id.qposId);
        myscoreTxt = findViewById(R.id.myPointsId);

        gsound = getApplicationContext().getSharedPreferences("MyQuiz", MODE_PRIVATE);
        ll = findViewById(R.id.cenLLId);

        mp = MediaPlayer.create(this, R.raw.bpkey);

        pref = getApplicationContext().getSharedPreferences("MyScore", MODE_PRIVATE);
        editor = pref.edit();
        ll=findViewById(R.id.cenLLId);


        Button btn = findViewById(R.id.firstId);

        wordArray = getResources().getStringArray(R.array.seven_word);
        meaningArray = getResources().getStringArray(R.array.seven_meaning);
        descWord =findViewById(R.id.worddescId);
        nextBtn = findViewById(R.id.nextId);
        refreshBtn = findViewById(R.id.refreshId);
        hintBtn  = findViewById(R.id.hintId);
        keyBtn = findViewById(R.id.keyId);

        firstBtn = findViewById(R.id.firstId);
        secondBtn =findViewById(R.id.secondId);
        thirdBtn = findViewById(R.id.thirdId);
        fourthBtn = findViewById(R.id.fourthId);
        fifthBtn = findViewById(R.id.fiveId);
        sixBtn = findViewById(R.id.sixId);
        sevenBtn = findViewById(R.id.sevenId);

        hintOne = findViewById(R.id.firstHintId);
        hintTwo = findViewById(R.id.secondHintId);
        hintThree = findViewById(R.id.thirdHintId);
        hintFour = findViewById(R.id.fourthHintId);
        hintFive = findViewById(R.id.fiveHintId);
        hintSix = findViewById(R.id.sixHintId);
        hintSeven = findViewById(R.id.sevenHintId);

        getElement();


        hintOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each hint button passes its own letter, so a letter can be placed more than
                // once.
                check(position,hintOne.getText().charAt(0));
            }
        });
        hintTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                check(position,hintTwo.getText().charAt(0));
            }
        });
        hintThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                check(position,hintThree.getText().charAt(0));
            }
        });
        hintFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                check(position,hintFour.getText().charAt(0));
            }
        });
        hintFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                check(position,hintFive.getText().charAt(0));
            }
        });
        hintSix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                check(position,hintSix.getText().charAt(0));
            }
        });
        hintSeven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                check(position,hintSeven.getText().charAt(0));
            }
        });

        refreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setEmpty();
            }
        });
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skipping a word still uses up one of the ten questions.
                tempquestposition++;
                getElement();
            }
        });
        hintBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getHint();
            }
        });
        keyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restores the meaning after it was replaced by a hint or by "Try Again.".
                descWord.setText(meaningArray[elementPosition]);

            }
        });

        answerBtn = findViewById(R.id.answerId);
        answerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started without a request code, so returning from the answer screen keeps the
                // same word on screen.
                Intent it = new Intent(SevenActivity.this, ShowAnswerActivity.class);
                it.putExtra("word", wordArray[elementPosition]);
                it.putExtra("meaning", meaningArray[elementPosition]);
                startActivity(it);
                descWord.setText("");
                // a revealed answer earns no point
                tempbool=false;
            }
        });


    }
    void setLetters(){
        qpositionTxt.setText(tempquestposition+ "/10");

        // Shows the persisted total, which includes points from earlier sessions.
        int n = pref.getInt("score7", 0);
        myscoreTxt.setText((n)+ " Points");

        tempbool=true;
        descWord.setText(meaningArray[elementPosition]);

        // Button k shows the letter at the k-th shuffled index; with indexArray [4,0,6,...],
        // hintOne shows getword[4] and hintTwo shows getword[0].
        hintOne.setText(Character.toString(getword[indexArray.get(0)]));
        hintTwo.setText(Character.toString(getword[indexArray.get(1)]));
        hintThree.setText(Character.toString(getword[indexArray.get(2)]));
        hintFour.setText(Character.toString(getword[indexArray.get(3)]));
        hintFive.setText(Character.toString(getword[indexArray.get(4)]));
        hintSix.setText(Character.toString(getword[indexArray.get(5)]));
        hintSeven.setText(Character.toString(getword[indexArray.get(6)]));
    }
    /**
     * Writes letter hi into slot i and advances position. Taps after the seventh fall to default
     * and only play the sound until setEmpty resets position.
     */
    void check(int i, char hi){

        position++;
        playSound();
        switch(i){
            case 0:  firstBtn.setText(Character.toString(hi));
                frameWord[0]=hi;
                break;
            case 1:  secondBtn.setText(Character.toString(hi));
                frameWord[1]=hi;
                break;
            case 2:  thirdBtn.setText(Character.toString(hi));
                frameWord[2]=hi;
                break;
            case 3:  fourthBtn.setText(Character.toString(hi));
                frameWord[3]=hi;
                break;
            case 4:  fifthBtn.setText(Character.toString(hi));
                frameWord[4]=hi;
                break;
            case 5:  sixBtn.setText(Character.toString(hi));
                frameWord[5]=hi;
                break;
            case 6:  sevenBtn.setText(Character.toString(hi));
                frameWord[6]=hi;
                // Only filling the last slot triggers evaluation.
                checkAnswer();
                break;
            default: break;

        }
    }
    void checkAnswer(){
        // The check runs 250 ms later, after the seventh letter has been drawn.
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                // The comparison ignores letter case.
                if(new String(frameWord).equalsIgnoreCase(wordArray[elementPosition])){

                    setmyScore();

                    Intent it = new Intent(SevenActivity.this, ResultActivity.class);
                    it.putExtra("word", wordArray[elementPosition]);
                    it.putExtra("meaning", meaningArray[elementPosition]);
                    startActivityForResult(it,1);
                    descWord.setText("");
                    // Counted here because onActivityResult loads the next word, and the next
                    // button's increment is not involved.
                    tempquestposition++;
                }else{
                    // A wrong word clears the slots so the player can rebuild it; the word and
                    // question number stay the same.
                    setEmpty();
                    descWord.setText("Try Again.");
                }
            }
        }, 250);

    }



    private void getElement() {
        // Questions 1 to 10 load a word; after that the game ends.
        if(tempquestposition<=10){
            setEmpty();
            descWord.setText("");
            Collections.shuffle(indexArray);
            // Words are drawn with replacement, so the same word can come up more than once in a
            // session.
            elementPosition=rand.nextInt(wordArray.length);
            // Assumes each word has at least seven characters; a shorter entry would throw here.
            char[] wo= wordArray[elementPosition].toCharArray();
            getword[0]= wo[0];
            getword[1]= wo[1];
            getword[2]= wo[2];
            getword[3]= wo[3];
            getword[4]= wo[4];
            getword[5]= wo[5];
            getword[6]= wo[6];
            setLetters();
        }else{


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
        // frameWord is not cleared, because the next seven taps overwrite every slot before it is
        // compared.
        position=0;
    }

    private void getHint() {

        // Picks a position from 1 to 7; if nextInt returns 2, the message names position 3 and
        // shows getword[2] in upper case.
        int hintPosition=rand.nextInt(7)+1;
        descWord.setText("The position " + hintPosition + " letter is "+ Character.toUpperCase(getword[hintPosition-1]) );
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 1 is the ResultActivity screen; whether it returns OK or cancelled, the
        // game advances the same way.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // tempquestposition was already raised in checkAnswer, so after the tenth correct
                // word it is 11 and the game ends.
                if(tempquestposition<11){
                    getElement();
                }else{
                    endGame();
                }

            }
            if (resultCode == RESULT_CANCELED) {
                if(tempquestposition<11){
                    getElement();
                }else{
                    endGame();
                }
            }
        }
    }
    void setmyScore(){
        // Only an unrevealed word adds to the stored total; otherwise the existing value is
        // written back unchanged.
        if(tempbool==true){

            int n = pref.getInt("score7", 0);
            editor.putInt("score7", n+1);
            editor.commit();
            tempmyScore++;
        }else{
            int n = pref.getInt("score7", 0);
            editor.putInt("score7", n);
            editor.commit();
        }

    }
    void endGame(){

        Intent it = new Intent(this, EndGameResult.class);
        it.putExtra("myscore", tempmyScore);
        startActivity(it);
        finish();
    }
    /**
     * Replaces the player on every tap so that rapid taps each restart the key sound. It plays
     * only while the "sound" setting in MyQuiz is true, which is the default.
     */
    public void playSound() {

        if (mp != null) {
            mp.reset();
            mp.release();
        }
        mp = MediaPlayer.create(this, R.raw.bpkey);

        if (gsound.getBoolean("sound", Boolean.TRUE) == true) {
            if (mp != null) {
                mp.start();
            }
        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mp != null) {
            mp.release();
        }
    }
}
