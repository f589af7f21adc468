/*
 * Runs one eight-letter picture-guessing round. The picture and answer word come from the
 * "picturePref" preferences. The answer's letters are shuffled across eight tap buttons, and each
 * tap fills the next of eight answer slots from left to right. When the eighth slot fills,
 * checkAnswer compares the built word to the answer after a short delay. A match raises the
 * question counter and score in "MyScore" and opens PictureResultActivity; a mismatch clears the
 * slots. Refresh clears the slots, hint reveals one random letter, and next skips ahead without
 * scoring. The click handlers share the fields, so position must match the number of filled slots.
 */
package st.info.teachers.pictures;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import st.info.teachers.R;

public class EightPictureFragment extends Fragment {

    /**
     * The eight answer slots, filled in order by check; slot i shows frameWord[i].
     */
    Button firstBtn,secondBtn,thirdBtn,fourBtn,fiveBtn,sixBtn,sevenBtn,eightBtn;
    /**
     * Tap buttons, each showing one letter of the answer in the order chosen by indexArray.
     */
    Button hintOne,hintTwo,hintThree,hintFour,hintFive,hintSix,hintSeven,hintEight;
    ImageView picQuestion;
    ImageButton keyBtn,refreshBtn,nextBtn,answerBtn,hintBtn;

    TextView qpositionTxt;

    /**
     * Answer letters in their true order, copied in getElement; getHint also reads from here.
     */
    char [] getword = {'a','a','a','a','a','a','a','a'};
    /**
     * Permutation of 0..7 shuffled in getElement; tap button k shows getword[indexArray.get(k)].
     * Arrays.asList gives a fixed-size list whose elements can still be swapped, which is all
     * shuffle needs.
     */
    List<Integer> indexArray = Arrays.asList(0,1,2,3,4,5,6,7);
    SharedPreferences pref,gsound;
    SharedPreferences.Editor editor;
    MediaPlayer mp;

    String myAnswer;
    SharedPreferences sharedPreferences;

    /**
     * Index of the next empty slot; check increments it on every tap and setEmpty resets it to 0.
     */
    int position = 0;
    /**
     * Letters the player has placed, slot by slot; compared to myAnswer once slot 7 is filled.
     */
    char [] frameWord = {'a','a','a','a','a','a','a','a'};

