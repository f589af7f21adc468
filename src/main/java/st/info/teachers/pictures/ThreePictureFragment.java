/*
 * A three-letter spelling quiz for one picture: it loads the picture URL and the answer from the
 * "picturePref" preferences and scatters the answer's first three letters over three hint buttons.
 * Each hint tap passes its letter to check, which fills the next of three answer slots. Filling
 * the third slot triggers checkAnswer, which compares the slots with the stored answer after a
 * short delay. On a match it records a point and moves to PictureResultActivity; otherwise it
 * clears the slots. The "MyScore" preferences hold the question counter "tempques" and the score
 * "score4". The next button and setmyScore advance the counter, and setmyScore also advances the
 * score.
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

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import st.info.teachers.R;

public class ThreePictureFragment  extends Fragment {

    ImageView picQuestion;
    Button firstBtn,secondBtn,thirdBtn;
    ImageButton keyBtn,refreshBtn,nextBtn,answerBtn,hintBtn;
    MediaPlayer mp;
    SharedPreferences gsound;
    Button hintOne,hintTwo,hintThree,hintFour;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;
    String myAnswer;
    /**
     * First three letters of the stored answer, filled by getElement and read by setLetters and
     * getHint.
     */
    char[] getword={'a','a','a'};
    /**
     * A permutation of 0..2 that chooses which answer letter each hint button shows; for example,
     * after shuffling to [2,0,1] the first hint shows the third letter.
     */
    List<Integer> indexArray=Arrays.asList(0,1,2);
    /**
     * Index of the next answer slot to fill; check advances it and setEmpty resets it to 0.
     */
    int position=0;
    TextView qpositionTxt;
    /**
     * Letters the player has placed, one per slot, compared as a string with myAnswer.
     */
    char[] frameWord={'a','a','a'};
    Random rand=new Random();
    int tempquestposition=1,tempmyScore=0;

    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        final View view= inflater.inflate(R.layout.three_picture_fragment,
                container, false);

        sharedPreferences=getActivity().getSharedPreferences("picturePref",Context.MODE_PRIVATE);
        // Holds the running counters "tempques" and "score4", which are read in setLetters and
        // written by the next button and setmyScore.
        pref = getActivity().getApplicationContext().getSharedPreferences("MyScore", Context.MODE_PRIVATE);
        editor = pref.edit();

        picQuestion=view.findViewById(R.id.worddescId);
        // Shows the backicon drawable until the image at the stored "pic" address has loaded.
        Glide.with(getActivity()).load(sharedPreferences.getString("pic","")).placeholder(R.drawable.backicon).into(picQuestion);


        // Read only in playSound, for the "sound" flag, which defaults to on.
        gsound = getActivity().getApplicationContext().getSharedPreferences("MyQuiz", Context.MODE_PRIVATE);


        firstBtn=view.findViewById(R.id.firstId);
        secondBtn=view.findViewById(R.id.secondId);
        thirdBtn=view.findViewById(R.id.thirdId);
        hintBtn=view.findViewById(R.id.hintId);
        qpositionTxt=view.findViewById(R.id.qposId);

        mp = MediaPlayer.create(getActivity(), R.raw.bpkey);

        hintOne=view.findViewById(R.id.firstHintId);
        hintTwo=view.findViewById(R.id.secondHintId);
        hintThree=view.findViewById(R.id.thirdHintId);

        refreshBtn=view.findViewById(R.id.refreshId);
        nextBtn=view.findViewById(R.id.nextId);


        // Must run after the hint buttons and qpositionTxt are bound, because setLetters writes
        // into them.
        getElement();

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Skipping advances the question counter without touching the score, and starts
                // the result screen without the "correct" extra.
                int tempquestposition=pref.getInt("tempques",1);
                editor.putInt("tempques",tempquestposition+1);
                editor.commit();
                Intent intent = new Intent(getActivity(), PictureResultActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.right_in, R.anim.stable_anim);
                getActivity().finish();

            }
        });

        hintBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHint();
            }
        });

        hintOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once position passes 2, further taps match no case in check and only play the
                // sound until refresh resets position.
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




        refreshBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // frameWord keeps its old letters, but slots 0, 1 and 2 are always refilled in
                // order before the next comparison, so stale letters are never compared.
                setEmpty();
            }
        });

        return view;

    }

    private void getElement(){

        Collections.shuffle(indexArray);

        myAnswer=sharedPreferences.getString("answer","no");
        // The stored answer needs at least three characters, or reading ary[2] throws; characters
        // past the third are not shown on any hint.
        char[] ary=sharedPreferences.getString("answer","test").toCharArray();
        getword[0]=ary[0];
        getword[1]=ary[1];
        getword[2]=ary[2];

        setLetters();

    }

    void setLetters(){

        int tempmyScore=pref.getInt("score4",0);
        int tempquest_pos=pref.getInt("tempques",1);
        // For example, a stored tempques of 4 shows "4/10".
        qpositionTxt.setText(tempquest_pos+"/"+10);

        hintOne.setText(Character.toString(getword[indexArray.get(0)]));
        hintTwo.setText(Character.toString(getword[indexArray.get(1)]));
        hintThree.setText(Character.toString(getword[indexArray.get(2)]));
    }

    private void setEmpty() {
        firstBtn.setText("");
        secondBtn.setText("");
        thirdBtn.setText("");
        position=0;
    }

    void check(int i, char ch){
        // Incrementing before the switch makes the next tap target the following slot.
        position++;

        playSound();
        switch (i){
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
                // Only the third slot starts a comparison, so partial words are never judged.
                checkAnswer();
                break;
        }
    }

    void checkAnswer(){
        // The 250 ms delay lets the third letter appear on screen before the result.
        new Handler().postDelayed(new Runnable() {

            public void run() {
                // The player may have pressed next or left the screen during the delay.
                if (getActivity() == null || getActivity().isFinishing()) return;
                // Case is ignored, so slots c, A, t match a stored "cat".
                if (new String(frameWord).equalsIgnoreCase(myAnswer)){
                    // The counters are committed before this activity finishes, so the result
                    // screen sees the new values.
                    setmyScore();
                    Intent intent = new Intent(getActivity(), PictureResultActivity.class);
                    intent.putExtra("correct",true);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.right_in, R.anim.stable_anim);
                    getActivity().finish();
                }else{
                    Toast.makeText(getActivity(), "Incorrect", Toast.LENGTH_SHORT).show();
                    setEmpty();
                }
            }
        }, 250);
    }

    private void getHint() {

        // nextInt(3)+1 gives 1 to 3; for example, 2 reports getword[1] in upper case.
        int searchCharPos=rand.nextInt(3)+1;
        String hint="The position "+searchCharPos+" letter is "+ Character.toUpperCase(getword[searchCharPos-1]);
        Toast.makeText(getActivity(), hint, Toast.LENGTH_SHORT).show();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the player created by the last playSound call, or by onCreateView if no letter was
        // tapped.
        if(mp != null){
            mp.release();
        }


    }

    //sound utility

    public void playSound()
    {
        if(mp != null){
            // Each tap discards the previous player and creates a new one, so the sound restarts
            // from the beginning; create can return null, hence the checks.
            mp.reset();
            mp.release();
        }
        mp = MediaPlayer.create(getActivity(), R.raw.bpkey);
        // The player is created even when sound is off; only starting it depends on the flag.
        if(gsound.getBoolean("sound", true))
        {
            if(mp!=null)
                mp.start();
        }
    }
    void setmyScore(){
        // Both counters go up in one commit; for example, tempques 3 and score4 1 become 4 and 2.
        int tempquestposition=pref.getInt("tempques",1);
        editor.putInt("tempques",tempquestposition+1);
        int tempmyScore=pref.getInt("score4",0);
        editor.putInt("score4",tempmyScore+1);
        editor.commit();
        this.tempmyScore++;
    }
}
