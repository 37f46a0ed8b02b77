package com.brilerix.fxcenter.pack;

import android.content.Context;

/**
 * 账号弹窗：登录、手机号登录和注册页面之间的切换
 */
public interface AccountHost {
    Context getContext();

    LoginFlowController getJHAccount();

    void openRegister();

    void openAccountSwitch();

    void switchToAccountLogin();

    void switchToRegister();

    void goBack();
}
