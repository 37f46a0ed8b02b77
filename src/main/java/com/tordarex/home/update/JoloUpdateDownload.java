/*
 * Downloads an update through the system DownloadManager and installs it when it finishes.
 * download enqueues a request that saves to the app's external Downloads directory and keeps the
 * returned id. registerReceiver listens for completion broadcasts, and when the id matches,
 * checkStatus reads the row and either launches the installer or deletes the failed file. The
 * manager, id and URL are instance state set by download, so download must run before a matching
 * broadcast can be handled.
 */
package com.tordarex.home.update;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.pelterel.account.beans.ClientInfo;

import java.io.File;

public class JoloUpdateDownload {
    /**
     * Static and shared by all instances; holds the local path or URI of the last successful
     * download.
     */
    public static String installUrl;
    private String downloadUrl;
    private DownloadManager mDownloadManager;
    /**
     * -1 means nothing has been enqueued, and the receiver ignores broadcasts until download
     * replaces it.
     */
    private long downloadId = -1;
    private BroadcastReceiver broadcastReceiver;

    public long download(Context context, String url, String title, String desc, DownloadManager downloadManager) {
        mDownloadManager = downloadManager;
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setVisibleInDownloadsUi(true);
        request.setTitle(title);
        request.setDescription(desc);

        downloadUrl = url;
        // The name keeps its leading "/" and gets ".apk" appended, so a URL ending in "/v2.apk"
        // saves as "v2.apk.apk" in the app's external Downloads directory.
        String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/"));
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                fileName + ".apk");
        request.setDestinationUri(Uri.fromFile(file));

        file.getAbsolutePath();

        // The id returned by enqueue is what onReceive compares against.
        downloadId = mDownloadManager.enqueue(request);
        return downloadId;
    }

    public void registerReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                // Broadcasts without an id, or arriving before any enqueue, are skipped, as are
                // broadcasts for other downloads.
                if (id != -1 && downloadId != -1) {
                    if (id == downloadId) {
                        checkStatus(context);
                    }
                }
            }
        };
        context.registerReceiver(broadcastReceiver, intentFilter);
    }

    public void unRegisterReceiver(Context context) {
        if (broadcastReceiver != null) {
            context.unregisterReceiver(broadcastReceiver);
        }
    }

    @SuppressLint("Range")
    private void checkStatus(Context context) {
        DownloadManager.Query query = new DownloadManager.Query();
        Cursor cursor = null;
        String path = "";
        cursor = mDownloadManager.query(query.setFilterById(downloadId));
        if (!cursor.moveToFirst()) {
            cursor.close();
            return;
        }
        query.setFilterById(cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_ID)));
        // From API 24 the local URI column is read instead of the file name column; installApk
        // copes with either form because Uri.parse(...).getPath() returns the path for both a file
        // URI and a bare path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            path = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
        } else {
            path = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
        }

        if (cursor.moveToFirst()) {
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                case DownloadManager.STATUS_PAUSED:// 下载暂停
                    Log.d("JoloUpdateDownload", "下载暂停");
                    break;
                case DownloadManager.STATUS_PENDING:// 下载延迟
                    Log.d("JoloUpdateDownload", "下载延迟");
                    break;
                case DownloadManager.STATUS_RUNNING:// 正在下载
                    Log.d("JoloUpdateDownload", "正在下载");
                    break;
                case DownloadManager.STATUS_SUCCESSFUL://下载完成安装apk
                    installUrl = path;
                    installApk(context, path);
                    cursor.close();
                    break;
                case DownloadManager.STATUS_FAILED://下载失败
                    Log.d("JoloUpdateDownload", "下载失败");
                    String url = downloadUrl;
                    // The same name rule as in download is applied, so the failed partial file is
                    // the one removed.
                    String fileName = url.substring(url.lastIndexOf("/"));
                    File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                            fileName + ".apk");
                    if (file.exists()) {
                        file.delete();
                    }
                    cursor.close();
                    break;
            }
        }
    }

    //下载到本地后执行安装
    private void installApk(Context context, String path) {
        // NEW_TASK is set because the receiver's context need not be an Activity; from API 24 a
        // FileProvider content URI with a read grant replaces the file URI.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        File file = new File(Uri.parse(path).getPath());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri apkUri = FileProvider.getUriForFile(context, ClientInfo.packageName + ".update.fileProvider", file);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }
}
