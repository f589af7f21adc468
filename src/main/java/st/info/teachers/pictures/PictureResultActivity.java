/*
 * Shows the outcome of one picture question, reading the picture URL and answer text from
 * "picturePref" and showing the good-job image only when the launching intent carries
 * correct=true. It reads the question counter "tempques" from "MyScore", which
 * SevenPictureFragment advances before opening this screen. The counter decides whether the player
 * goes on to the next question or to the score screen. Pressing back abandons the round and wipes
 * both preference files.
 */
package st.info.teachers.pictures;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;

import st.info.teachers.R;
import st.info.teachers.home.ParentHomeActivity;

public class PictureResultActivity extends AppCompatActivity {
    Intent getcorrect;
    ImageView resultPic,goodJob;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor,myEdit;
    MaterialButton nextBtn, homeBtn;
    TextView answerTxt;
    SharedPreferences pref;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_result);
        getcorrect =getIntent();
        resultPic=findViewById(R.id.worddescId);
        nextBtn=findViewById(R.id.nextPicId);
        homeBtn=findViewById(R.id.homePicId);
        answerTxt=findViewById(R.id.myanswerTxtId);
        goodJob=findViewById(R.id.goodJobId);
        sharedPreferences=getSharedPreferences("picturePref",MODE_PRIVATE);
        myEdit=sharedPreferences.edit();

        //score pref
        pref=getApplicationContext().getSharedPreferences("MyScore",MODE_PRIVATE);
        editor=pref.edit();

        // The default of false keeps goodJob hidden when the fragment's skip button opens this
        // screen, because that path sends no extra.
        boolean checkCorrect=getcorrect.getBooleanExtra("correct",false);
        if(checkCorrect){
            goodJob.setVisibility(View.VISIBLE);
        }

        Glide.with(this)
                .load( sharedPreferences.getString("pic", ""))
                .placeholder(R.drawable.backicon)
                .into(resultPic);
        answerTxt.setText(sharedPreferences.getString("answer",""));
        // tempques is the 1-based number of the next question. After the tenth question the
        // fragment has stored 11, so 11 > 10 ends the round.
        int tempques=pref.getInt("tempques",1);
        if(tempques>10){
            // The counter is reset to 1 here, and the layout swaps Next for the button that leads
            // to the score screen.
            editor.putInt("tempques",1);
            editor.commit();
            nextBtn.setVisibility(View.GONE);
            homeBtn.setVisibility(View.VISIBLE);
        }


        // Finishing after starting the quiz keeps result screens from piling up on the back stack
        // between questions.
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent nextPage=new Intent(PictureResultActivity.this,PictureQuizActivity.class);
                startActivity(nextPage);
                overridePendingTransition(R.anim.right_in, R.anim.stable_anim);
                finish();
            }
        });
        // This button opens the score screen rather than home. The score screen then reads score4
        // from "MyScore".
        homeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent nextPage=new Intent(PictureResultActivity.this,PictureScoreActivity.class);
                startActivity(nextPage);
                overridePendingTransition(R.anim.right_in, R.anim.stable_anim);
                finish();
            }
        });



    }
    /**
     * The flags start ParentHomeActivity in a fresh task and drop the quiz screens. Clearing
     * "MyScore" discards the partial score and counter, and clearing "picturePref" discards the
     * current picture and answer.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        Intent nextPage=new Intent(this, ParentHomeActivity.class);
        nextPage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(nextPage);
        editor.clear();
        editor.commit();
        //clear
        myEdit.clear();
        myEdit.commit();
        finish();
    }
}
