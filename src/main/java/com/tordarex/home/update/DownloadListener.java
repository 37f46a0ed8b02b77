/*
 * Callbacks for download progress, success, failure by type, pause and cancellation.
 */
package com.tordarex.home.update;

public interface DownloadListener {
    void onProgress(int progress, int netSpeed, int downloaded, int total);

    void onSuccess();

    void onFailed(int type);

    void onPaused();

    void onCanceled();
}
