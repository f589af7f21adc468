/*
 * Runs a seven-letter spelling puzzle for one picture, using the picture URL and answer loaded
 * from "picturePref". The answer's letters are shown in shuffled order on seven hint buttons, and
 * each tap drops the tapped letter into the next of seven slots. The shared cursor position ties
 * the taps, check and setEmpty together. Filling the seventh slot compares the word with the
 * answer after 250 ms. A match raises score4 and tempques in "MyScore" and opens
 * PictureResultActivity with correct=true, while a miss clears the slots; the skip button advances
 * only tempques.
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

public class SevenPictureFragment extends Fragment {
    Button hintOne, hintTwo, hintThree, hintFour, hintFive, hintSix, hintSeven,firstBtn, secondBtn, thirdBtn, fourBtn,
            fiveBtn, sixBtn, sevenBtn;
    ImageButton refreshBtn, nextBtn, hintBtn,keyBtn,answerBtn;
    /**
     * Holds the answer's first seven letters in answer order. The 'a' values are only placeholders
     * until getElement runs.
     */
    char[] getword = {'a', 'a', 'a', 'a', 'a', 'a','a'};
    /**
     * A permutation of 0..6 that decides which answer letter each hint button shows. Shuffling
     * works on this fixed-size list because it only swaps elements.
     */
    List<Integer> indexArray = Arrays.asList(0, 1, 2, 3, 4, 5, 6);
    /**
     * The index of the next slot to fill. It starts at 0 and is reset by setEmpty.
     */
    int position = 0;
    /**
     * Holds the letters as the player placed them, which checkAnswer compares with myAnswer.
     */
    char[] frameWord = {'a', 'a', 'a', 'a', 'a', 'a','a'};
    String myAnswer;
    Random rand = new Random();
    MediaPlayer mp;
    TextView qpositionTxt;
    ImageView picQuestion;
    SharedPreferences gsound;
    SharedPreferences sharedPreferences;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    int tempquestposition=1,tempmyScore=0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.seven_picture_fragment, container, false);
        sharedPreferences=getActivity().getSharedPreferences("picturePref",Context.MODE_PRIVATE);
        pref=getActivity().getApplicationContext().getSharedPreferences("MyScore",Context.MODE_PRIVATE);
        editor=pref.edit();

        //load image
        picQuestion=rootView.findViewById(R.id.worddescId);
        Glide.with(getActivity())
                .load( sharedPreferences.getString("pic", ""))
                .placeholder(R.drawable.backicon)
                .into(picQuestion);

        gsound = getActivity().getApplicationContext().getSharedPreferences("MyQuiz", Context.MODE_PRIVATE);
        firstBtn = rootView.findViewById(R.id.firstId);
        secondBtn = rootView.findViewById(R.id.secondId);
        thirdBtn = rootView.findViewById(R.id.thirdId);
        fourBtn = rootView.findViewById(R.id.fourthId);
        fiveBtn = rootView.findViewById(R.id.fiveId);
        sixBtn = rootView.findViewById(R.id.sixId);
        sevenBtn = rootView.findViewById(R.id.sevenId);
        hintBtn = rootView.findViewById(R.id.hintId);
        qpositionTxt = rootView.findViewById(R.id.qposId);
        // This player only exists so that playSound has one to release. Each tap replaces it with
        // a fresh one.
        mp = MediaPlayer.create(getActivity(), R.raw.bpkey);

        hintOne = rootView.findViewById(R.id.firstHintId);
        hintTwo = rootView.findViewById(R.id.secondHintId);
        hintThree = rootView.findViewById(R.id.thirdHintId);
        hintFour = rootView.findViewById(R.id.fourthHintId);
        hintFive = rootView.findViewById(R.id.fiveHintId);
        hintSix = rootView.findViewById(R.id.sixHintId);
        hintSeven = rootView.findViewById(R.id.sevenHintId);
        refreshBtn = rootView.findViewById(R.id.refreshId);
        nextBtn = rootView.findViewById(R.id.nextId);

        // This call must come after all the findViewById calls above, because setLetters writes to
        // the hint buttons and qpositionTxt.
        getElement();

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the skip path the counter advances but score4 does not. The result screen
                // gets no "correct" extra, so it shows the answer without the good-job image.
                int tempques=pref.getInt("tempques",1);
              int tq=tempques+1;
             editor.putInt("tempques",tq);
              editor.commit();
              Intent nextPage=new Intent(getActivity(),PictureResultActivity.class);
              startActivity(nextPage);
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
                // Each hint button passes its own letter, with the current cursor as the slot. The
                // buttons are never disabled, so the same letter can be placed more than once.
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

        refreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEmpty();
            }
        });
        return rootView;
    }

    private void getElement() {
        // After the shuffle, for example, indexArray [3, 0, 6, ...] makes hintOne show getword[3]
        // and hintTwo show getword[0].
        Collections.shuffle(indexArray);
        myAnswer=sharedPreferences.getString("answer","no");
        // The stored answer needs at least seven characters for the copies below. Letters past the
        // seventh never reach a button, and such an answer could not match the seven-letter
        // frameWord.
        char [] myletters=sharedPreferences.getString("answer","test").toCharArray();
        getword[0] = myletters[0];
        getword[1] = myletters[1];
        getword[2] = myletters[2];
        getword[3]=myletters[3];
        getword[4]=myletters[4];
        getword[5]=myletters[5];
        getword[6]=myletters[6];
        setLetters();
    }

    void setLetters() {
        int myscore=pref.getInt("score4",0);
        int tempques=pref.getInt("tempques",1);
        // The counter is shown as the question number, for example "3/10".
        qpositionTxt.setText(tempques+"/10");
        hintOne.setText(Character.toString(getword[indexArray.get(0)]));
        hintTwo.setText(Character.toString(getword[indexArray.get(1)]));
        hintThree.setText(Character.toString(getword[indexArray.get(2)]));
        hintFour.setText(Character.toString(getword[indexArray.get(3)]));
        hintFive.setText(Character.toString(getword[indexArray.get(4)]));
        hintSix.setText(Character.toString(getword[indexArray.get(5)]));
        hintSeven.setText(Character.toString(getword[indexArray.get(6)]));

    }

    /**
     * frameWord is left as it was. Its old letters cannot leak into a check, because slot 6 is
     * reached only after slots 0–5 are filled again from position 0.
     */
    private void setEmpty() {
        firstBtn.setText("");
        secondBtn.setText("");
        thirdBtn.setText("");
        fourBtn.setText("");
        fiveBtn.setText("");
        sixBtn.setText("");
        sevenBtn.setText("");
        position = 0;
    }

    // Places the letter in the given slot; the seventh slot triggers the answer check
    void check(int slot, char l) {
        // The cursor advances before the switch, but the switch uses the slot value passed in.
        // Taps after the seventh, such as during the 250 ms delay, match no case and only play the
        // sound until setEmpty resets position.
        position++;
        playSound();
        switch (slot) {
            case 0:
                firstBtn.setText(Character.toString(l));
                frameWord[0] = l;
                break;
            case 1:
                secondBtn.setText(Character.toString(l));
                frameWord[1] = l;
                break;
            case 2:
                thirdBtn.setText(Character.toString(l));
                frameWord[2] = l;
                break;
            case 3:
                fourBtn.setText(Character.toString(l));
                frameWord[3] = l;
                break;
            case 4:
                fiveBtn.setText(Character.toString(l));
                frameWord[4] = l;
                break;
            case 5:
                sixBtn.setText(Character.toString(l));
                frameWord[5] = l;
                break;
            case 6:
                sevenBtn.setText(Character.toString(l));
                frameWord[6] = l;
                checkAnswer();
                break;

        }
    }

    void checkAnswer() {
        // The no-argument Handler posts to the calling thread's looper, here the main thread. The
        // delay lets the seventh letter show before the outcome appears.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // The player may have pressed next or left the screen during the delay.
                if (getActivity() == null || getActivity().isFinishing()) return;
                String inputWord = new String(frameWord);
                // The comparison ignores case, so the hint letters match the stored answer
                // whatever its capitalisation.
                if (inputWord.equalsIgnoreCase(myAnswer)) {
                   // The counters are committed before the result screen starts, so it reads the
                   // updated tempques.
                   setmyScore();
                   Intent nextPage =new Intent(getActivity(),PictureResultActivity.class);
                   nextPage.putExtra("correct",true);
                   startActivity(nextPage);
                    getActivity().overridePendingTransition(R.anim.right_in, R.anim.stable_anim);
                    getActivity().finish();

                }else{
                    Toast.makeText(getActivity(),"Incorrect",Toast.LENGTH_SHORT).show();
                    setEmpty();
                }
            }
                },250);

    }

    private void getHint() {
        // This picks a 1-based position from 1 to 7. For example, nextInt returning 2 reports
        // position 3 with getword[2] in upper case. Repeated presses may name the same position.
        int hintposition = rand.nextInt(7)+1;
        String hint="The position "+hintposition+" letter is "+ Character.toUpperCase(getword[hintposition-1]);
        Toast.makeText(getActivity(),hint,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mp != null) {
            mp.release();
        }
    }
    /**
     * Each call releases the previous player and creates a new one, so every tap restarts the
     * click from the start. MediaPlayer.create can return null, hence the guards. The "sound" flag
     * in "MyQuiz" defaults to on.
     */
    public void playSound(){
        if(mp != null){
            mp.reset();
            mp.release();
        }
        mp = MediaPlayer.create(getActivity(),R.raw.bpkey);
        if(gsound.getBoolean("sound",true)){
            if (mp != null) {
                mp.start();
            }
        }

    }

    /**
     * Both counters go up in one commit. For example, tempques 10 and score4 6 become 11 and 7,
     * and PictureResultActivity then sees 11 > 10 and offers the score screen.
     */
    void setmyScore(){
        int tempques=pref.getInt("tempques",1);
        int tq=tempques+1;
        editor.putInt("tempques",tq);
        int myscore=pref.getInt("score4",0);
        editor.putInt("score4",(myscore+1));
      editor.commit();
        tempmyScore++;
    }
}
