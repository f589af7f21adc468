/*
 * Keeps two launch flags and a rating number in the private "mydiary-welcome" preferences file.
 * Getters read the values, and setters write them synchronously through one editor.
 */
package st.info.teachers.helpers;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {

    // Shared Preferences
    SharedPreferences pref;

    // Editor for Shared preferences
    SharedPreferences.Editor editor;

    // Context
    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = 0;

    // Shared preferences file name
    private static final String PREF_NAME = "mydiary-welcome";

    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";
    private static final String IS_SECOND_TIME_LAUNCH = "IsSecondTimeLaunch";

    /**
     * Opens the preferences file once and keeps a single editor, so every setter on this instance
     * writes through the same editor.
     */
    public PrefManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        editor.commit();
    }

    public boolean isFirstTimeLaunch() {
        // The default is true, so an install that never called setFirstTimeLaunch reads as a first
        // launch.
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }

    public void setSecondTimeLaunch(boolean isFirstTime,int ra) {
        editor.putBoolean(IS_SECOND_TIME_LAUNCH, isFirstTime);
        editor.putInt("rateme",ra);
        editor.commit();
    }
    public int getrate() {
        // Returns 1 until setSecondTimeLaunch has stored a rating under "rateme".
        return pref.getInt("rateme",1);

    }


    public boolean isSecondTimeLaunch() {
        return pref.getBoolean(IS_SECOND_TIME_LAUNCH, true);

    }
}
