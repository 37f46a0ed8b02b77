/*
 * Keeps a per-user message store in step with the server and reports results as handler messages.
 * The constructor builds the table and database names from the current user code and opens the DAO
 * with them. Every later DAO call passes that same table name. getLatestMsg sends the highest
 * stored message ID to the network source. handleMessage writes a what 100 response into the table
 * on a worker thread, and getUserMsg reads the full list on another worker thread, while read,
 * delete and unread-count calls reach the DAO on the caller's thread.
 */
package com.tordarex.home.datamgr;

import android.content.Context;
import android.os.Message;

import com.pelterel.account.ui.datamgr.AbstractDataManager;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.util.JoloAccoutUtil;
import com.tordarex.home.bean.UserMsg;
import com.tordarex.home.bean.UserMsgData;
import com.tordarex.home.dao.MyMessageDao;
import com.tordarex.home.net.GetUserMsgNetSrc;

import java.util.List;

public class GetUserMsgMgr extends AbstractDataManager {
    public static final int WHAT_GET_ALL_MESSAGE_SUCCESS = 2;
    public static final int WHAT_ADD_MESSAGE_SUCCESS = 3;

    public static final byte DEFAULT_REQ = 1;   // 普通请求
    public static final byte ACTVATE_REQ = 2;   // 激活请求

    private MyMessageDao dao;
    private DataManagerCallBack callBack;
    private GetUserMsgNetSrc getGameMsgNetSrc;
    /**
     * Base name only: the constructor appends the user code, so a user with code 42 gets table
     * "mymessage_42".
     */
    private String tableName = "mymessage_";
    private String databaseName;


    public GetUserMsgMgr(DataManagerCallBack callBack, Context context) {
        super(callBack);
        this.callBack = callBack;
        this.tableName += JoloAccoutUtil.getUserCode();
        this.databaseName = "tordarex_" + JoloAccoutUtil.getUserCode() + "_message.db";
        dao = new MyMessageDao(context, tableName, databaseName);

        // The field is still null at this point, so each new manager creates its own net source
        // and routes replies through a base-class listener.
        if (getGameMsgNetSrc == null) {
            getGameMsgNetSrc = new GetUserMsgNetSrc();
            getGameMsgNetSrc.setListener(new DataManagerListener<>());
        }
    }

    public String getTableName() {
        return tableName;
    }
    public String getDatabaseName() {
        return databaseName;
    }

    public void getLatestMsg(Byte reqType) {
        // The request carries the highest message ID already held locally, together with the
        // normal or activation request type.
        long maxMsgID = dao.getMaxMsgID(tableName);
        getGameMsgNetSrc.getGameUserMsg(maxMsgID, reqType);
    }

    public void getUserMsg() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The DAO read runs off the calling thread, and the resulting list travels as the
                // message object under WHAT_GET_ALL_MESSAGE_SUCCESS.
                Message message = obtainMessage();
                message.what = WHAT_GET_ALL_MESSAGE_SUCCESS;
                List<UserMsg> msgList = dao.getAllMsgs(tableName);
                message.obj = msgList;
                sendMessage(message);
            }
        }
        ).start();
    }

    //获取未读取消息个数
    public int getNewMsgCount() {
        return dao.getNewMsgsCount(tableName);
    }

    public void deleteMsg(UserMsg msg) {
        msg.setDelete(true);
        dao.deleteMsg(msg, tableName);
        // Deleting also runs the read path, so the read flag is set and persisted as well as the
        // delete flag.
        readMsg(msg);
    }

    public void readMsg(UserMsg msg) {
        msg.setRead(true);
        dao.readMsg(msg, tableName);
    }


    @Override
    protected void handleMessage(int what, int arg1, int arg2, Object obj) {
        // Only what 100 with a UserMsgData payload is stored; any other message is ignored here.
        if (what == 100 && obj != null && obj instanceof UserMsgData) {
            final List<UserMsg> msgList = ((UserMsgData) obj).msgList;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // WHAT_ADD_MESSAGE_SUCCESS is sent only after the insert returns, so the table
                    // already holds the new rows when that code arrives.
                    dao.addMsg2DB(msgList, tableName);
                    sendEmptyMessage(WHAT_ADD_MESSAGE_SUCCESS);
                }
            }).start();
        }
    }



    private void myHandler(Message message) {
        if (null != callBack) {
            callBack.onBack(message.what, message.arg1, message.arg2, message.obj);
        }
    }


}
