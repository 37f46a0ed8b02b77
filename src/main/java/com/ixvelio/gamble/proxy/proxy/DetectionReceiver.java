/*
 * Reacts to a broadcast with action gamble_detection and ignores all others. It copies the role,
 * server, channel and user fields from the Intent's string extras into a parameter map, adds the
 * fixed values ct=log and ac=heartbeat, and posts the map asynchronously to the heartbeat address
 * in ProxyUrls. The result is only logged: response code 0 counts as success, while any other code
 * or a transport failure counts as failure.
 */
package com.ixvelio.gamble.proxy.proxy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixvelio.gamble.proxy.beans.ResponseBean;
import com.ixvelio.gamble.proxy.callbacks.IConnectionListener;
import com.ixvelio.gamble.proxy.utils.HttpRequestUtil;
import com.ixvelio.gamble.proxy.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 接收检测广播并上报角色心跳
 */

public class DetectionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String ACTION = "gamble_detection";
        if (ACTION.equals(intent.getAction())) {
            LogUtil.e("Gamble_Common", "onReceive");
            // Absent extras come back as null and are stored as null values, which HashMap
            // accepts; extras stored as non-String types also read as null.
            Map<String, String> param = new HashMap<>();
            param.put("role_id", intent.getStringExtra("role_id"));
            param.put("role_name", intent.getStringExtra("role_name"));
            param.put("role_level", intent.getStringExtra("role_level"));
            param.put("server_id", intent.getStringExtra("server_id"));
            param.put("server_name", intent.getStringExtra("server_name"));
            param.put("vip_level", intent.getStringExtra("vip_level"));
            param.put("balance", intent.getStringExtra("balance"));
            param.put("guild_name", intent.getStringExtra("guild_name"));
            param.put("guild_id", intent.getStringExtra("guild_id"));
            param.put("fighting", intent.getStringExtra("fighting"));
            param.put("time_stamp", intent.getStringExtra("time_stamp"));
            param.put("channelName", intent.getStringExtra("channelName"));
            param.put("channelId", intent.getStringExtra("channelId"));
            param.put("channelVersion", intent.getStringExtra("channelVersion"));
            param.put("user_id", intent.getStringExtra("user_id"));
            param.put("ct", "log");
            param.put("ac", "heartbeat");
            HttpRequestUtil.postAsync(context, ProxyUrls.msgUrl, param, ResponseBean.class, new IConnectionListener() {
                @Override
                public <T extends ResponseBean> void onSuccess(T t) {
                    // Code 0 is the only success value; for example, code 1 logs the failure
                    // message.
                    if (t.getCode() == 0) {
                        LogUtil.i("Gamble_Common", "心跳包上报成功!");
                    } else {
                        LogUtil.i("Gamble_Common", "心跳包上报失败!");
                    }
                }

                @Override
                public void onFail(String message) {
                    LogUtil.i("Gamble_Common", "心跳包上报失败!");
                }
            });
        }
    }
}
