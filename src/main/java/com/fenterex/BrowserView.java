package com.fenterex;

import android.app.Dialog;
import android.view.Window;

import com.fenterex.lib.moudle.login.view.LoginRegisterActivity;

/**
 * 登录页的帮助 / 忘记密码网页（客服帮助页），全屏弹窗中的 WebViewBar；关闭后再打开时重新加载
 */
public final class BrowserView extends Dialog implements WebViewBar.WebViewCloseCallback {
    static final String HELP_URL = SdkStrings.httpScheme + HostRotator.HOST_C + SdkStrings.myHelpPath;

    private WebViewBar webViewBar;

    public BrowserView(LoginRegisterActivity activity) {
        super(activity, ResourceUtil2.getIdentifier(activity, "style", "LSDialogStyle.Common"));
    }

    @Override
    public final void show() {
        if (this.webViewBar == null) {
            this.webViewBar = new WebViewBar(getContext());
            this.webViewBar.setWebViewCloseCallBack(this);
            // 页面用 JS 关闭窗口时关掉本弹窗
            this.webViewBar.getProgressWebView().dialog = this;
            setContentView(this.webViewBar);
            this.webViewBar.loadUrl(HELP_URL);
        }
        super.show();
        Window window = getWindow();
        if (window != null) {
            window.setLayout(-1, -1);
        }
    }

    @Override
    public final void onClose() {
        this.webViewBar = null;
        dismiss();
    }

    @Override
    public final void onBack() {
        dismiss();
    }
}
