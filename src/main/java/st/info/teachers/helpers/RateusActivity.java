/*
 * Shows the activity_rateus layout with no listeners, state or further setup.
 */
package st.info.teachers.helpers;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import st.info.teachers.R;

public class RateusActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rateus);

    }
}
