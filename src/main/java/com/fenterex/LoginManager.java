package com.fenterex;

import android.content.Context;
import android.content.Intent;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.http.Callback;
import com.fenterex.lib.moudle.login.view.LoginRegisterActivity;
import com.fenterex.lib.moudle.login.view.popview.FloatWindowService;
import com.fenterex.lib.utils.ToastUtil;
import com.fenterex.lib.views.activitys.LSBindInfoActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自家账号的登录、快速注册与渠道登录。登录成功后先设当前用户，需要绑定时打开绑定页，
 * 登录结果等 {@link #flushPendingLogins()} 才回调给游戏
 */
public final class LoginManager {
    private static LoginManager instance;
    /** 已登录、还没回调给游戏的登录结果 */
    String pendingLogin;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /** 已保存账号的自动登录提示条，由它发登录请求 */
    public void showDialog(Context context, String account, String password) {
        FastLoginDialog dialog = new FastLoginDialog(context);
        dialog.account = account;
        dialog.password = password;
        dialog.show();
    }

    /** 账号（或手机号）密码登录；activity 为登录页，静默登录时为 null */
    public void loginByPhone(final Context context, final String account, final String password, final LoginRegisterActivity activity) {
        SdkApi.getInstance().reportWithFlag(context, account, password, activity != null, new Callback() {
            @Override
            public void callback(String response) {
                if (ResponseValidator.validate(context, response, account, password, true)) {
                    if (activity != null) {
                        activity.finish();
                    }
                    bindOrEnterGame();
                } else if (activity == null) {
                    loginFailed(response);
                }
            }
        });
    }

    /** 用设备标识快速注册：成功后登录页显示账号密码（注册成功页），静默注册时直接进入游戏 */
    public void registerByAccount(final Context context, String id, final LoginRegisterActivity activity) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(SdkStrings.keyQuickReg, id);
        HttpRequester.post(context, HostRotator.apiUrl(SdkStrings.userRegisterPath), params, new Callback() {
            @Override
            public void callback(String response) {
                if (!ResponseValidator.validate(context, response, "", "", true)) {
                    if (activity == null) {
                        loginFailed(response);
                    }
                } else if (activity != null) {
                    activity.switchState(3);
                } else {
                    enterGame();
                }
            }
        }, activity != null, false);
    }

    /** 发手机登录验证码 */
    public void sendVerificationCode(LoginRegisterActivity activity, String phone, Callback callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(SdkStrings.keyPhone, phone);
        HttpRequester.post(activity, HostRotator.apiUrl(SdkStrings.smsSendRegisterPath), params, callback, true, false);
    }

    /** 渠道登录：渠道给的账号数据换 SDK 用户（响应 data.user），callback 收到响应 */
    public void login(final Context context, String pdata, String ptoken, final Callback callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(SdkStrings.keyPdata, pdata);
        params.put(SdkStrings.keyPtoken, ptoken);
        HttpRequester.post(context, HostRotator.apiUrl(SdkStrings.userPartnerLoginPath), params, new Callback() {
            @Override
            public void callback(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getInt("code") == 0) {
                        LoginHelper.loginWithUser(context, json.getJSONObject("data").getString("user"), null, null);
                    } else {
                        ToastUtil.mctoast(context, json.optString("msg"), 0);
                        loginFailed(response);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    loginFailed(response);
                }
                if (callback != null) {
                    callback.callback(response);
                }
            }
        }, true, false);
    }

    /** 回调游戏登录成功，开悬浮球 */
    public void flushPendingLogins() {
        String msg = pendingLogin;
        if (msg == null) {
            return;
        }
        pendingLogin = null;
        Context context = CoreData.getInstance().getContext();
        context.startService(new Intent(context, FloatWindowService.class));
        CoreData.getInstance().getListener().login(0, msg);
    }

    /** 注册成功页的“进入游戏” */
    public void enterGame() {
        flushPendingLogins();
    }

    void bindOrEnterGame() {
        if (SdkGlobals.needBindPhone || SdkGlobals.needBindIdCard || SdkGlobals.askBindType) {
            Context context = CoreData.getInstance().getContext();
            context.startActivity(LSBindInfoActivity.createIntent(context));
        } else {
            flushPendingLogins();
        }
    }

    private static void loginFailed(String response) {
        String msg;
        try {
            msg = new JSONObject(response).optString("msg");
        } catch (JSONException e) {
            msg = "Abnormal login response";
        }
        CoreData.getInstance().getListener().login(-1, msg);
    }
}
