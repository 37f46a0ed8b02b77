package com.fenterex;

import android.text.TextUtils;

import com.fenterex.lib.moudle.login.view.LoginRegisterActivity;

/**
 * 登录 / 注册页的协议弹窗：
 *   - {@link #webDialog}：ProtocolDialog 懒初始化；
 *   - {@link #switchTab(int)}：下标 0 加载主地址，其余加载备用地址，地址未变时不重复加载。
 */
public final class LoginWebTabs {
    public LoginRegisterActivity activity;
    private ProtocolDialog webDialog;
    public BrowserView browser;

    public LoginWebTabs(LoginRegisterActivity activity) {
        this.activity = activity;
    }

    public void switchTab(int tabIndex) {
        if(this.webDialog == null) {
            this.webDialog = new ProtocolDialog(this.activity);
        }

        this.webDialog.show();
        ProtocolDialog dialog = this.webDialog;
        String url = tabIndex == 0?HostRotator.PRIMARY_URL:HostRotator.BACKUP_URL;
        if(dialog.webView != null && !TextUtils.isEmpty(url) && !url.equals(dialog.url)) {
            dialog.webView.setNeedClearHistory(true);
            dialog.webView.loadUrlWithDelay(url, 0, false);
            dialog.url = url;
        }
    }
}
