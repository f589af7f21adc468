/*
 * Ends a ten-question picture round by reading score4 from "MyScore" and showing it out of 10 with
 * a status label. It adds the round to running totals in "MyQuiz" and marks the level complete
 * through Timescheduler on a perfect score. Both buttons clear "MyScore" before leaving, so the
 * next round starts with no score or counter. Back is ignored, which leaves the buttons as the
 * only way out and guarantees that clearing step.
 */
package st.info.teachers.pictures;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import st.info.teachers.Moregames.Timescheduler;
import st.info.teachers.R;
import st.info.teachers.home.ParentHomeActivity;

public class PictureScoreActivity extends AppCompatActivity {
    TextView statusTxt,scoreTxt;
    ImageButton playBtn, homeBtn;
    SharedPreferences sharedPreferences,pref;
    SharedPreferences.Editor editor,edit;
    Intent intent;
    int myscore;
    Bundle extras;
    int levelnumber;
    Timescheduler levelpref;
    LinearLayout nextLL;
    String classname;
    Class<?> clazz;
    Typeface boldfont ,normalfont;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_math_result);
        intent=getIntent();
        extras = getIntent().getExtras();

        sharedPreferences=getApplicationContext().getSharedPreferences("MyQuiz",MODE_PRIVATE);
        editor=sharedPreferences.edit();
        //score pref
        pref=getApplicationContext().getSharedPreferences("MyScore",MODE_PRIVATE);
        edit=pref.edit();

        // The round's level is kept in "MyScore" by PictureQuizActivity.
        levelnumber=intent.getIntExtra("level",pref.getInt("level",1));
        levelpref=new Timescheduler(getApplicationContext());



        statusTxt=findViewById(R.id.statusId);
        scoreTxt=findViewById(R.id.scoreId);
        homeBtn=findViewById(R.id.homeId);
        playBtn=findViewById(R.id.playAgainIdId);
        // score4 is raised by one for each correct answer in SevenPictureFragment.setmyScore, so
        // it ranges from 0 to 10 for a full round.
        myscore=pref.getInt("score4",0);
        scoreTxt.setText(myscore+"/10");
        scoreTxt.setTypeface(boldfont);
        statusTxt.setTypeface(boldfont);

        //add total scre
        int totalPoints=sharedPreferences.getInt("totalPoints",0);
        int tscore=sharedPreferences.getInt("totalScore",0);
        int tquest=sharedPreferences.getInt("totalQuestions",0);
        // The totals are only added on first creation. A recreated activity, such as after
        // rotation, gets a non-null bundle and does not count the round twice. For example,
        // totalQuestions 20 with score 7 becomes 30, and totalPoints and totalScore each grow by
        // 7.
        if (savedInstanceState == null) {
            editor.putInt("totalQuestions",(tquest+10));
            editor.putInt("totalPoints",(totalPoints+myscore));
            editor.putInt("totalScore",(tscore+myscore));
            editor.commit();
        }

        // The bands are: 10 is Perfection, 0–1 is Keep playing, 2–7 is Good effort, and 8–9 is
        // Almost Perfect. A value above 10 matches no branch and leaves the layout's text.
        if (myscore==10){
            statusTxt.setText("Perfection");
            // The completion key is "A" followed by the level, so level 3 is stored as "A3".
            levelpref.setlevelcompleted("A"+levelnumber,true);
        }else if(myscore <2){
            statusTxt.setText("Keep playing");
        }else if(myscore<8){
            statusTxt.setText("Good effort");
        }else if(myscore <= 9){
            statusTxt.setText("Almost Perfect");
        }

        homeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing "MyScore" resets score4, tempques and the stored level together before
                // leaving.
                edit.clear();
                edit.commit();
                Intent nextPage=new Intent(PictureScoreActivity.this, ParentHomeActivity.class);
                nextPage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(nextPage);
                finish();
            }
        });



        // Because "MyScore", including its "level" key, is cleared first, the extra is the only
        // thing that carries the level into the replayed round.
        playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit.clear();
                edit.commit();
                Intent nextPage=new Intent(PictureScoreActivity.this, PictureQuizActivity.class);
                nextPage.putExtra("level",levelnumber);
                nextPage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(nextPage);
                finish();
            }

        });



    }

    /**
     * The empty override makes back do nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }

}
