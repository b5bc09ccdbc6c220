/*
 * Creates and upgrades the SQLite database "tob.db", which holds the deviceId, userLogin and
 * userLoginState tables. On a fresh install onCreate builds all three. When the version number
 * rises, onUpgrade creates the userLogin and userLoginState tables again. Each helper catches and
 * prints its own exception, so a table that already exists does not stop the upgrade.
 */
package com.zenreren.aiLessonPreparatio.toc.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TocDBHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "tob.db";
    public static final String TABLE_NAME = "deviceId";
    public static final String TABLE_USER_NAME = "userLogin";
    public static final String TABLE_LOGIN_STATE_NAME = "userLoginState";

    public TocDBHelper(Context context) {
        super(context, DATABASE_NAME, null, 3); //数据库版本号每次需要自增1，每次自增1才会触发onUpgrade方法
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Unlike the other two tables, this one has no try/catch, so a failure here fails
        // onCreate.
        db.execSQL("CREATE TABLE " + TABLE_NAME + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)");
        addUserTable(db);
        addUserLoginState(db);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion>oldVersion){
            addUserTable(db);
            addUserLoginState(db);
        }
    }


    /**
     * Creates userLogin with userName, pwdOrg and addressUrl columns; if the table already exists,
     * the error is printed and ignored, so the call can repeat.
     */
    private void addUserTable(SQLiteDatabase db){
        try {
            db.execSQL("CREATE TABLE " + TABLE_USER_NAME + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                            "userName TEXT,pwdOrg TEXT,addressUrl TEXT)");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Creates userLoginState with a single integer loginState column, using the same
     * catch-and-print handling as addUserTable.
     */
    private void addUserLoginState(SQLiteDatabase db){
        try {
            db.execSQL("CREATE TABLE " + TABLE_LOGIN_STATE_NAME + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                            "loginState int)");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
