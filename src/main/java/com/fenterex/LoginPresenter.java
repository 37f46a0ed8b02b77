package com.fenterex;

import android.content.Context;

import com.fenterex.lib.moudle.login.view.LoginRegisterActivity;

/**
 * 最近账号登录页（状态 1）的持有者：登录页、帮助页、账号下拉框
 */
public final class LoginPresenter {
    public LoginRegisterActivity activity;
    public Context appContext;
    public BrowserView dialog;
    public AccountPopup accountPopup;

    public LoginPresenter(Context context, LoginRegisterActivity activity) {
        this.appContext = context.getApplicationContext();
        this.activity = activity;
    }
}
