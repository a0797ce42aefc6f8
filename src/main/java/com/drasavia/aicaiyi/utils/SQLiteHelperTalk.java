/*
 * Stores friend records (id, nickname, photo) in a local SQLite table and looks them up by id. The
 * SQLiteOpenHelper base runs onCreate to build the table the first time the database is opened;
 * insert and query each obtain the database themselves, so callers only construct the helper with
 * a Context.
 */
package com.drasavia.aicaiyi.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.drasavia.aicaiyi.vo.Friends;

public class SQLiteHelperTalk extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "Library";      //数据库名字
    private static final String TABLE_NAME = "friends";  //表名字
    private static final int DATABASE_VERSION = 1;      //数据库版本

    /**
     * Overwritten by every successful query call, so they keep the values of the last row read and
     * are shared by all queries on this instance.
     */
    private String id;
    private String nikeName;
    private String photo;

    public SQLiteHelperTalk(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "CREATE TABLE " + TABLE_NAME
                + "(_id VARCHAR(20) PRIMARY KEY, NikeName VARCHAR(30)  NOT NULL, Photo VARCHAR(20))";

        db.execSQL(sql);          // 执行SQL语句
    }

    /**
     * With the version fixed at 1 this hook is not called; raising DATABASE_VERSION would keep the
     * existing table schema unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns the rowid from SQLiteDatabase.insert, which is -1 when the insert fails, for example
     * on a repeated _id, since _id is the primary key.
     */
    public long insert(String id, String nikeName, String photo) {
        long row;
        SQLiteDatabase db = getWritableDatabase();      //得到一个可写的数据库

        ContentValues cv = new ContentValues();

        cv.put("NikeName", nikeName);
        cv.put("_id", id);
        cv.put("Photo",photo);

        row = db.insert(TABLE_NAME, null, cv);       //执行插入操作
        return row;         //返回新添记录的行号，与主键id无关
    }

    /**
     * Returns a Friends built from the first row whose _id matches, or null when no row matches or
     * the database is not open; a null id throws at id.toString().
     */
    public Friends query(String id) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        Friends friends = null;
        if (db.isOpen()) {
            cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE _id = ?", new String[]{id.toString()});
            // getCount() is never negative, so moveToFirst alone decides, and it is false on an
            // empty result; the cursor is closed on both branches.
            if (cursor.getCount() >= 0 && cursor.moveToFirst()) {
                nikeName = cursor.getString(cursor.getColumnIndex("NikeName"));
                photo = cursor.getString(cursor.getColumnIndex("Photo"));
                cursor.close();
                friends = new Friends(id,nikeName,photo);
            } else {
                cursor.close();
                friends = null;
            }
        }
        return friends;
    }
}
