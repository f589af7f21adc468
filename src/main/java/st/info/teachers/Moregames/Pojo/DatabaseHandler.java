package st.info.teachers.Moregames.Pojo;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps the running totals of right and wrong answers given in the games, in the single row of
 * the "totals" table.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "moregames.db";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE totals (correct INTEGER NOT NULL, wrong INTEGER NOT NULL)");
        db.execSQL("INSERT INTO totals (correct, wrong) VALUES (?, ?)", new Object[]{0, 0});
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only schema so far.
    }

    // one more right answer
    public void addCorrect() {
        getWritableDatabase().execSQL("UPDATE totals SET correct = correct + 1");
    }

    // one more wrong answer
    public void addWrong() {
        getWritableDatabase().execSQL("UPDATE totals SET wrong = wrong + 1");
    }
}
