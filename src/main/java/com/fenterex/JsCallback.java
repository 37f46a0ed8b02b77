package com.fenterex;

final class JsCallback implements JsBridge.PageCallback {
    final WebViewDialog2 owner;

    JsCallback(WebViewDialog2 owner) {
        this.owner = owner;
    }

    public void dismiss() {
        this.owner.dismiss();
    }

    public void show() {
        this.owner.show();
    }

    public void setDialogCancelable(int mode) {
        this.owner.setCancelable(mode != 1);
    }
}
