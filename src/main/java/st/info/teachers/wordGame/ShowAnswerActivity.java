/*
 * Shows the word and meaning passed in the "word" and "meaning" extras and closes on the continue
 * button, returning to the still-running game on the same word.
 */
package st.info.teachers.wordGame;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import st.info.teachers.R;

public class ShowAnswerActivity extends AppCompatActivity {
    TextView wordTxt, meaningTxt;
    Intent returnIntent;
    Button conBtn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_answer);

        // Both extras come from the answer button of SevenActivity.
        returnIntent = getIntent();

        wordTxt=findViewById(R.id.wordTxtId);
        meaningTxt=findViewById(R.id.meaningTxtId);
        conBtn = findViewById(R.id.conBtnId);

        wordTxt.setText(returnIntent.getStringExtra("word"));
        meaningTxt.setText(returnIntent.getStringExtra("meaning"));
        conBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
