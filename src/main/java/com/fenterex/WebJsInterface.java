/*
 * Adds to the JavaScript bridge one page-callable method that toggles the red point on the float
 * view held by the FloatWindowManager singleton. The dialog registers an instance under the name
 * mengyou.
 */
package com.fenterex;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

final class WebJsInterface extends JsBridge {
    final WebViewDialog2 owner;

    WebJsInterface(WebViewDialog2 owner, WebView view, PageCallback callback) {
        super(view, callback);
        this.owner = owner;
    }

    // 1 shows the red point on the float view, 0 hides it
    @JavascriptInterface
    public void redPointImageIsIcon(int state) {
        FloatWindowManager manager;
        if (state == 1) {
            manager = FloatWindowManager.getInstance();
            // When the float view does not exist the call does nothing; states other than 0 and 1
            // are ignored.
            if (manager.view != null) {
                manager.view.setRedPointVisibility(0);
            }

        } else if (state == 0) {
            manager = FloatWindowManager.getInstance();
            if (manager.view != null) {
                manager.view.setRedPointVisibility(8);
            }
        }
    }
}
