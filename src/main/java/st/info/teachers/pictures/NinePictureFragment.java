/*
 * Runs one round of a nine-letter picture puzzle. A picture is loaded from the "picturePref"
 * preferences, and the stored answer's nine letters are spread over nine shuffled tile buttons.
 * The player taps tiles to fill nine answer slots from left to right. After the ninth slot, a
 * delayed check compares the spelled word with the answer, then either records a point and opens
 * PictureResultActivity or empties the slots for another try. Progress uses the same "MyScore"
 * keys, "tempques" and "score4", as the four-letter round, so both rounds add to one shared
 * counter and score.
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

public class NinePictureFragment extends Fragment {
    Button secondBtn;
    Button thirdBtn;
    Button fourBtn;
    Button fiveBtn;
    Button sixBtn;
    Button sevenBtn;
    Button eightBtn;
    Button nineBtn;
    SharedPreferences sharedPreferences;
    //gsound=game sound preference
    //pref=applicaton preference
    SharedPreferences pref,gsound;
    SharedPreferences.Editor editor;
    ImageButton answerBtn;
    ImageButton hintBtn;
    ImageButton keyBtn;
    ImageView picQuestion;
    ImageButton refreshBtn;
    ImageButton nextBtn;
    TextView qpositionTxt;

    Button hintOne;
    Button hintTwo;
    Button hintThree;
    Button hintFour;
    Button hintFive;
    Button hintSix;
    Button hintSeven;
    Button hintEight;
    Button hintNine;


    /**
     * Answer letters in their original order, filled from the stored answer by getElement before
     * any tile gets its label.
     */
    char[] getword={'a','a','a','a','a','a','a','a','a'};
    /**
     * After the shuffle, entry i tells which answer letter tile i shows. The list is fixed-size
     * but can be reordered in place.
     */
    List<Integer> indexArray=Arrays.asList(0,1,2,3,4,5,6,7,8);
    /**
     * Slot that the next tap fills, from 0 to 8. check increments it and setEmpty sets it back to
     * 0.
     */
    int position=0;
    String myAnswer;
    Button firstBtn;
    /**
     * Letters placed so far, one per slot. A reset leaves old letters here, but they are all
     * overwritten by the nine taps that come before the next comparison.
     */
    char[] frameWord={'a','a','a','a','a','a','a','a','a'};
    Random rand=new Random();


    int tempquestposition=1;
    int tempmyScore=0;

    /**
     * Key-press sound. It is recreated on each tap in playSound and released in onDestroy.
     */
    MediaPlayer mp;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       View view=inflater.inflate(R.layout.nine_picture_fragment,container,false);
        // "picturePref" holds the current question's "pic" and "answer" strings, both read in this
        // method.
        sharedPreferences = getActivity().getSharedPreferences("picturePref",Context.MODE_PRIVATE);
        pref = getActivity().getApplicationContext().getSharedPreferences("MyScore", Context.MODE_PRIVATE);
        editor = pref.edit();
        picQuestion = view.findViewById(R.id.worddescId);
        Glide.with(getActivity())
                .load(sharedPreferences.getString("pic", ""))
                .placeholder(R.drawable.backicon).into(picQuestion);

        // Read on each tap in playSound, so a change to the sound setting takes effect on the next
        // tap.
        gsound = getActivity().getApplicationContext().getSharedPreferences("MyQuiz",Context.MODE_PRIVATE);
        firstBtn = view.findViewById(R.id.firstId);
        secondBtn = view.findViewById(R.id.secondId);
        thirdBtn = view.findViewById(R.id.thirdId);
        fourBtn = view.findViewById(R.id.fourthId);
        fiveBtn=view.findViewById(R.id.fiveId);
        sixBtn=view.findViewById(R.id.sixId);
        sevenBtn=view.findViewById(R.id.sevenId);
        eightBtn=view.findViewById(R.id.eightId);
        nineBtn=view.findViewById(R.id.nineId);



        hintBtn = view.findViewById(R.id.hintId);
        qpositionTxt = view.findViewById(R.id.qposId);

        // Creating a player here means onDestroy has one to release even if no tile is ever
        // tapped.
        mp=MediaPlayer.create(getActivity(),R.raw.bpkey);

        hintOne=view.findViewById(R.id.firstHintId);
        hintTwo=view.findViewById(R.id.secondHintId);
        hintThree=view.findViewById(R.id.thirdHintId);
        hintFour=view.findViewById(R.id.fourthHintId);
        hintFive=view.findViewById(R.id.fiveHintId);
        hintSix=view.findViewById(R.id.sixHintId);
        hintSeven=view.findViewById(R.id.sevenHintId);
        hintEight=view.findViewById(R.id.eighthHintId);
        hintNine=view.findViewById(R.id.nineHintId);

        refreshBtn=view.findViewById(R.id.refreshId);
        nextBtn=view.findViewById(R.id.nextId);


        // Labels the tiles that the listeners below read, so it runs before any tap can reach
        // check.
        getElement();
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skipping still advances "tempques" but not "score4", and the result screen is
                // opened without the "correct" extra.
                int temp=pref.getInt("tempques",1);
                editor.putInt("tempques",temp+1);
                editor.commit();
                Intent it = new Intent(getActivity(),PictureResultActivity.class);
                startActivity(it);
                getActivity().overridePendingTransition(R.anim.right_in,
                        R.anim.stable_anim);
                // Finishing the host activity keeps this question off the way back from the result
                // screen.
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
                // Sends this tile's letter to the current slot. Tiles stay enabled after use, so
                // one letter can be placed twice.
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
        hintNine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                check(position,hintNine.getText().charAt(0));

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
     * Shuffles the nine tile positions, then copies the first nine characters of the stored
     * answer. A stored answer must be at least nine characters long, or the copy throws
     * ArrayIndexOutOfBoundsException. Example: "chocolate" gives getword c,h,o,c,o,l,a,t,e, and a
     * shuffle starting [6,0,...] labels the first two tiles a and c.
     */
    private void getElement() {
        Collections.shuffle(indexArray);
        myAnswer=sharedPreferences.getString("answer","no");
        char[] mychar= sharedPreferences.getString("answer","test").toCharArray();
        getword[0] = mychar[0];
        getword[1] = mychar[1];
        getword[2] = mychar[2];
        getword[3] = mychar[3];
        getword[4]=mychar[4];
        getword[5]=mychar[5];
        getword[6]=mychar[6];
        getword[7]=mychar[7];
        getword[8]=mychar[8];
        setLetters();
    }

    void setLetters(){
        pref.getInt("score4",0);
        int question=pref.getInt("tempques",1);
        // Shows the stored question number out of ten, default 1.
        qpositionTxt.setText(question + "/10");
        hintOne.setText(Character.toString(getword[indexArray.get(0)]));
        hintTwo.setText(Character.toString(getword[indexArray.get(1)]));
        hintThree.setText(Character.toString(getword[indexArray.get(2)]));
        hintFour.setText(Character.toString(getword[indexArray.get(3)]));
        hintFive.setText(Character.toString(getword[indexArray.get(4)]));
        hintSix.setText(Character.toString(getword[indexArray.get(5)]));
        hintSeven.setText(Character.toString(getword[indexArray.get(6)]));
        hintEight.setText(Character.toString(getword[indexArray.get(7)]));
        hintNine.setText(Character.toString(getword[indexArray.get(8)]));
    }
    private void setEmpty() {
        firstBtn.setText("");
        secondBtn.setText("");
        thirdBtn.setText("");
        fourBtn.setText("");
        fiveBtn.setText("");
        sixBtn.setText("");
        sevenBtn.setText("");
        eightBtn.setText("");
        nineBtn.setText("");

        position=0;
    }
    /**
     * Switches on pos, which the caller passes as position before the increment. So the first tap
     * lands in slot 0, and the ninth lands in slot 8 and starts the check. Extra taps before the
     * delayed check resets position match no case and only play the sound.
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
                break;

            // Slots 4 to 8 follow the same pattern as slots 0 to 3: set the button label and
            // record the letter in frameWord.
            case 4:fiveBtn.setText(Character.toString(word));
                frameWord[4]=word;
                break;
            case 5:sixBtn.setText(Character.toString(word));
                frameWord[5]=word;
                break;

            case 6:sevenBtn.setText(Character.toString(word));
                frameWord[6]=word;
                break;
            case 7:eightBtn.setText(Character.toString(word));
                frameWord[7]=word;
                break;
            // Only the last slot starts checkAnswer, so a comparison always sees all nine letters
            // from the current attempt.
            case 8:nineBtn.setText(Character.toString(word));
                frameWord[8]=word;
                checkAnswer();
                break;
        }
    }

    void checkAnswer(){

        // Waits 250 ms on this thread's Handler before comparing, so the ninth letter shows in its
        // slot first.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The player may have pressed next or left the screen during the delay.
                if (getActivity() == null || getActivity().isFinishing()) return;
                String ans=new String(frameWord);
                // Compares ignoring case, so the tiles' letters match whatever case the stored
                // answer uses.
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
                    // On a mismatch the question stays the same and only the slots and position
                    // are reset.
                    setEmpty();
                }
            }
        },250);
    }
    private void getHint() {
        // Picks a one-based slot from 1 to 9 for the message, then reads getword at ranInt-1.
        // Repeated hints can name the same slot.
        int ranInt=rand.nextInt(9)+1;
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
     * Each tap releases the old player and creates a new one, because create can return null and
     * has to be checked. The sound plays only when "sound" in MyQuiz is true or unset.
     */
    public void playSound(){
        if(mp!=null){
            mp.reset();
            mp.release();

        }
        mp=MediaPlayer.create(getActivity(),R.raw.bpkey);
        boolean flag=gsound.getBoolean("sound",true);
        if(flag==true){
            if(mp!=null){
                mp.start();

            }
        }
    }
    /**
     * Moves to the next question and adds one to score4, committed synchronously in one write.
     * Example: tempques 5 and score4 4 become 6 and 5. tempmyScore is local to this fragment
     * instance and is not saved.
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
