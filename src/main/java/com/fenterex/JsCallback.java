/*
 * Forwards page requests from the JavaScript bridge to the dialog: close dismisses, open shows.
 */
package com.fenterex;

final class JsCallback implements JsBridge.PageCallback {
    final WebViewDialog2 owner;

    JsCallback(WebViewDialog2 owner) {
        this.owner = owner;
    }

    public void close() {
        this.owner.dismiss();
    }

    public void open() {
        this.owner.show();
    }

    public void onCancelableChange(int mode) {
        // Mode 1 makes the dialog non-cancelable; any other value makes it cancelable.
        this.owner.setCancelable(mode != 1);
    }
}
