package com.alvatia.vamos;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database: the one-row std table with the login state, and the location table of
 * received push messages.
 */
public class DBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "vamos.db";
    private static final int DB_VERSION = 1;
    private SQLiteDatabase myDataBase;

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE std (login_status INTEGER NOT NULL DEFAULT 0, appid TEXT)");
        db.execSQL("INSERT INTO std (login_status) VALUES (0)");
        db.execSQL("CREATE TABLE location (id INTEGER PRIMARY KEY AUTOINCREMENT, message TEXT, time TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Makes the database with its schema on the first call. */
    public void createDataBase() {
        getWritableDatabase();
    }

    public void openDataBase() {
        myDataBase = getWritableDatabase();
    }

    /** The given column of the std table. */
    public Cursor get_std_table_info(String column) {
        return myDataBase.rawQuery("SELECT " + column + " FROM std", null);
    }
}
