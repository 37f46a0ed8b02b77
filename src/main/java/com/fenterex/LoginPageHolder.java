/*
 * Holds the login activity it was built with; the public popup and browser fields start null and
 * are only set by direct assignment.
 */
package com.fenterex;

import com.fenterex.lib.moudle.login.view.LoginRegisterActivity;

public final class LoginPageHolder {
    public AccountPopup page;
    public BrowserView browser;
    public LoginRegisterActivity activity;

    public LoginPageHolder(LoginRegisterActivity activity) {
        this.activity = activity;
    }
}
