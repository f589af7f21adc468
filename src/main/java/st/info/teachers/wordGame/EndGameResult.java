/*
 * Shows a round's score out of ten with a rating, and adds the round to running totals in the
 * "MyQuiz" preferences. The score comes from the "myscore" extra (0 if it is missing). The home
 * button only closes this screen.
 */
package st.info.teachers.wordGame;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import st.info.teachers.R;

public class EndGameResult extends Activity {
    Button homeBtn;
    Intent intent;
    TextView statusTxt, scoreTxt;
    int myscore;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_end_game_result);
        intent = getIntent();
        sharedPreferences = getApplicationContext().getSharedPreferences("MyQuiz", MODE_PRIVATE);
        editor = sharedPreferences.edit();

        homeBtn = findViewById(R.id.homeBtnId);
        statusTxt = findViewById(R.id.statusId);
        scoreTxt = findViewById(R.id.scoreId);
        myscore = intent.getIntExtra("myscore", 0);
        scoreTxt.setText(myscore+"/10");
        // All three totals default to 0 when a key has never been saved.
        int totalPoints = sharedPreferences.getInt("totalPoints", 0);
        int totalScore = sharedPreferences.getInt("totalScore", 0);
        int totalQuestions = sharedPreferences.getInt("totalQuestions", 0);

        // Every round counts as ten questions, however many were solved. A recreated screen (for
        // example after rotation) has already added its round.
        if (savedInstanceState == null) {
            editor.putInt("totalQuestions", totalQuestions + 10);
            editor.putInt("totalPoints", totalPoints + myscore);
            editor.putInt("totalScore", totalScore + myscore);
            editor.commit();
        }

        // Ratings: 8 to 10 is "Superb", 5 to 7 is "Keep Going", and 4 or less is "Try Again".
        if(myscore>7){
            statusTxt.setText("Superb");
        }
        else if(myscore>4){
            statusTxt.setText("Keep Going");}
        else{
            statusTxt.setText("Try Again");
        }
        homeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // EightActivity finished itself before this screen started, so closing this screen
                // returns to whatever lies beneath it.
                finish();
            }
        });

    }
}
