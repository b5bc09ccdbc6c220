/*
 * Exposes three SQLite tables from TocDBHelper through a ContentProvider under one fixed
 * authority, with a UriMatcher mapping each URI path to a table name. onCreate opens a single
 * writable database that every later call shares, and empties the deviceId table. Query, insert
 * and update pass straight through to that database, and insert also notifies observers. Delete
 * removes no rows: it posts a LoginOutEvent on the default EventBus when the URI names the
 * login-state table, and returns 0 in every case.
 */
package com.zenreren.aiLessonPreparatio.toc.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenreren.personalcenter.entity.LoginOutEvent;

import org.greenrobot.eventbus.EventBus;

public class TocContentProvider extends ContentProvider {

    /**
     * Opened once in onCreate and kept for the provider's lifetime; every data method below goes
     * through it.
     */
    private TocDBHelper dbHelper = null;
    private SQLiteDatabase db = null;
    public static final String AUTOHORITY = "com.zenreren.toccontentprovider";
    /**
     * Matches URIs whose authority is AUTOHORITY to codes 1 to 3; getTableName turns those codes
     * into table names.
     */
    private static  final UriMatcher mMatcher;
    static {
        mMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        mMatcher.addURI(AUTOHORITY, "deviceId", 1);    //添加一个地址
        mMatcher.addURI(AUTOHORITY, "userLogin", 2);    //添加一个地址
        mMatcher.addURI(AUTOHORITY, "userLoginState", 3);    //添加一个地址
    }

    @Override
    public boolean onCreate() {
        dbHelper=new TocDBHelper(getContext());
        db=dbHelper.getWritableDatabase();
        // Runs each time the provider is created, so deviceId rows from an earlier process are
        // gone before the first query.
        db.execSQL("delete from deviceId");
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {

        // A URI that matches no path gives a null table name, which is passed to the database as
        // it is.
        return db.query(getTableName(uri),projection,selection,selectionArgs,null,null,sortOrder);
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        String table = getTableName(uri);
        // The row id returned by the database is dropped; the caller gets back the same URI it
        // passed in.
        db.insert(table, null,values);
        // Observers registered on exactly this URI learn that a row was added.
        getContext().getContentResolver().notifyChange(uri, null);
        return uri;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        String tableName = getTableName(uri);
        // Only the userLoginState URI has an effect here; selection and arguments are ignored, and
        // deviceId or userLogin deletes do nothing.
        if (TextUtils.equals(tableName,TocDBHelper.TABLE_LOGIN_STATE_NAME)){
            EventBus.getDefault().post(new LoginOutEvent());
        }
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        String table = getTableName(uri);
        Log.e("66666","cursor 执行了update ->table："+table);
        // Returns the number of rows the database reports as changed, or 0 when none match the
        // selection.
        return db.update(table, values, selection, selectionArgs);
    }



    private String getTableName(Uri uri) {
        String tableName = null;
        switch (mMatcher.match(uri)) {
            case 1:
                tableName = TocDBHelper.TABLE_NAME;
                break;
            case 2:
                tableName = TocDBHelper.TABLE_USER_NAME;
                break;
            case 3:
                tableName = TocDBHelper.TABLE_LOGIN_STATE_NAME;
                break;
        }
        return tableName;
    }

}
