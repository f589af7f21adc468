/*
 * Shows the result of a finished 9-question game. It reads the score, the level and the game's
 * class name from the launching intent, adds the game to the running totals in the "MyQuiz"
 * preferences, and picks a status phrase. A perfect score also marks the level completed through
 * Timescheduler. The home button returns to ParentHomeActivity, and the play button restarts the
 * named game class at the same level. The back key is ignored, so these two buttons are the only
 * way out.
 */
package st.info.teachers.Moregames;

import android.content.Context;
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

public class MemoryResultActivity extends AppCompatActivity {

    int myscore;
    TextView statusTxt,scoreTxt;
    ImageButton homeBtn,playBtn;
    Bundle extras;
    String classname;
    int levelnumber;
    Timescheduler levelpref;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Intent intent;
    Class<?> clazz;
    LinearLayout nextLL;
    Typeface normalfont,boldfont;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_math_result);
        intent=getIntent();

        extras = getIntent().getExtras();
        // The launching game passes its fully qualified class name. If Class.forName cannot
        // resolve it, the exception is swallowed and clazz stays null.
        classname = extras.getString("classname");

        try {
            clazz = Class.forName(classname);
        } catch (Exception ignored) {}

        // Defaults to 1 when there is no "level" extra. The same value is used both for the
        // completion key and for the replay intent.
        levelnumber=intent.getIntExtra("level",1);
        levelpref=new Timescheduler(getApplicationContext());
        sharedPreferences = getApplicationContext().getSharedPreferences("MyQuiz", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        statusTxt=findViewById(R.id.statusId);
        scoreTxt=findViewById(R.id.scoreId);
        homeBtn=findViewById(R.id.homeId);
        playBtn=findViewById(R.id.playAgainIdId);
        myscore=intent.getIntExtra("score",0);
        scoreTxt.setText(String.valueOf(myscore)+"/9");
        boldfont=Typeface.createFromAsset(getAssets(), "fonts/Quicksand-Bold.ttf");
       scoreTxt.setTypeface(boldfont);
       statusTxt.setTypeface(boldfont);

        // The first creation adds one 9-question game to the running totals in "MyQuiz"; a
        // recreated screen (e.g. after rotation) has counted it already. Points and score get the
        // same increment. commit writes synchronously, before the buttons are wired.
        if (savedInstanceState == null) {
            int prevPoints=sharedPreferences.getInt("totalPoints",0);
            int prevScore=sharedPreferences.getInt("totalScore",0);
            int prevQuestions=sharedPreferences.getInt("totalQuestions",0);
            editor.putInt("totalQuestions",prevQuestions+9);
            editor.putInt("totalPoints",prevPoints+myscore);
            editor.putInt("totalScore",prevScore+myscore);
            editor.commit();
        }

        // The bands are: 9 is Perfection; 0, 1 or a negative score is Keep playing; 2 to 6 is Good
        // effort; 7 or 8 is Almost Perfect. Only 9 records completion, under "A" plus the level,
        // e.g. "A3" for level 3.
        if(myscore==9){
            statusTxt.setText("Perfection");
            levelpref.setlevelcompleted("A"+levelnumber,true);
        } else if (myscore<2){
            statusTxt.setText("Keep playing");
        } else if (myscore<7){
            statusTxt.setText("Good effort");
        } else if (myscore<9){
            statusTxt.setText("Almost Perfect");
        }

        homeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(MemoryResultActivity.this, ParentHomeActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
        });

        playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception while building or starting the replay intent is caught and shown
                // as a short "error" toast, and this screen stays open.
                try {
                    Intent i = new Intent(MemoryResultActivity.this,clazz);
                    i.putExtra("level",levelnumber);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                } catch (Exception E){
                    Toast.makeText(getApplicationContext(),"error",Toast.LENGTH_SHORT).show();

                }

            }
        });
    }
    /**
     * Empty override without a super call, so pressing back does nothing here.
     */
    @Override
    public void onBackPressed(){

    }
}
