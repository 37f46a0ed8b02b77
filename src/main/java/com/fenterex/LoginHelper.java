package com.fenterex;

import android.content.Context;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.http.Callback;
import com.fenterex.lib.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设当前登录用户
 */
public final class LoginHelper {

    /** 渠道账号换到的 SDK 用户（响应的 data.user）：设为当前用户后回调游戏，callback 收到该用户 */
    public static void loginWithUser(Context context, String user, String password, Callback callback) {
        try {
            setCurrentUser(new JSONObject(user), "", password, "登录成功");
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.toast(context, "登录异常：" + e.getMessage());
            return;
        }
        LoginManager.getInstance().flushPendingLogins();
        if (callback != null) {
            callback.callback(user);
        }
    }

    /** 用户数据（uid、account、token、nick、phone，注册时还有 pwd）设为当前用户，登录结果 msg 等着回调 */
    static UserInfo setCurrentUser(JSONObject data, String account, String password, String msg) {
        UserInfo user = new UserInfo();
        user.setAccount(data.optString("account", account));
        user.setPassword(data.optString("pwd", password));
        user.setUid(data.optString("uid"));
        user.setToken(data.optString("token"));
        user.setNick(data.optString("nick", user.getAccount()));
        user.setPhone(data.optString("phone"));
        user.setLoginTime(System.currentTimeMillis());
        CoreData.getInstance().setUser(user);
        LoginManager.getInstance().pendingLogin = msg;
        return user;
    }
}
