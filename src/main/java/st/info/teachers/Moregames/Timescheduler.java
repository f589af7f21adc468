/*
 * Wraps one SharedPreferences file that holds the per-question quiz time in milliseconds, a
 * first-launch flag and one completion flag per level name. Every setter writes through the single
 * editor created in the constructor and commits at once.
 */
package st.info.teachers.Moregames;

import android.content.Context;
import android.content.SharedPreferences;

public class Timescheduler {

    // shared pref mode
    int PRIVATE_MODE = 0;

    // Shared preferences file name
    private static final String PREF_NAME = "mytimer";

    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";
    private static final String QUIZ_TIME = "quiztime";
    Context context;
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    public Timescheduler(Context context) {
        this.context = context;
        pref = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        // Also sets the quiz time to 5000 ms, replacing any value saved by setmytime.
        editor.putInt(QUIZ_TIME, 5000);

        editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        // commit the updation
        editor.commit();
    }

    public boolean isFirstTimeLaunch() {
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);

    }

    public void setmytime(int miliseconds){

        editor.putInt(QUIZ_TIME, miliseconds);
        // commit the updation
        editor.commit();
    }
    public int getmytime(){

        // Returns 6500 ms until some setter stores a time.
        return pref.getInt(QUIZ_TIME, 6500);

    }
    // mark whether a particular level has been completed
    public void setlevelcompleted(String currentLevel, boolean isFirstTime) {

        editor.putBoolean(currentLevel, isFirstTime);

        // commit the updation
        editor.commit();
    }
    public boolean getlevelCompleted(String currentLevel) {
        // Levels never marked read as not completed.
        return pref.getBoolean(currentLevel, false);

    }
}
