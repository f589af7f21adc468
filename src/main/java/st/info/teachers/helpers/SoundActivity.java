/*
 * Settings screen with one switch that mirrors the "sound" flag in the "MyQuiz" preferences file,
 * the same file whose quiz progress keys ParentHomeActivity clears. Changing the switch saves the
 * new value at once, shows a short toast and closes the screen.
 */
package st.info.teachers.helpers;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import st.info.teachers.R;

public class SoundActivity extends AppCompatActivity {
    Switch mysound;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound);
        sharedPreferences=getApplicationContext().getSharedPreferences("MyQuiz",MODE_PRIVATE);
        editor= sharedPreferences.edit();

        mysound=findViewById(R.id.Button11);
        // An unset flag reads as true, so sound counts as on until the user turns it off.
        if(sharedPreferences.getBoolean("sound",true)) {
            mysound.setChecked(true);
        }else{
            mysound.setChecked(false);
        }
        // The checked state is set before this listener is attached, so restoring it on open
        // neither writes the preference nor closes the screen.
        mysound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){

                    editor.putBoolean("sound",true);
                    editor.commit();
                    Toast.makeText(SoundActivity.this, "Sound enabled", Toast.LENGTH_SHORT).show();
                    finish();

                }else{
                    editor.putBoolean("sound",false);
                    editor.commit();
                    Toast.makeText(SoundActivity.this, "Sound disabled", Toast.LENGTH_SHORT).show();
                    finish();
                }

            }
        });
    }
}
