/*
 * Runs one round of a four-letter picture puzzle. It shows a picture and the answer's letters in
 * shuffled order on four tile buttons, and the player taps tiles to fill four answer slots from
 * left to right. The picture reference and the answer are read from the "picturePref" preferences.
 * Progress is kept in "MyScore" under "tempques" (question number) and "score4" (correct count),
 * and the sound switch is in "MyQuiz". Filling the last slot starts a delayed check: a match
 * records a point and opens PictureResultActivity, and a mismatch clears the slots for another
 * try.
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

public class FourPictureFragment extends Fragment {
    Button secondBtn;
    Button thirdBtn;
    Button fourBtn;
    ImageButton answerBtn;
    ImageButton hintBtn;
    ImageButton keyBtn;
    ImageButton refreshBtn;
    ImageButton nextBtn;
    Button hintOne;
    Button hintTwo;
    Button hintThree;
    Button hintFour;
    SharedPreferences sharedPreferences;
    //gsound=game sound preference
    //pref=applicaton preference
    SharedPreferences pref,gsound;
    SharedPreferences.Editor editor;

    ImageView picQuestion;

    TextView qpositionTxt;

    /**
     * Answer letters in their original order, copied from the stored answer by getElement. The
     * placeholder 'a' values are overwritten there before any tile is labelled.
     */
    char[] getword={'a','a','a','a'};
    /**
     * Entry i names which answer letter tile i shows. Arrays.asList gives a fixed-size list, which
     * Collections.shuffle can still reorder in place.
     */
    List<Integer> indexArray=Arrays.asList(0,1,2,3);
    /**
     * Next answer slot to fill. check advances it and setEmpty resets it to 0.
     */
    int position=0;
    String myAnswer;
    Button firstBtn;
    /**
     * Letters the player has placed, by slot. They are not cleared on reset, but the next four
     * taps write every slot again before the next comparison.
     */
    char[] frameWord={'a','a','a','a'};
    Random rand=new Random();


    int tempquestposition=1;
    int tempmyScore=0;

    /**
     * Tap sound player. playSound replaces it on every tap and onDestroy releases the last one.
     */
    MediaPlayer mp;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.four_picture_fragment,container,false);
        // The pref and gsound stores are opened through the application context, and they hold
        // progress that outlives this fragment.
        sharedPreferences = getActivity().getSharedPreferences("picturePref",Context.MODE_PRIVATE);
        pref = getActivity().getApplicationContext().getSharedPreferences("MyScore", Context.MODE_PRIVATE);
        editor = pref.edit();
        picQuestion = view.findViewById(R.id.worddescId);
        Glide.with(getActivity())
                .load(sharedPreferences.getString("pic", ""))
                .placeholder(R.drawable.backicon).into(picQuestion);

        gsound = getActivity().getApplicationContext().getSharedPreferences("MyQuiz",Context.MODE_PRIVATE);
        firstBtn = view.findViewById(R.id.firstId);
        secondBtn = view.findViewById(R.id.secondId);
        thirdBtn = view.findViewById(R.id.thirdId);
        fourBtn = view.findViewById(R.id.fourId);

        hintBtn = view.findViewById(R.id.hintId);
        qpositionTxt = view.findViewById(R.id.qposId);

        mp=MediaPlayer.create(getActivity(),R.raw.bpkey);

        hintOne=view.findViewById(R.id.firstHintId);
        hintTwo=view.findViewById(R.id.secondHintId);
        hintThree=view.findViewById(R.id.thirdHintId);
        hintFour=view.findViewById(R.id.fourHintId);

        refreshBtn=view.findViewById(R.id.refreshId);
        nextBtn=view.findViewById(R.id.nextId);


        // Must run before any tile is tapped, because the tile listeners read each tile's label
        // with charAt(0) and getElement writes those labels.
        getElement();
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Advances the question counter but leaves score4 alone, so a skipped question
                // counts as asked but not answered. The intent carries no "correct" extra, unlike
                // the one sent from checkAnswer.
                int temp=pref.getInt("tempques",1);
                editor.putInt("tempques",temp+1);
                editor.commit();
                Intent it = new Intent(getActivity(),PictureResultActivity.class);
                startActivity(it);
                getActivity().overridePendingTransition(R.anim.right_in,
                        R.anim.stable_anim);
                // Finishing the host activity means back navigation from the result screen does
                // not return to this question.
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
                // Each tile passes its own letter, and position picks the slot, so the order of
                // taps decides the spelled word. The same tile can be tapped more than once.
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
        refreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setEmpty();

            }
        });
        return view;
    }

    /**
     * Shuffles the tile order, then copies the first four characters of the stored answer into
     * getword. An answer shorter than four characters makes the copy throw
     * ArrayIndexOutOfBoundsException. Example: for "book" with shuffle [2,0,3,1], the tiles read
     * o, b, k, o.
     */
    private void getElement() {
        Collections.shuffle(indexArray);
        myAnswer=sharedPreferences.getString("answer","no");
        char[] mychar= sharedPreferences.getString("answer","test").toCharArray();
        getword[0] = mychar[0];
        getword[1] = mychar[1];
        getword[2] = mychar[2];
        getword[3] = mychar[3];

        setLetters();
    }
    void setLetters(){
        pref.getInt("score4",0);
        // Shows the stored question number, default 1, as for example "3/10".
        int question=pref.getInt("tempques",1);
        qpositionTxt.setText(question + "/10");
        hintOne.setText(Character.toString(getword[indexArray.get(0)]));
        hintTwo.setText(Character.toString(getword[indexArray.get(1)]));
        hintThree.setText(Character.toString(getword[indexArray.get(2)]));
        hintFour.setText(Character.toString(getword[indexArray.get(3)]));
    }


    private void setEmpty() {
        firstBtn.setText("");
        secondBtn.setText("");
        thirdBtn.setText("");
        fourBtn.setText("");

        position=0;
    }
    /**
     * Switches on pos, which is position before the increment, so the first tap fills slot 0 and
     * the fourth fills slot 3 and starts the check. Taps after the fourth, before the delayed
     * check resets position, match no case and only play the sound.
     */
    void check(int pos,char word){

        position++;
        playSound();
        switch (pos){
            case 0:firstBtn.setText(Character.toString(word));
                frameWord[0]=word;
                break;
            case 1:secondBtn.setText(Character.toString(word));
                frameWord[1]=word;
                break;
            case 2:thirdBtn.setText(Character.toString(word));
                frameWord[2]=word;
                break;
            case 3:fourBtn.setText(Character.toString(word));
                frameWord[3]=word;
                checkAnswer();

                break;
        }
    }

    void checkAnswer(){

        // The comparison runs 250 ms later on this thread's Handler, so the fourth letter stays
        // visible in its slot until then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The player may have pressed next or left the screen during the delay.
                if (getActivity() == null || getActivity().isFinishing()) return;
                String ans=new String(frameWord);
                // Case is ignored, so a stored "Book" matches tiles that spell book.
                if(ans.equalsIgnoreCase(myAnswer)){
                    setmyScore();
                    Intent it = new Intent(getActivity(),PictureResultActivity.class);
                    it.putExtra("correct",true);
                    startActivity(it);
                    getActivity().overridePendingTransition(R.anim.right_in,
                            R.anim.stable_anim);
                    getActivity().finish();
                }else {
                    Toast.makeText(getActivity(), "Incorrect", Toast.LENGTH_SHORT).show();
                    // A wrong guess keeps the same question and only empties the slots and resets
                    // position.
                    setEmpty();
                }
            }
        },250);
    }
    private void getHint() {
        // ranInt is 1 to 4, a one-based slot number shown to the player, so the letter is read at
        // ranInt-1. Hints are random and may repeat.
        int ranInt=rand.nextInt(4)+1;
        String hintChar="The position " +ranInt +" letter is "+
                Character.toUpperCase(getword[ranInt-1]);
        Toast.makeText(getActivity(), hintChar, Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mp!=null){
            mp.release();
        }
    }
    /**
     * Builds a fresh player on each tap after releasing the previous one. MediaPlayer.create can
     * return null, hence the check. The sound plays only when "sound" in MyQuiz is true or absent.
     */
    public void playSound() {
        if (mp != null) {
            mp.reset();
            mp.release();
        }
        mp = MediaPlayer.create(getActivity(), R.raw.bpkey);
        boolean flag = gsound.getBoolean("sound", true);
        if (flag) {
            if (mp != null) {
                mp.start();
            }
        }
    }
    /**
     * Advances the question counter and adds one to score4 in one synchronous commit. Example:
     * tempques 3 and score4 2 become 4 and 3. tempmyScore counts correct answers for this fragment
     * instance only.
     */
    void setmyScore(){
        int rightAnswer=pref.getInt("tempques",1);
        editor.putInt("tempques",rightAnswer+1);
        int temp=pref.getInt("score4",0);
        editor.putInt("score4",temp+1);
        editor.commit();
        tempmyScore++;
    }
}
