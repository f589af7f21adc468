/*
 * Runs the four-letter version of the word puzzle over ten rounds, using the four_word and
 * four_meaning arrays. getElement deals a random word's letters onto four letter buttons in
 * shuffled order and shows the word's meaning. check fills the answer slots one per tap and calls
 * checkAnswer on the fourth. checkAnswer either scores the word and opens ResultActivity, or
 * clears the slots for another try. onActivityResult and the next button start the following round
 * until the round count passes 10 and endGame opens EndGameResult. The persisted total is kept
 * under "score4" in the "MyScore" preferences.
 */
package st.info.teachers.wordGame;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import st.info.teachers.R;

public class FourActivity extends Activity {
    /**
     * Letters of the current word in order, taken from its first four characters.
     */
    char[] getword = {'a', 'a', 'a', 'a'};
    /**
     * Shuffled order of the four letter positions, so that letter button i shows
     * getword[indexArray.get(i)].
     */
    List<Integer> indexArray = Arrays.asList(0,1,2, 3);
    LinearLayout ll;
    /**
     * Next answer slot to fill, from 0 to 3. It is reset by setEmpty, and taps after the fourth
     * fill nothing.
     */
    int position=0;
    /**
     * Letters placed by the player. They are overwritten slot by slot before every comparison, so
     * they are never cleared.
     */
    char[] frameWord={'a','a','a','a'};
    Random rand=new Random();
    ImageButton nextBtn,refreshBtn,hintBtn,keyBtn,answerBtn;
    Button firstBtn,secondBtn,thirdBtn,fourthBtn,hintOne,hintTwo,hintThree,hintFour;

