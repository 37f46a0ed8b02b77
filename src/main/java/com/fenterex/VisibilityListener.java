/*
 * Handles page events from the web view, reacting only to a close request by dismissing the
 * dialog; the other events do nothing.
 */
package com.fenterex;

import com.fenterex.lib.views.weidgets.ProgressWebView;

final class VisibilityListener implements ProgressWebView.PageListener {
    final WebViewDialog2 owner;

    VisibilityListener(WebViewDialog2 owner) {
        this.owner = owner;
    }

    public void onCloseRequested() {
        this.owner.dismiss();
    }

    public void onPayRedirect() {
    }

    public void onLoadSuccess() {
    }

    public void onPageFinished2() {
    }

    public void onTitleReceived(String title) {
    }
}