    Random rand = new Random();
    int tempquestposition = 1;
    int tempmyScore = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.eight_picture_fragment,container,false);

        // "picturePref" supplies this round's picture source ("pic") and answer word ("answer").
        // "MyScore" keeps the question counter "tempques" and "score4" across rounds.
        sharedPreferences = getActivity().getSharedPreferences("picturePref", Context.MODE_PRIVATE);
        pref = getActivity().getApplicationContext().getSharedPreferences("MyScore", Context.MODE_PRIVATE);
        editor = pref.edit();


        picQuestion = view.findViewById(R.id.worddescId);
        Glide.with(getActivity())
                .load(sharedPreferences.getString("pic",""))
                .placeholder(R.drawable.backicon)
                .into(picQuestion);

        // Read by playSound; the "sound" flag defaults to true, so sound plays unless it has been
        // turned off.
        gsound = getActivity().getApplicationContext().getSharedPreferences("MyQuiz", Context.MODE_PRIVATE);

        firstBtn = view.findViewById(R.id.firstId);
        secondBtn = view.findViewById(R.id.secondId);
        thirdBtn = view.findViewById(R.id.thirdId);
        fourBtn = view.findViewById(R.id.fourthId);
        fiveBtn = view.findViewById(R.id.fiveId);
        sixBtn = view.findViewById(R.id.sixId);
        sevenBtn = view.findViewById(R.id.sevenId);
        eightBtn = view.findViewById(R.id.eightId);

        hintBtn = view.findViewById(R.id.hintId);
        qpositionTxt = view.findViewById(R.id.qposId);

        // An initial player, so playSound and onDestroy have something to release; playSound
        // replaces it on each tap.
        mp = MediaPlayer.create(getActivity(), R.raw.bpkey);


        hintOne = view.findViewById(R.id.firstHintId);
        hintTwo = view.findViewById(R.id.secondHintId);
        hintThree = view.findViewById(R.id.thirdHintId);
        hintFour = view.findViewById(R.id.fourthHintId);
        hintFive = view.findViewById(R.id.fiveHintId);
        hintSix = view.findViewById(R.id.sixHintId);
        hintSeven = view.findViewById(R.id.sevenHintId);
        hintEight = view.findViewById(R.id.eighthHintId);


        refreshBtn = view.findViewById(R.id.refreshId);
        nextBtn = view.findViewById(R.id.nextId);


        // Must run after the hint buttons and qpositionTxt are found, because setLetters writes
        // into them.
        getElement();

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skipping counts as moving to the next question but leaves score4 unchanged, and
                // the result activity starts without the "correct" extra. commit writes
                // synchronously, so the counter is stored before finish.
                int pos = pref.getInt("tempques",1);
                editor.putInt("tempques",(pos +1));
                editor.commit();
                Intent intent = new Intent(getActivity(), PictureResultActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.right_in,R.anim.stable_anim);
                getActivity().finish();
            }
        });

        hintBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getHint();
            }
        });


        hintOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // charAt(0) needs non-empty button text. setLetters always sets exactly one
                // character.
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
        hintEight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                check(position,hintEight.getText().charAt(0));
            }
        });



        refreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setEmpty();
            }
        });

        return view;
    }


    /**
     * Shuffles the tap order and copies the answer's first eight characters into getword. The
     * stored answer needs at least eight characters; a shorter string makes charac[n] throw
     * ArrayIndexOutOfBoundsException. Characters past the eighth are dropped, so only an
     * eight-letter answer can later match in checkAnswer.
     */
    private void getElement(){
        Collections.shuffle(indexArray);

        myAnswer = sharedPreferences.getString("answer","no");

        char [] charac = sharedPreferences.getString("answer","test").toCharArray();

        getword[0] = charac[0];
        getword[1] = charac[1];
        getword[2] = charac[2];
        getword[3] = charac[3];
        getword[4] = charac[4];
        getword[5] = charac[5];
        getword[6] = charac[6];
        getword[7] = charac[7];

        setLetters();
    }

    /**
     * Example: with indexArray shuffled to [3,0,7,...] and answer "elephant", hintOne shows
     * getword[3]='p', hintTwo shows 'e' and hintThree shows 't'. Each button gets exactly one
     * character, which the click handlers rely on.
     */
    void setLetters(){

        int myscoreId = pref.getInt("score4",0);
        int tempquestion = pref.getInt("tempques",1);

        // Shows the stored question number out of ten, e.g. "3/10" when tempques is 3.
        qpositionTxt.setText(tempquestion + "/10");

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
     * Clears only the visible slots and rewinds position. frameWord keeps its old letters, but
     * they are overwritten before any comparison, because checkAnswer runs only after slot 7 is
     * filled again.
     */
    private  void setEmpty(){
        firstBtn.setText("");
        secondBtn.setText("");
        thirdBtn.setText("");
        fourBtn.setText("");
        fiveBtn.setText("");
        sixBtn.setText("");
        sevenBtn.setText("");
        eightBtn.setText("");
        position = 0;
    }

    //check for character selected
    void check(int pos, char letter){
        // Callers pass position, so pos is the slot to fill; position is advanced first, so after
        // slot 7 is filled it reads 8. Hint buttons are never disabled, so one letter can be
        // placed several times. Taps after the eighth match no case: they only play the sound and
        // keep raising position until setEmpty runs.
        position++;
        playSound();

        switch (pos){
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
                frameWord[2] = letter; break;
            case 3:
                fourBtn.setText(Character.toString(letter));
                frameWord[3] = letter; break;
            case 4:
                fiveBtn.setText(Character.toString(letter));
                frameWord[4] = letter; break;
            case 5:
                sixBtn.setText(Character.toString(letter));
                frameWord[5] = letter; break;
            case 6:
                sevenBtn.setText(Character.toString(letter));
                frameWord[6] = letter; break;
            case 7:
                eightBtn.setText(Character.toString(letter));
                frameWord[7] = letter;
                // Only the eighth slot triggers the answer check.
                checkAnswer();
                break;
        }
    }

    //check for word corectness
    void checkAnswer(){
        // The 250 ms delay lets the last letter appear before the screen changes or the slots
        // clear. The Handler is built on the calling thread, here the UI thread, since the call
        // comes from a click.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The player may have pressed next or left the screen during the delay.
                if (getActivity() == null || getActivity().isFinishing()) return;
                // Case is ignored, so "ELEPHANT" matches "elephant".
                if (new String(frameWord).equalsIgnoreCase(myAnswer)){
                    setmyScore();
                    Intent intent = new Intent(getActivity(), PictureResultActivity.class);
                    intent.putExtra("correct",true);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.right_in,R.anim.stable_anim);
                    getActivity().finish();

                }else {
                    Toast.makeText(getActivity(), "Incorrect", Toast.LENGTH_SHORT).show();
                    // Resets position so the player can try again; the tap buttons keep their
                    // letters.
                    setEmpty();
                }
            }
        },250);

    }

    private void getHint(){
        // nextInt(8)+1 gives 1..8, shown to the player as a one-based position; test-1 turns it
        // back into an index. Example: test=3 reveals getword[2] in upper case. Repeated taps may
        // reveal the same letter.
        int test = rand.nextInt(8)+1;
        String  testString = "The position " + test + " letter is " + Character.toUpperCase(getword[test-1]);
        Toast.makeText( getActivity(), testString,Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees whichever player is held at destroy time; playSound may have replaced the one
        // created in onCreateView.
        if (mp != null){
            mp.release();
        }
    }

    public void playSound(){
        if (mp != null){
            // Each tap discards the previous player and creates a fresh one, so the click sound
            // starts from the beginning. MediaPlayer.create returns null on failure, hence the
            // check before start.
            mp.reset();
            mp.release();
        }
        mp = MediaPlayer.create(getActivity(),R.raw.bpkey);

        if(gsound.getBoolean("sound",true)){
            if (mp != null){
                mp.start();
            }
        }
    }

    void setmyScore(){
        // Advances tempques and score4 in one synchronous commit, so both are stored before
        // checkAnswer finishes the activity. tempmyScore is only this fragment's in-memory count.
        int btId = pref.getInt("tempques",1);
        editor.putInt("tempques",(btId+1));
        int myscoreId = pref.getInt("score4",0);
        editor.putInt("score4",(myscoreId+1));
        editor.commit();
        tempmyScore++;
    }
}