    String wordArray[],meaningArray[];
    TextView descWord,qpositionTxt,myscoreTxt;
    /**
     * elementPosition indexes both word and meaning arrays; tempquestposition is the one-based
     * round number; tempmyScore counts only this session's points.
     */
    int elementPosition,tempquestposition=1,tempmyScore=0;
    /**
     * False once the answer has been revealed, so solving that round earns no point. setLetters
     * sets it back to true.
     */
    boolean tempbool;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    MediaPlayer mp;
    SharedPreferences gsound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_four);
        pref=getApplicationContext().getSharedPreferences("MyScore",MODE_PRIVATE);
        editor=pref.edit();
        gsound = getApplicationContext().getSharedPreferences("MyQuiz", MODE_PRIVATE);

        ll=findViewById(R.id.cenLLId);
        mp = MediaPlayer.create(this, R.raw.bpkey);


        wordArray =this.getResources().getStringArray(R.array.four_word);
        meaningArray =this.getResources().getStringArray(R.array.four_meaning);

        descWord=findViewById(R.id.worddescId);
        qpositionTxt=findViewById(R.id.qposId);
        myscoreTxt=findViewById(R.id.myPointsId);
        nextBtn=findViewById(R.id.nextId);
        refreshBtn=findViewById(R.id.refreshId);
        hintBtn=findViewById(R.id.hintId);
        keyBtn=findViewById(R.id.keyId);
        firstBtn=findViewById(R.id.firstId);
        secondBtn=findViewById(R.id.secondId);
        thirdBtn=findViewById(R.id.thirdId);
        fourthBtn=findViewById(R.id.fourthId);
        hintOne=findViewById(R.id.firstHintId);
        hintTwo=findViewById(R.id.secondHintId);
        hintThree=findViewById(R.id.thirdHintId);
        hintFour=findViewById(R.id.fourthHintId);

        answerBtn=findViewById(R.id.answerId);
        answerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the answer screen and clears tempbool, so a later correct solve of this
                // word is not scored.
                Intent getResult=new Intent(FourActivity.this,ShowAnswerActivity.class);
                getResult.putExtra("word",wordArray[elementPosition]);
                getResult.putExtra("meaning",meaningArray[elementPosition]);
                startActivity(getResult);
                descWord.setText("");
                tempbool=false;
            }
        });
        // Runs after every button field is assigned, since setEmpty and setLetters use them.
        getElement();
        hintOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current slot and this button's letter. The button keeps its letter,
                // so it can be tapped again.
                check(position,hintOne.getText().charAt(0));

            }
        });
        hintTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check(position,hintTwo.getText().charAt(0));

            }
        });
        hintThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check(position,hintThree.getText().charAt(0));

            }
        });
        hintFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check(position,hintFour.getText().charAt(0));

            }
        });
        refreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the slots without changing the word.
                setEmpty();
            }
        });
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A skipped round is counted, so skipping on round 10 ends the game.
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
                // Brings the meaning back after a hint or message replaced it.
                descWord.setText(meaningArray[elementPosition]);
            }
        });
    }

    void setLetters(){
        qpositionTxt.setText(tempquestposition+"/10");
         tempbool=true;
        // The points label shows the stored total, which setmyScore has already committed when a
        // correct answer led here.
        int temp=pref.getInt("score4",0);
        myscoreTxt.setText(temp+" Points");
        descWord.setText(meaningArray[elementPosition]);
        // For "bird" with the order 2,0,3,1, the buttons read r, b, d, i.
        hintOne.setText(Character.toString(getword[indexArray.get(0)]));
        hintTwo.setText(Character.toString(getword[indexArray.get(1)]));
        hintThree.setText(Character.toString(getword[indexArray.get(2)]));
        hintFour.setText(Character.toString(getword[indexArray.get(3)]));
    }

    // Places the letter in the slot given by position; the last slot triggers the answer check.
    void check(int position,char ch){
        this.position+=1;
        playSound();
        // Uses the slot value passed in, which is the field's value before the increment.
        switch (position){
            case 0:
                firstBtn.setText(Character.toString(ch));
                frameWord[0]=ch;
                break;
            case 1:
                secondBtn.setText(Character.toString(ch));
                frameWord[1]=ch;
                break;
            case 2:
                thirdBtn.setText(Character.toString(ch));
                frameWord[2]=ch;
                break;
            case 3:
                fourthBtn.setText(Character.toString(ch));
                frameWord[3]=ch;
                // Only the fourth slot starts the comparison.
                checkAnswer();
                break;
        }
    }
    void checkAnswer(){
        // The delay of 250 ms lets the last letter appear before the slots clear or the result
        // screen opens.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (new String(frameWord).equalsIgnoreCase(wordArray[elementPosition])) {
                    setmyScore();
                    Intent getResult=new Intent(FourActivity.this,ResultActivity.class);
                    getResult.putExtra("word",wordArray[elementPosition]);
                    getResult.putExtra("meaning",meaningArray[elementPosition]);
                    // Request code 1 makes onActivityResult load the next round when
                    // ResultActivity closes.
                    startActivityForResult(getResult,1);
                    descWord.setText("");
                    // Advancing the round before the result screen returns means the tenth correct
                    // answer leaves the count at 11, which ends the game.
                    tempquestposition++;
                } else {
                    // A wrong answer keeps the same word and letter buttons.
                    setEmpty();
                    descWord.setText("Try Again.");
                }
            }
        }, 250);


    }
    private void getElement() {
         if(tempquestposition<=10) {
             setEmpty();
             descWord.setText("");
             Collections.shuffle(indexArray);
             // The draw can repeat a word already used this session.
             int position1 = rand.nextInt(wordArray.length);
             elementPosition = position1;
             // An entry shorter than four characters makes the copy below throw
             // ArrayIndexOutOfBoundsException.
             char[] tt = wordArray[position1].toCharArray();
             getword[0] = tt[0];
             getword[1] = tt[1];
             getword[2] = tt[2];
             getword[3] = tt[3];
             setLetters();
         }
         else{
             endGame();
         }

    }

    private void setEmpty(){
        firstBtn.setText("");
        secondBtn.setText("");
        thirdBtn.setText("");
        fourthBtn.setText("");
        position=0;
    }
    private void getHint(){
        // Gives a one-based position from 1 to 4. A draw of 0 reports position 1, read from
        // getword[0].
        int hintposition=rand.nextInt(4)+1;
        descWord.setText("The position "+(hintposition)+" letter is "+ Character.toUpperCase(getword[hintposition-1]));
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both result codes are handled alike, so leaving ResultActivity by back still moves the
        // game on.
        if(requestCode==1){
            if(resultCode==Activity.RESULT_OK){
                if(tempquestposition<11) {
                    getElement();
                }
                else{
                    endGame();
                }
            }
            if (resultCode==Activity.RESULT_CANCELED){
                if(tempquestposition<11) {
                    getElement();
                }
                else{
                    endGame();
                }
            }
        }
    }

    void setmyScore(){
       // Adds one to the stored total and to the session count only if the answer was not
       // revealed. commit writes before returning.
       if(tempbool) {
           int temp = pref.getInt("score4", 0);
           editor.putInt("score4", temp + 1);
           editor.commit();
           tempmyScore++;
       }
        else{
           // Writes the stored total back unchanged.
           int temp = pref.getInt("score4", 0);
           editor.putInt("score4", temp );
           editor.commit();
       }
    }

    void endGame(){
        // Finishes this screen so it is not kept behind the end screen.
        Intent getResult=new Intent(this,EndGameResult.class);
        getResult.putExtra("myscore",tempmyScore);
        startActivity(getResult);
        this.finish();
    }
    public void onDestroy() {
        super.onDestroy();
        if(mp!=null)
            mp.release();
    }

    public void playSound(){
        // Disposes of the previous player before creating a new one for this tap.
        if(mp!=null){
            mp.reset();
            mp.release();

        }
        // create can return null, which the check below guards against. Sound plays unless the
        // "sound" setting is stored as false.
        mp = MediaPlayer.create(this, R.raw.bpkey);
        if(gsound.getBoolean("sound",true)){
            if(mp!=null) {
                mp.start();
            }
        }
    }
}
