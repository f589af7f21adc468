/*
 * Fills the version text by passing the build's version name as the format argument of the
 * home_version string.
 */
package st.info.teachers.home;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import st.info.teachers.BuildConfig;
import st.info.teachers.R;

/**
 * Shows the app name and its version.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        TextView version = findViewById(R.id.versionId);
        version.setText(getString(R.string.home_version, BuildConfig.VERSION_NAME));
    }
}
