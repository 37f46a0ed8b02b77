// Stand-in for the Mt channel's sign-in and billing SDK (the code does not name it): a device
// sign-in whose user id is kept in SharedPreferences, no billing (every pay answers unpaid).
package com.welrebex.Src.Sdk.Mt;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;

import com.welrebex.Src.Data.DialogButtonData;
import com.welrebex.Src.Sdk.BaseSdk;
import com.welrebex.Src.Sdk.Enum.SdkEvent;
import com.welrebex.Src.Util.Util;

import java.util.UUID;

public class MtSdk extends BaseSdk {
    public static final String TAG = "MtSdk";

    @Override
    public void init() {
        otherSdkActivityCallBack.accept(SdkEvent.InitSuccess, null);
    }

    @Override
    public void login() {
        SharedPreferences preferences = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        String userId = preferences.getString("userId", null);
        if (userId == null) {
            userId = UUID.randomUUID().toString();
            preferences.edit().putString("userId", userId).apply();
        }
        otherSdkActivityCallBack.accept(SdkEvent.LoginSuccess, userId);
    }

    @Override
    public void pay(String description, String productId, String productName, String productDesc, Integer money, Integer balance, String chacter_id, String chacter_name, String sid, String sname, Integer lv, String extra, String server_notify_url, String client_notify_url) {
        otherSdkActivityCallBack.accept(SdkEvent.PayFail, productId);
    }

    @Override
    public void report(Integer eventType, String roleId, String roleName, String serverId, String serverName, String extra) {
        Log.d(TAG, "report " + eventType + ": " + roleId + " " + roleName + " " + serverId + " " + serverName + " " + extra);
    }

    @Override
    public void exit() {
        Util.dialog(activity, "退出游戏", "确定要退出游戏吗？", true, new DialogButtonData("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                otherSdkActivityCallBack.accept(SdkEvent.Exit, null);
            }
        }), new DialogButtonData("取消", null), null);
    }
}
