/*
 * Runs one six-letter picture-word puzzle. It loads a picture and its answer from the
 * "picturePref" preferences and spreads the answer's letters in shuffled order over six hint
 * buttons. It then fills six answer slots left to right as the player taps those buttons. Every
 * tap goes through check, which writes the letter into both a slot button and frameWord, and only
 * the sixth tap calls checkAnswer. A correct word raises the question counter and the score in the
 * "MyScore" preferences and opens PictureResultActivity, while a wrong one empties the slots. The
 * position field is the single cursor into the slots, and only setEmpty rewinds it.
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

public class SixPictureFragment extends Fragment {

    ImageView picQuestion;
    SharedPreferences sharedPreferences;

    //buttons
    Button firstBtn, secondBtn,thirdBtn, fourBtn,fiveBtn, sixBtn;
    //hint buttons
    Button hintOne, hintTwo, hintThree, hintFour,hintFive, hintSix;
    ImageButton hintBtn, keyBtn, answerBtn, refreshBtn, nextBtn;
    TextView qpositionTxt;
    MediaPlayer mp;

    /**
     * Holds the whole stored answer, compared ignoring case against the placed letters; it falls
     * back to "no" when no answer is stored.
     */
    String myAnswer;
    /**
     * Holds the answer's first six letters; both the hint buttons and the hint toast read from it.
     */
    char[] getword = {'a','a','a','a','a','a'};

    /**
     * A permutation of the slot indexes 0..5: after the shuffle in getElement, entry i says which
     * answer letter hint button i shows. Arrays.asList gives a fixed-size list, which
     * Collections.shuffle can still reorder in place.
     */
    List<Integer> indexArray = Arrays.asList(0,1,2,3,4,5);

    //shared preferences to get and set score
    SharedPreferences gsound, pref;
    SharedPreferences.Editor editor;

    //create a position int variable to access buttons
    int position = 0;
    /**
     * Letters placed by the player, by slot. It is compared only once slot 5 has been written, and
     * by then slots 0 to 5 all hold taps from the current round.
     */
    char [] frameWord = {'a','a','a','a','a','a'};

    Random rand = new Random();
    int tempquestposition = 1;
    /**
     * Counts correct answers for this fragment instance only; the saved score lives under
     * "score4".
     */
    int tempmyScore = 0;

    public SixPictureFragment() {
    }
    /**
     * Inflates the layout, binds the preferences and views, fills the hint buttons and wires every
     * click listener; the returned view is the whole puzzle screen.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.six_picture_fragment, container, false);
        sharedPreferences = getActivity().getSharedPreferences("picturePref", Context.MODE_PRIVATE);
        //shared preferences to get and set score
        pref = getActivity().getApplicationContext().getSharedPreferences("MyScore", Context.MODE_PRIVATE);
        editor = pref.edit();
        picQuestion = v.findViewById(R.id.worddescId);
        // Glide loads the stored picture reference asynchronously and shows the backicon drawable
        // until the image arrives.
        Glide.with(getActivity()).load(sharedPreferences.getString("pic","")).placeholder(R.drawable.backicon).into(picQuestion);

        // initialize shared preferences
        gsound = getActivity().getApplicationContext().getSharedPreferences("MyQuiz", Context.MODE_PRIVATE);

        firstBtn = v.findViewById(R.id.firstId);
        secondBtn = v.findViewById(R.id.secondId);
        thirdBtn = v.findViewById(R.id.thirdId);
        fourBtn = v.findViewById(R.id.fourId);
        fiveBtn =v.findViewById(R.id.fiveId);
        sixBtn =v.findViewById(R.id.sixId);
        hintBtn = v.findViewById(R.id.hintId);
        qpositionTxt =v.findViewById(R.id.qposId);
        // Created here so that the first playSound has a player to reset and release; playSound
        // replaces it on every tap.
        mp = MediaPlayer.create(getActivity(), R.raw.bpkey);
        hintOne = v.findViewById(R.id.firstHintId);
        hintTwo = v.findViewById(R.id.secondHintId);
        hintThree = v.findViewById(R.id.thirdHintId);
        hintFour = v.findViewById(R.id.fourHintId);
        hintFive = v.findViewById(R.id.fiveHintId);
        hintSix = v.findViewById(R.id.sixHintId);
        refreshBtn = v.findViewById(R.id.refreshId);
        nextBtn = v.findViewById(R.id.nextId);

        // Must run after the hint buttons and qpositionTxt are looked up, because setLetters
        // writes their text.
        getElement();

        //set on click listeners
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping still advances the question counter shown as "n/10", but it leaves
                // "score4" alone and puts no "correct" extra on the intent. commit writes
                // synchronously before the activity is finished.
                int fetquiz = pref.getInt("tempques",1);
                editor.putInt("tempques",(fetquiz+1));
                editor.commit();
                Intent i = new Intent(getActivity(), PictureResultActivity.class);
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.right_in,R.anim.stable_anim);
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
                // Each hint button passes its own letter and the current cursor, so the letter
                // lands in the next empty slot whichever button was tapped; tapping one button
                // twice places its letter twice.
                check(position,hintOne.getText().charAt(0));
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
                check(position,hintThree.getText().charAt(0));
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
                check(position,hintFive.getText().charAt(0));
            }
        });

        hintSix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check(position,hintSix.getText().charAt(0));
            }
        });


        //refresh btn, removes all letters
        refreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the slot buttons and rewinds the cursor so the player can rebuild the
                // word from the first slot.
                setEmpty();
            }
        });

        return v;
    }

    //get the elements for the buttons
    private void getElement(){


        //get hint position
        Collections.shuffle(indexArray);


        //read the stored answer
        myAnswer = sharedPreferences.getString("answer","no");
        // The stored answer needs at least six characters or the copy below throws
        // ArrayIndexOutOfBoundsException. Only the first six are copied, but myAnswer is compared
        // whole, so a longer answer never matches.
        char [] temps = sharedPreferences.getString("answer","test").toCharArray();

        // With the answer "planet", getword becomes p, l, a, n, e, t.
        getword[0] = temps[0];
        getword[1] = temps[1];
        getword[2] = temps[2];
        getword[3] = temps[3];
        getword[4] = temps[4];
        getword[5] = temps[5];

//setting letters to buttons
        setLetters();
    }

    /**
     * Worked example: getword p,l,a,n,e,t with a shuffled indexArray of [3,0,5,1,4,2] gives hint
     * buttons n, p, t, l, e, a, so each answer letter appears on exactly one button.
     */
    void setLetters(){
        //read the current question number
        int testscore = pref.getInt("score4",0);
        int fetquiz = pref.getInt("tempques",1);

        // Shows the stored question number over a fixed 10, for example "3/10" when "tempques" is
        // 3.
        qpositionTxt.setText(fetquiz+ "/10");
        //initialise each button to a letter
        hintOne.setText(Character.toString(getword[indexArray.get(0)]));
        hintTwo.setText(Character.toString(getword[indexArray.get(1)]));
        hintThree.setText(Character.toString(getword[indexArray.get(2)]));
        hintFour.setText(Character.toString(getword[indexArray.get(3)]));
        hintFive.setText(Character.toString(getword[indexArray.get(4)]));
        hintSix.setText(Character.toString(getword[indexArray.get(5)]));
    }

    //start a method to clear answer
    private void setEmpty(){
        // Clears only the visible slots and the cursor, not frameWord. The answer is compared only
        // after slots 0 to 5 have been written again in order.
        firstBtn.setText("");
        secondBtn.setText("");
        thirdBtn.setText("");
        fourBtn.setText("");
        fiveBtn.setText("");
        sixBtn.setText("");
        position = 0;
    }

    //an add method to know which button to have a text
    void check(int pos, char text){
        // The cursor moves before the switch, but the switch uses pos, the value read before the
        // increment. So the first tap, with position 0, fills slot 0 and leaves position at 1.
        position++;
        //create simple sound to effect key selection
        playSound();

        // Taps after the sixth arrive with pos 6 or more and fall to default. They only play the
        // click until setEmpty resets the cursor.
        switch (pos){
            case 0:
                firstBtn.setText(Character.toString(text));
                frameWord[0] = text;
                break;
            case 1:

                secondBtn.setText(Character.toString(text));
                frameWord[1] = text;
                break;
            case 2:

                thirdBtn.setText(Character.toString(text));
                frameWord[2] = text;
                break;
            case 3:

                fourBtn.setText(Character.toString(text));
                frameWord[3] = text;
                break;
            case 4:

                fiveBtn.setText(Character.toString(text));
                frameWord[4] = text;
                break;
            case 5:
                sixBtn.setText(Character.toString(text));
                frameWord[5] = text;
                // Only the sixth letter starts a check, so a partly filled word is never compared.
                checkAnswer();
                break;
            default:

        }
    }

    /**
     * Compares after a 250 ms delay posted on the calling thread's looper, which gives the sixth
     * letter time to show before the screen changes or clears.
     */
    void checkAnswer(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The player may have pressed next or left the screen during the delay.
                if (getActivity() == null || getActivity().isFinishing()) return;
                // Case is ignored, but the whole of myAnswer is compared against the six placed
                // letters.
                if(new String(frameWord).equalsIgnoreCase(myAnswer)){
                    // The score is saved before the result screen starts, and the "correct" extra
                    // tells that screen the word was solved.
                    setmyScore();
                    Intent i = new Intent(getActivity(), PictureResultActivity.class);
                    i.putExtra("correct", true);
                    startActivity(i);
                    getActivity().overridePendingTransition(R.anim.right_in,R.anim.stable_anim);
                    getActivity().finish();
                }else{

                    Toast.makeText(getActivity(), "Incorrect", Toast.LENGTH_SHORT).show();
                    // A wrong word empties the slots so the player can try again with the same
                    // hint letters.
                    setEmpty();
                }
            }
        },250);
    }

    private void getHint(){
        //reveal a hint
        int pos = rand.nextInt(6)+1;
        // nextInt(6) yields 0..5, so pos is a 1-based slot number from 1 to 6. For example, pos 3
        // reads getword[2] and, with "planet", shows "The position 3 letter is A". Each hint is
        // drawn at random, so a position can repeat.
        Toast.makeText(getActivity(), "The position "+ pos +" letter is " + Character.toUpperCase(getword[pos-1]),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        // Releases whichever player playSound created last.
        super.onDestroy();
        if(mp!=null){
            mp.release();
        }
    }

    //method to set sound effect
    public void playSound(){
        // Each tap resets and releases the previous player and builds a fresh one, so the click
        // starts from the beginning on every tap.
        if (mp != null) {
            mp.reset();
            mp.release();
        }

        // MediaPlayer.create returns null when it cannot prepare the sound, hence the null check
        // before start.
        mp = MediaPlayer.create(getActivity(),R.raw.bpkey);
        // The "sound" flag in "MyQuiz" defaults to true, so the click plays unless that flag has
        // been stored as false.
        if(gsound.getBoolean("sound",true)){
            if(mp!=null)
                mp.start();
        }
    }

    //store my score as an integer
    void setmyScore(){
        //set the qposition to increment the next qposition to show
        int fetquiz = pref.getInt("tempques",1);
        // A solved question, like a skipped one, moves the counter on by one.
        editor.putInt("tempques",(fetquiz+1));
        //increment the score to view the score on result
        int testscore = pref.getInt("score4",0);
        // In this fragment "score4" grows only here, by one for each solved word, and both keys go
        // to storage in one commit.
        editor.putInt("score4",(testscore+1));
        editor.commit();
        tempmyScore++;
    }

}
