/*
 * Puts a new AskMeFragment into the askContainer view of its layout.
 */
package st.info.teachers.teachers;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import st.info.teachers.R;

/**
 * Shows AskMeFragment, the signed-in user's own questions.
 */
public class HomeBitAskActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_bit_ask);

        // This runs on every onCreate, so after a recreation it replaces any fragment the manager
        // restored with a fresh one.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.askContainer, new AskMeFragment())
                .commit();
    }
}
