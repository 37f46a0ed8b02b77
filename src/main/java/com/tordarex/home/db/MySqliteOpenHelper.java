package com.tordarex.home.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 每个用户一个消息库, 库中一张消息表(表名含用户编号)
 */
public class MySqliteOpenHelper extends SQLiteOpenHelper {

    private final String tableName;

    public MySqliteOpenHelper(Context context, String dbName, int version, String tableName) {
        super(context, dbName, null, version);
        this.tableName = tableName;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS \"" + tableName + "\" (msgId INTEGER, msgTitle TEXT, msgCntent TEXT,"
                + " msgTimeNick TEXT, isRead INTEGER DEFAULT 0, isDelete INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
