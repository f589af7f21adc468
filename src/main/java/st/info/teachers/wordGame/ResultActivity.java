/*
 * Shows the word and meaning passed in by the puzzle screen that opened it. The continue button
 * closes it with RESULT_OK, while the back key closes it with the default RESULT_CANCELED.
 */
package st.info.teachers.wordGame;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import st.info.teachers.R;

public class ResultActivity extends AppCompatActivity {
    Intent returnIntent;
    TextView wordTxt,meaningTxt,scoreTxt;
    Button conBtn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result2);
        returnIntent=getIntent();
        wordTxt=findViewById(R.id.wordTxtId);
        meaningTxt=findViewById(R.id.meaningTxtId);
        conBtn=findViewById(R.id.conBtnId);
        scoreTxt=findViewById(R.id.scoreTxtId);
        wordTxt.setText(returnIntent.getStringExtra("word"));
        meaningTxt.setText(returnIntent.getStringExtra("meaning"));
        conBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends back the Intent it was started with. The caller's onActivityResult looks
                // only at the result code.
                setResult(RESULT_OK,returnIntent);
                finish();
            }
        });

    }
    @Override
    public void onBackPressed() {
        // Default back handling finishes with no result set, which the caller receives as
        // RESULT_CANCELED.
        super.onBackPressed();
    }
}
