package com.fenterex;

import android.content.Context;
import android.text.TextUtils;

/**
 * 隐私弹窗里的协议链接：同一个 ProtocolDialog 按标题和地址反复打开，地址未变时不重复加载。
 */
public final class WebViewDialog {
    private final Context context;
    private ProtocolDialog dialog;

    public WebViewDialog(Context context) {
        this.context = context;
    }

    public void showWithContent(String title, String url) {
        if (this.dialog == null) {
            this.dialog = new ProtocolDialog(this.context);
        }
        this.dialog.show();
        this.dialog.titleView.setText(title);
        if (this.dialog.webView != null && !TextUtils.isEmpty(url) && !url.equals(this.dialog.url)) {
            this.dialog.webView.setNeedClearHistory(true);
            this.dialog.webView.loadUrlWithDelay(url, 0, false);
            this.dialog.url = url;
        }
    }
}
