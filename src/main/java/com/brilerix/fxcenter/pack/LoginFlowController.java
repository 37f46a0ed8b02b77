package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.text.TextUtils;

import com.brilerix.fxcenter.core.http.JHResponse;
import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.core.sdk.ads.JHAds;
import com.brilerix.fxcenter.framework.view.common.ViewUtils;
import com.brilerix.fxcenter.framework.xbus.Bus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号管理：有上次登录的账号时自动登录，否则打开账号弹窗；
 * 登录成功后保存用户和悬浮窗数据、登录记录，上报广告，发出登录或切换账号的结果
 */
public class LoginFlowController {

    /** 登录方式：1 自动登录，2 账号密码，3 注册，4 手机号验证码 */
    public static final int TYPE_AUTO = 1;
    public static final int TYPE_REGISTER = 3;

    public Activity activity;
    public boolean switchAccount = false;
    public LoadingDialog loadingDialog;
    public AccountDialog accountDialog;

    public void startLogin(Activity activity) {
        this.activity = activity;
        this.switchAccount = false;
        LoginInfo lastLogin = LoginHistory.getLastLogin();
        if (lastLogin == null) {
            showAccountDialog();
            return;
        }
        loadingDialog = new LoadingDialog(activity, this, lastLogin, new LoadingDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                showAccountDialog();
            }
        });
        loadingDialog.show();
    }

    /**
     * 切换账号：直接打开账号弹窗
     */
    public void attachActivity(Activity activity) {
        this.activity = activity;
        this.switchAccount = true;
        showAccountDialog();
    }

    public void postCloseEvent(Activity activity) {
        Bus.getDefault().post(new EmptyPlaceholder());
    }

    public final void showAccountDialog() {
        dismissDialog();
        accountDialog = new AccountDialog(activity, this);
        accountDialog.show();
    }

    public void dismissDialog() {
        if (accountDialog != null && accountDialog.isShowing()) {
            accountDialog.dismiss();
        }
        accountDialog = null;
    }

    public void releaseDialogs() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        dismissDialog();
    }

    public void onLoginResult(int type, JHResponse response, String password) {
        handleLoginResponse(type, response, password);
    }

    public void onLoginResult(int type, Throwable error) {
        onLoginError(type, error);
    }

    public void notifyResponse(int type, JHResponse response) {
        handleLoginResponse(type, response, null);
    }

    public void notifyError(int type, Throwable error) {
        onLoginError(type, error);
    }

    /**
     * 登录返回data：uid、username、token，手机号登录时带password，悬浮窗菜单floatWindow和开关floatSwitch
     */
    public void handleLoginResponse(int type, JHResponse response, String password) {
        try {
            JSONObject data = new JSONObject(response.data);
            String uid = data.getString("uid");
            String userName = data.getString("username");
            String token = data.getString("token");
            SDKData.setSdkUserId(uid);
            SDKData.setSdkUserName(userName);
            SDKData.setSdkUserToken(token);
            SDKData.setFloatWindowData(data.optString("floatWindow"));
            SDKData.setFwGameSwitchStatus(data.optInt("floatSwitch") == 1);

            LoginInfo loginInfo = new LoginInfo();
            loginInfo.setUserName(userName);
            loginInfo.setAppId(TextUtils.isEmpty(password) ? data.optString("password") : password);
            loginInfo.setSessionToken(token);
            loginInfo.setExtra(uid);
            loginInfo.setDeviceId(DeviceIdStore.getInstance().getDeviceId());
            loginInfo.setType(type);
            LoginHistory.addLogin(loginInfo);
            LoginHistory.setLastLogin(loginInfo);

            if (type == TYPE_REGISTER) {
                JHAds.getInstance().onEvRegister(activity, uid, String.valueOf(type));
            } else {
                JHAds.getInstance().onEvLogin(activity, uid, String.valueOf(type));
            }
            releaseDialogs();

            String userJson = LoginHistory.buildLoginJson(loginInfo);
            if (switchAccount) {
                Bus.getDefault().post(ApiResult2.ofData(userJson));
            } else {
                Bus.getDefault().post(AccountEvent.withData(userJson));
            }
        } catch (JSONException e) {
            onLoginError(type, e);
        }
    }

    /**
     * 登录失败：提示原因，自动登录失败时改为打开账号弹窗
     */
    public void onLoginError(int type, Throwable error) {
        if (error instanceof ServerException2) {
            ViewUtils.sdkShowTips(activity, ((ServerException2) error).getServerMsg());
        } else {
            ViewUtils.sdkShowTips(activity, "登录失败，请稍后重试");
        }
        if (type == TYPE_AUTO) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
            showAccountDialog();
        }
    }
}
