package com.fenterex;

import android.content.Context;

import com.fenterex.lib.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录 / 注册响应的判定：只有 code 为 0 才算登录成功
 */
public final class ResponseValidator {

    /**
     * code 为 0 时把 data 中的用户设为当前用户、存下账号密码与服务端要求的绑定，返回 true；
     * 登录结果留到 LoginManager.flushPendingLogins 再给游戏。account / password 在 data 没带时用
     */
    public static boolean validate(Context context, String response, String account, String password, boolean toastError) {
        try {
            JSONObject json = new JSONObject(response);
            if (json.getInt("code") == 0) {
                JSONObject data = new JSONObject(json.getString("data"));
                UserInfo user = LoginHelper.setCurrentUser(data, account, password, json.optString("msg"));
                saveLoginInfo(context, user.getUid(), user.getAccount(), user.getPassword(), user.getPhone());
                LocalStore.setLoggedIn(context, true);
                SdkGlobals.needBindPhone = data.optInt("need_bind_phone") == 1;
                SdkGlobals.needBindIdCard = data.optInt("need_bind_idcard") == 1;
                SdkGlobals.forceBindPhone = data.optInt("force_bind_phone") == 1;
                SdkGlobals.forceBindIdCard = data.optInt("force_bind_idcard") == 1;
                SdkGlobals.askBindType = data.optInt("ask_bind_type") == 1;
                return true;
            }
            if (toastError) {
                ToastUtil.mctoast(context, json.optString("msg"), 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (toastError) {
                ToastUtil.toast(context, "登录异常：" + e.getMessage());
            }
        }
        return false;
    }

    /** 存为最近登录的账号：本地配置、账号文件（放到最后）与该账号的最近登录时间 */
    public static void saveLoginInfo(Context context, String uid, String loginName, String password, String phone) {
        long loginTime = System.currentTimeMillis();
        UserInfo info = new UserInfo();
        info.setAccount(loginName);
        info.setPassword(password);
        info.setUid(uid);
        info.setPhone(phone);
        info.setAppname(AppUtil.getGameName(context));
        info.setLoginTime(loginTime);
        AccountStore.removeAccount(loginName);
        AccountStore.saveAccount(info);
        LocalStore.setAccount(context, loginName);
        LocalStore.setPassword(context, password);
        LocalStore.saveUid(context, uid);
        SpUtils.prefs(context).edit().putLong(PrefKeys.lastLoginTimeKey + "_" + loginName, loginTime).apply();
    }
}
