/*
 * Five-letter version of the picture-guessing round. The picture and answer come from
 * "picturePref", five tap buttons show the answer's letters in shuffled order, and each tap fills
 * the next of five slots. Filling the fifth slot triggers a delayed comparison. A match advances
 * "tempques" and "score4" in "MyScore" and opens PictureResultActivity with "correct" set;
 * otherwise the slots are cleared for another try. Next skips without scoring, refresh clears the
 * slots and hint reveals one letter. The field position links the tap handlers to check and
 * setEmpty and must equal the count of filled slots.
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

public class FivePictureFragment extends Fragment {
    /**
     * Answer slots 0..4 in left-to-right order, written only by check and cleared by setEmpty.
     */
    Button firstBtn,secondBtn,thirdBtn,fourBtn,fiveBtn;
    Button hintOne,hintTwo,hintThree,hintFour,hintFive;
    ImageView picQuestion;
    ImageButton keyBtn,refreshBtn,nextBtn,answerBtn,hintBtn;

    TextView qpositionTxt;

    char [] getword = {'a','a','a','a','a'};
    /**
     * Shuffled once per view creation; tap button k shows getword[indexArray.get(k)], so all five
     * letters appear but in random order.
     */
    List<Integer> indexArray = Arrays.asList(0,1,2,3,4);
    SharedPreferences pref,gsound;
    SharedPreferences.Editor editor;
    MediaPlayer mp;

    String myAnswer;
    SharedPreferences sharedPreferences;

    /**
     * Next slot to fill; equals 5 after a full word and keeps rising if the player taps again
     * before a reset.
     */
    int position = 0;
    char [] frameWord = {'a','a','a','a','a'};

    Random rand = new Random();
    int tempquestposition = 1;
    int tempmyScore = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.five_picture_fragment,container,false);

        // Same preference files as the eight-letter round: "picturePref" holds the current
        // question, and "MyScore" holds progress and score.
        sharedPreferences = getActivity().getSharedPreferences("picturePref", Context.MODE_PRIVATE);
        pref = getActivity().getApplicationContext().getSharedPreferences("MyScore", Context.MODE_PRIVATE);
        editor = pref.edit();


        picQuestion = view.findViewById(R.id.worddescId);
        Glide.with(getActivity())
                .load(sharedPreferences.getString("pic",""))
                .placeholder(R.drawable.backicon)
                .into(picQuestion);

        gsound = getActivity().getApplicationContext().getSharedPreferences("MyQuiz", Context.MODE_PRIVATE);

        firstBtn = view.findViewById(R.id.firstId);
        secondBtn = view.findViewById(R.id.secondId);
        thirdBtn = view.findViewById(R.id.thirdId);
        fourBtn = view.findViewById(R.id.fourId);
        fiveBtn = view.findViewById(R.id.fiveId);

        hintBtn = view.findViewById(R.id.hintId);
        qpositionTxt = view.findViewById(R.id.qposId);

        // Created here so onDestroy and the first playSound call have a player to release.
        mp = MediaPlayer.create(getActivity(), R.raw.bpkey);


        hintOne = view.findViewById(R.id.firstHintId);
        hintTwo = view.findViewById(R.id.secondHintId);
        hintThree = view.findViewById(R.id.thirdHintId);
        hintFour = view.findViewById(R.id.fourHintId);
        hintFive = view.findViewById(R.id.fiveHintId);

        refreshBtn = view.findViewById(R.id.refreshId);
        nextBtn = view.findViewById(R.id.nextId);


        // Called after every view lookup, since setLetters fills the hint buttons and the position
        // label.
        getElement();

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moves the counter on by one without touching score4; the result screen gets no
                // "correct" extra.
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
                // Each hint button holds exactly one character, set in setLetters.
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
        
        refreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setEmpty();
            }
        });

        return view;
    }


    /**
     * The answer needs at least five characters; with fewer, copying into getword throws
     * ArrayIndexOutOfBoundsException. Extra characters are dropped, so only a five-letter answer
     * can later match in checkAnswer.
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

        setLetters();
    }

    void setLetters(){

        int myscoreId = pref.getInt("score4",0);
        int tempquestion = pref.getInt("tempques",1);

        // For example "1/10" on the first question, since tempques defaults to 1.
        qpositionTxt.setText(tempquestion + "/10");

        hintOne.setText(Character.toString(getword[indexArray.get(0)]));
        hintTwo.setText(Character.toString(getword[indexArray.get(1)]));
        hintThree.setText(Character.toString(getword[indexArray.get(2)]));
        hintFour.setText(Character.toString(getword[indexArray.get(3)]));
        hintFive.setText(Character.toString(getword[indexArray.get(4)]));

    }


    /**
     * Clears the slot texts and rewinds position. Stale letters in frameWord are overwritten
     * before the next comparison, because checkAnswer runs only once slot 4 is filled again.
     */
    private  void setEmpty(){
        firstBtn.setText("");
        secondBtn.setText("");
        thirdBtn.setText("");
        fourBtn.setText("");
        fiveBtn.setText("");
        position = 0;
    }

    //check for character selected
    void check(int pos, char letter){
        // Position is advanced before the switch, while pos still holds the old value. Taps after
        // the fifth match no case and only play the sound.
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
                frameWord[4] = letter;
                // Only the last slot triggers the check.
                checkAnswer();
                break;
        }
    }

    //check for word corectness
    void checkAnswer(){
        // A 250 ms wait keeps the fifth letter visible briefly before the result screen opens or
        // the slots reset.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The player may have pressed next or left the screen during the delay.
                if (getActivity() == null || getActivity().isFinishing()) return;
                // The comparison ignores letter case; frameWord becomes a five-character String.
                if (new String(frameWord).equalsIgnoreCase(myAnswer)){
                    setmyScore();
                    Intent intent = new Intent(getActivity(), PictureResultActivity.class);
                    intent.putExtra("correct",true);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.right_in,R.anim.stable_anim);
                    getActivity().finish();

                }else {
                    Toast.makeText(getActivity(), "Incorrect", Toast.LENGTH_SHORT).show();
                    setEmpty();
                }
            }
        },250);

    }

    private void getHint(){
        // Picks 1..5 for a one-based message and subtracts one to index getword; e.g. 5 reveals
        // getword[4] in upper case.
        int test = rand.nextInt(5)+1;
        String  testString = "The position " + test + " letter is " + Character.toUpperCase(getword[test-1]);
        Toast.makeText( getActivity(), testString,Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mp != null){
            mp.release();
        }
    }

    public void playSound(){
        // Releasing and recreating the player on each tap replays the key sound from the start.
        // create may return null, so start is guarded.
        if (mp != null){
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
        // Counter and score rise together in one synchronous commit, which completes before the
        // activity finishes.
        int btId = pref.getInt("tempques",1);
        editor.putInt("tempques",(btId+1));
        int myscoreId = pref.getInt("score4",0);
        editor.putInt("score4",(myscoreId+1));
        editor.commit();
        tempmyScore++;
    }

}
