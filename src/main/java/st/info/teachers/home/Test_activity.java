/*
 * Shows the activity_test_activity layout with no listeners, state or further setup.
 */
package st.info.teachers.home;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import st.info.teachers.R;

public class Test_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_activity);
    }
}
