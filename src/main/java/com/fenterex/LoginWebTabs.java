/*
 * Handles two actions on the login screen: showing a protocol dialog whose web view loads the
 * primary or backup host, and logging in with a phone number and code. The dialog is created on
 * first use and then kept. Its url field remembers the last loaded address, so repeated tab
 * switches do not reload. Login posts the phone and code to the register endpoint. A validated
 * response finishes the activity and lets LoginManager choose the next step, and any other
 * response goes to VvvvvwvwvvClosure.
 */
package com.fenterex;

import android.text.TextUtils;

import com.fenterex.lib.http.Callback;
import com.fenterex.lib.moudle.login.view.LoginRegisterActivity;

import java.util.HashMap;

/**
 * 登录 / 注册页的协议弹窗：
 *   - {@link #webDialog}：ProtocolDialog 懒初始化；
 *   - {@link #switchTab(int)}：下标 0 加载主地址，其余加载备用地址，地址未变时不重复加载；
 *   - {@link #loginByPhone(String, String)}：手机号加验证码登录。
 */
public final class LoginWebTabs {
    public LoginRegisterActivity activity;
    private ProtocolDialog webDialog;
    public BrowserView browser;

    public LoginWebTabs(LoginRegisterActivity activity) {
        this.activity = activity;
    }

    public void switchTab(int tabIndex) {
        // Reusing one dialog keeps its web view and remembered url across calls, which the reload
        // check below depends on.
        if(this.webDialog == null) {
            this.webDialog = new ProtocolDialog(this.activity);
        }

        this.webDialog.show();
        ProtocolDialog dialog = this.webDialog;
        String url = tabIndex == 0?HostRotator.PRIMARY_URL:HostRotator.BACKUP_URL;
        // For example, calling switchTab(1) twice only shows the dialog on the second call,
        // because the backup url already equals dialog.url.
        if(dialog.webView != null && !TextUtils.isEmpty(url) && !url.equals(dialog.url)) {
            dialog.webView.setNeedClearHistory(true);
            dialog.webView.loadUrlWithDelay(url, 0, false);
            // The url is recorded after the load starts, so the next comparison sees the current
            // page.
            dialog.url = url;
        }
    }

    /** 手机号加验证码登录（新号码即注册）：成功后关闭登录页，需要绑定时打开绑定页，否则回调游戏；失败由 VvvvvwvwvvClosure 提示 */
    public void loginByPhone(final String phone, String code) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(SdkStrings.keyPhone, phone);
        params.put(SdkStrings.keyCode, code);
        // Built before the request, so the callback below can pass any response that fails
        // validation to it.
        final Callback failure = new VvvvvwvwvvClosure(this);
        HttpRequester.post(this.activity, HostRotator.apiUrl(SdkStrings.userPhoneRegisterPath), params, new Callback() {
            @Override
            public void callback(String response) {
                if (ResponseValidator.validate(LoginWebTabs.this.activity, response, phone, "", false)) {
                    LoginWebTabs.this.activity.finish();
                    LoginManager.getInstance().bindOrEnterGame();
                } else {
                    failure.callback(response);
                }
            }
        }, true, false);
    }
}
