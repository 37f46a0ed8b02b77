/*
 * Stores user messages in a local SQLite table and reads them back. A helper built once per
 * instance hands out the database for each call, and each method closes it again when done. Every
 * method is synchronized on the instance, so calls never overlap. Deleting and reading are soft:
 * rows stay in the table and only their isDelete or isRead column is rewritten, while the list
 * query leaves out rows flagged deleted.
 */
package com.tordarex.home.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tordarex.home.bean.UserMsg;
import com.tordarex.home.db.MySqliteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class MyMessageDao {
    private MySqliteOpenHelper myMessageHelper;
    /**
     * The boolean flags are written through ContentValues, which SQLite stores as 1 or 0, so "0"
     * selects rows whose flag is unset.
     */
    private final static String MSG_NO_DELETE = "0";
    private final static String MSG_IS_NEW = "0";

    /**
     * This table name and database version 1 go to the helper; the other methods take their own
     * table name per call.
     */
    public MyMessageDao(Context context,String tableName,String dbName1){
        myMessageHelper = new MySqliteOpenHelper(context, dbName1, 1, tableName);
    }
    /**
     * The column names must match the six columns that getAllMsgs reads back.
     */
    public synchronized void addMsg2DB(UserMsg userMsg,String tableName){
        SQLiteDatabase dbWrite = myMessageHelper.getWritableDatabase();
        if (dbWrite.isOpen()) {
            ContentValues cv=new ContentValues();
            cv.put("msgId", userMsg.getMsgId());
            cv.put("msgTitle", userMsg.getMsgTitle());
            cv.put("msgCntent", userMsg.getMsgCntent());
            cv.put("msgTimeNick", userMsg.getMsgTimeNick());
            cv.put("isRead", userMsg.isRead());
            cv.put("isDelete", userMsg.isDelete());
            dbWrite.insert(tableName, null, cv);
            dbWrite.close();
        }
    }
    
    /**
     * Inserts every message in the list over one open database and closes it once at the end; an
     * empty list writes nothing.
     */
    public synchronized void addMsg2DB(List<UserMsg> userMsgs,String tableName){
        SQLiteDatabase dbWrite = myMessageHelper.getWritableDatabase();
        if (dbWrite.isOpen()) {
            for (UserMsg userMsg : userMsgs) {
                ContentValues cv=new ContentValues();
                cv.put("msgId", userMsg.getMsgId());
                cv.put("msgTitle", userMsg.getMsgTitle());
                cv.put("msgCntent", userMsg.getMsgCntent());
                cv.put("msgTimeNick", userMsg.getMsgTimeNick());
                cv.put("isRead", userMsg.isRead());
                cv.put("isDelete", userMsg.isDelete());
                dbWrite.insert(tableName, null, cv);
            }
            dbWrite.close();
        }
    }

    /**
     * 获取表中最大的消息ID
     */
    public synchronized long getMaxMsgID(String tmpTableName){
        // Starts at 0 and keeps the largest msgId seen over every row, so an empty table gives 0;
        // ids 5, 12 and 7 give 12.
        long myID = 0;
        SQLiteDatabase dbRead = myMessageHelper.getReadableDatabase();
        Cursor cursor = dbRead.query(tmpTableName, new String[] { "msgId" }, null, null, null,null, null);
        if (cursor != null 	) {

            while (cursor.moveToNext()) {
                long msgId = cursor.getLong(0);
                if(myID < msgId)
                    myID = msgId;
            }
            cursor.close();
        }
        dbRead.close();
        return myID;
    }
    /**
     * 获取消息表中所有未删除的数据
     */
    public synchronized List<UserMsg> getAllMsgs(String tableName){
        // Stays null if the database is not open or no cursor comes back; otherwise a list is
        // returned, possibly empty, newest msgId first.
        List<UserMsg> userMsgs = null;
        SQLiteDatabase dbRead = myMessageHelper.getReadableDatabase();
        if (dbRead.isOpen()) {
            Cursor cursor = dbRead.query(tableName,
            		new String[] { "msgId","msgTitle","msgCntent", "msgTimeNick"
            		,"isRead","isDelete"}, "isDelete=?",new String[] { MSG_NO_DELETE }, null, null, "msgId desc");
            if (cursor != null 	) {
                userMsgs = new ArrayList<UserMsg>();
                while (cursor.moveToNext()) {
                	UserMsg msg = new UserMsg();
                	msg.setMsgId(cursor.getLong(0));
                	msg.setMsgTitle(cursor.getString(1));
                	msg.setMsgCntent(cursor.getString(2));
                	msg.setMsgTimeNick(cursor.getString(3));
                	msg.setRead(cursor.getInt(4) == 1 ? true:false);
                	msg.setDelete(cursor.getInt(5) == 1 ? true:false);
                	userMsgs.add(msg);
                }
                cursor.close();
            }
            dbRead.close();
        }
        return userMsgs;
    }
    
    public synchronized int getNewMsgsCount(String tableName){
    	int count = 0;
    	SQLiteDatabase dbRead = myMessageHelper.getReadableDatabase();
    	if (dbRead.isOpen()) {
    		// Counts unread rows by stepping through the cursor one row at a time.
    		Cursor cursor = dbRead.query(tableName, new String[] { "msgId"},
    				"isRead=?",new String[] { MSG_IS_NEW }, null, null, null);
    		if (cursor != null 	) {
    			while (cursor.moveToNext()) {
    				count += 1 ;
    			}
    			cursor.close();
    		}
    		dbRead.close();
    	}
    	return count;
    }
    
    /**
     * Writes back whatever isDelete flag the message already holds, so the caller sets it first;
     * getMsgId must not be null, since its string form keys the update.
     */
    public synchronized void deleteMsg(UserMsg userMsg,String tableName){
    	SQLiteDatabase dbRead = myMessageHelper.getWritableDatabase();
    	ContentValues values = new ContentValues();
        values.put("isDelete", userMsg.isDelete());
        dbRead.update(tableName, values, "msgId=?", new String[] { userMsg.getMsgId().toString() }); 
        dbRead.close();
    }
    
    /**
     * Same pattern for isRead; a row stored with isRead 1 no longer counts in getNewMsgsCount.
     */
    public synchronized void readMsg(UserMsg userMsg,String tableName){
    	SQLiteDatabase dbRead = myMessageHelper.getWritableDatabase();
    	ContentValues values = new ContentValues();
        values.put("isRead", userMsg.isRead());
        dbRead.update(tableName, values, "msgId=?", new String[] { userMsg.getMsgId().toString() }); 
        dbRead.close();
    	
    }
}
