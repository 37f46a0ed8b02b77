/*
 * Runnable that dismisses its dialog; create() posts it to end the warm-up show.
 */
package com.fenterex;

final class DismissTask implements Runnable {
    final WebViewDialog2 dialog;

    DismissTask(WebViewDialog2 dialog) {
        this.dialog = dialog;
    }

    public void run() {
        WebViewDialog2 target = dialog;
        target.dismiss();
    }
}
