/*
 * Shows the result of a ten-question quiz, adds it to running totals kept in the "MyQuiz"
 * SharedPreferences, and offers two ways out: home, or the same quiz again. The quiz's class name
 * and level arrive as Intent extras and are used to relaunch it through reflection, and the back
 * key is disabled so only these buttons leave the screen.
 */
package st.info.teachers.Moregames;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import st.info.teachers.R;
import st.info.teachers.home.ParentHomeActivity;

public class MathResultActivity extends AppCompatActivity {
    Typeface normalfont, boldfont;
    ImageButton homeBtn, playBtn;
    TextView statusTxt, scoreTxt;
    Intent intent;
    Timescheduler levelpref;
    int levelnumber;
    int myscore;
    LinearLayout nextLL;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Bundle extras;
    Class<?> clazz;
    String classname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_math_result);
        intent = getIntent();
        extras = getIntent().getExtras();
        sharedPreferences = getApplicationContext().getSharedPreferences("MyQuiz", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // A fully qualified class name such as "st.info.teachers.Moregames.DivisionActivity", sent
        // by the quiz that opened this screen.
        classname = extras.getString("classname");
        // Activity to restart when "play again" is pressed
        try {
            // If the name cannot be loaded the exception is swallowed and clazz stays null; the
            // play button's try/catch then shows an "error" toast if launching throws.
            clazz = Class.forName(classname);
        }catch (Exception e){

        }

        levelnumber = intent.getIntExtra("level", 1);

        levelpref = new Timescheduler(getApplicationContext());


        statusTxt = findViewById(R.id.statusId);
        scoreTxt = findViewById(R.id.scoreId);
        homeBtn = findViewById(R.id.homeId);
        playBtn = findViewById(R.id.playAgainIdId);
        myscore = intent.getIntExtra("score", 0);
        // The denominator is fixed at 10, matching the ten questions DivisionActivity asks.
        scoreTxt.setText(String.valueOf(myscore)+"/10");
        boldfont = Typeface.createFromAsset(getAssets(), "fonts/Quicksand-Bold.ttf");
        scoreTxt.setTypeface(boldfont);
        statusTxt.setTypeface(boldfont);
        // A recreated screen (e.g. after rotation) has counted this result already.
        if (savedInstanceState == null) {
            int tp = sharedPreferences.getInt("totalPoints", 0);
            int ts = sharedPreferences.getInt("totalScore", 0);
            int tq = sharedPreferences.getInt("totalQuestions", 0);

            // Each result adds 10 questions and adds its score to both point totals: from 20
            // questions and 15 points, a score of 7 gives 30 and 22. commit writes synchronously
            // before the screen carries on.
            editor.putInt("totalQuestions", tq + 10);
            editor.putInt("totalPoints", tp + myscore);
            editor.putInt("totalScore", ts + myscore);
            editor.commit();
        }
        // Bands: 10 is perfect and also marks the level done; 0 and 1 give "Keep playing", 2 to 7
        // "Good effort", 8 and 9 "Almost Perfect".
        if (myscore == 10) {
            statusTxt.setText("Perfection");
            // The key is "A" followed by the level, so level 3 gives "A3".
            levelpref.setlevelcompleted("A" + levelnumber, true);
        } else if (myscore < 2) {
            statusTxt.setText("Keep playing");
        } else if (myscore < 8) {
            statusTxt.setText("Good effort");
        } else if (myscore <= 9) {
            statusTxt.setText("Almost Perfect");


        }
        homeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MathResultActivity.this, ParentHomeActivity.class);
                // CLEAR_TOP removes the activities above an existing ParentHomeActivity in the
                // task instead of stacking a new copy on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();


            }
        });
        playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(MathResultActivity.this, clazz);
                    // The same level is passed back, so play again repeats the quiz at the level
                    // just finished.
                    intent.putExtra("level", levelnumber);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
                catch (Exception e){Toast.makeText(getApplicationContext(),"error",Toast.LENGTH_SHORT).show();
            }}
        });

    }

    /**
     * With no call to super, the back key does nothing; home and play again are the only ways out.
     */
    @Override
    public void onBackPressed() {
    }
}
