package st.info.teachers.Quiz;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import st.info.teachers.R;
import st.info.teachers.home.ParentHomeActivity;

/**
 * Asks whether to leave the quiz. Quit sets "art" to 1 in "MyPrefParentHome", so
 * ParentHomeActivity shows the subject list again; CLEAR_TOP takes the quiz off the back stack.
 * Stay closes it. It covers the quiz as a full activity, so the quiz is stopped while it shows
 * and its onStart loads the next question, with a running timer, on Stay.
 */
public class QuitDialogActivity extends AppCompatActivity {
    Button quitBtn, stayBtn;
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quit_dialog);
        pref = getApplicationContext().getSharedPreferences("MyPrefParentHome", MODE_PRIVATE);
        editor = pref.edit();
        quitBtn = findViewById(R.id.quitBtnId);
        stayBtn = findViewById(R.id.stayBtnId);

        quitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.putInt("art", 1);
                editor.commit();
                Intent intent = new Intent(QuitDialogActivity.this, ParentHomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        stayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
