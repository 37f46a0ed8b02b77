/*
 * Runs an in-app update. showUpdateDialog asks the user, then either installs an APK already
 * present in the app's external Downloads directory or enqueues it with DownloadManager behind a
 * progress dialog. The task id is kept in downloadTaskId and saved via SpUtil2 under UPDATE_APK,
 * so a later run removes the old task before starting a new one. A ContentObserver refreshes
 * progress while the task runs. The completion broadcast unregisters both listeners and turns the
 * cancel button into an install button that calls installApk.
 */
package com.ixvelio.gamble.proxy.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.ixvelio.gamble.proxy.callbacks.IExitListener;
import com.ixvelio.gamble.proxy.views.GambleBubbleProgressView;
import com.ixvelio.gamble.proxy.views.GambleDialog;

import java.io.File;
import java.lang.ref.WeakReference;

public class UpdateAPKUtil {

    private static final String TAG = "Gamble_Common";

    /**
     * contextRef and mActivity hold the same object, and the constructor casts it, so it must be
     * an Activity or a ClassCastException is thrown.
     */
    private WeakReference<Context> contextRef;
    private GambleDialog progressDialog;
    private GambleBubbleProgressView progressView;
    private Button cancelButton;

    private DownloadManager downloadManager;
    /**
     * Id of the current DownloadManager task; 0 means none, matching the default read back from
     * SpUtil2.
     */
    private long downloadTaskId;
    private DownloadObserver downloadObserver;
    private DownloadBroadcastReceiver downloadReceiver;
    /**
     * Guards register and unregister so each runs at most once per cycle; unregistering a receiver
     * that isn't registered would throw IllegalArgumentException.
     */
    private boolean listenersRegistered;
    private Activity mActivity;

    private String apkName;


    public UpdateAPKUtil(Context context) {
        mActivity = (Activity)context;
        contextRef = new WeakReference<>(context);
        downloadManager = (DownloadManager)contextRef.get().getSystemService(Context.DOWNLOAD_SERVICE);
        // new Handler() binds to the calling thread's Looper, so the constructor must run on a
        // thread that has one. Observer callbacks, which update the progress view, are delivered
        // on that thread, normally the UI thread.
        downloadObserver = new DownloadObserver(new Handler());
        downloadReceiver = new DownloadBroadcastReceiver();
    }

    private boolean isApkDownloaded(String apkName) {
        // Only checks that a file named apkName exists in the app's external Downloads directory;
        // its size and contents are not checked.
        File apkFile = new File(contextRef.get().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), apkName);
        return apkFile.exists();
    }
    /**
     * 是否有缓存的下载任务
     */
    private boolean hasCachedDownloadTask() {
        // Also loads the stored id into downloadTaskId as a side effect, which cancelDownloadTask
        // then relies on.
        downloadTaskId = SpUtil2.getLong(mActivity, "UPDATE_APK", 0L);
        LogUtil.e(TAG, "CacheDownloadTaskID is: " + downloadTaskId);
        if (downloadTaskId == 0) {
            return false;
        }
        return true;
    }

    /**
     * 取消上次下载任务
     */
    private void cancelDownloadTask() {
        // DownloadManager.remove stops the task and deletes any partial or complete file. The id
        // is then reset to 0 in memory and in storage so it is not removed twice.
        downloadManager.remove(downloadTaskId);
        downloadTaskId = 0;
        SpUtil2.putLong(mActivity, "UPDATE_APK", downloadTaskId);
    }

    /**
     * 检查是否有应用内安装APK权限
     */
    private boolean checkInstallPermission() {
        // Below Android 8 no per-app permission is needed. On 8 and above, a missing permission
        // shows a dialog leading to settings and returns false, so installApk stops; the user must
        // tap install again after granting it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean canInstall = mActivity.getPackageManager().canRequestPackageInstalls();
            if (!canInstall) {
                GambleDialog installPermissionDialog = new GambleDialog(mActivity).BuildConfirm("应用内安装APK权限", "安卓版本8以上的手机在应用内启动安装APK需要打开该权限!", "前往设置", "取消", false, new GambleDialog.GambleDialogListener() {
                    @Override
                    public void ensure() {
                        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + mActivity.getPackageName()));
                        mActivity.startActivity(intent);
                    }

                    @Override
                    public void cancel() {
                        ToastUtil2.showToast(mActivity, "缺少应用内安装APK权限!需要自行到手机储存中找到游戏包安装!");
                    }
                });
                installPermissionDialog.show();
                return false;
            }

            return true;
        }
        return true;
    }

    /**
     * 显示是否更新弹窗
     */
    public void showUpdateDialog(String downloadUrl, String packageName, String msg, IExitListener iExitListener) {
        String finalMsg = TextUtils.isEmpty(msg) ? "需要更新游戏到最新版本,否则无法正常游戏!" : msg;
        apkName = packageName;
        LogUtil.e(TAG, "apkName: " + apkName);
        GambleDialog dialog = new GambleDialog(mActivity).BuildConfirm("发现游戏新版本", finalMsg, "确认更新", "退出游戏", false, new GambleDialog.GambleDialogListener() {
            @Override
            public void ensure() {
                // A file left from an earlier run skips the download and goes straight to install.
                if (isApkDownloaded(apkName)) {
                    installApk(apkName);
                } else {
                    progressDialog = new GambleDialog(mActivity).BuildProgress("游戏更新", "正在下载游戏...", false);
                    progressView = (GambleBubbleProgressView) progressDialog.findViewById(ResourceHelper.getInstance().getIdResId("gamble_dialog_bubbleProgress"));
                    cancelButton = (Button) progressDialog.findViewById(ResourceHelper.getInstance().getIdResId("gamble_dialog_cancel"));
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Stops progress and completion callbacks, then removes the task and
                            // its file, so a later attempt starts fresh.
                            unregisterDownloadListeners();
                            cancelDownloadTask();
                            progressDialog.dismiss();
                        }
                    });
                    progressDialog.show();
                    // Listeners are registered before enqueue so the first progress changes are
                    // not missed. Any task id stored by an earlier run is removed first, so only
                    // one update download is tracked.
                    registerDownloadListeners();
                    if (hasCachedDownloadTask()) {
                        cancelDownloadTask();
                    }

                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
                    request.setTitle("游戏更新");
                    request.setDescription("正在下载游戏...");
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    request.setDestinationInExternalFilesDir(contextRef.get(), Environment.DIRECTORY_DOWNLOADS, apkName);
                    request.setMimeType("application/vnd.android.package-archive");
                    long taskId = downloadManager.enqueue(request);
                    downloadTaskId = taskId;
                    // The id is persisted so that a later call to showUpdateDialog can find and
                    // remove this task.
                    SpUtil2.putLong(mActivity, "UPDATE_APK", taskId);

                }
            }

            @Override
            public void cancel() {
                iExitListener.onExit();
            }
        });
        dialog.setEnsureWithoutDismiss();
        dialog.show();
    }

    /**
     * 注册下载监听
     */
    private void registerDownloadListeners() {
        if (listenersRegistered) {
            return;
        }
        listenersRegistered = true;
        // 注册下载数据库监听
        contextRef.get().getContentResolver().registerContentObserver(
                Uri.parse("content://downloads/my_downloads"), true, downloadObserver);
        // 注册下载完成广播接收器
        contextRef.get().registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * 注销下载监听
     */
    private void unregisterDownloadListeners() {
        if (!listenersRegistered) {
            return;
        }
        listenersRegistered = false;
        contextRef.get().getContentResolver().unregisterContentObserver(downloadObserver);
        contextRef.get().unregisterReceiver(downloadReceiver);
    }
    /**
     * 更新下载进度
     */
    private void updateProgress() {
        // Reads the task's byte counts and passes their ratio to the progress view as a fraction
        // from 0 to 1 rather than a percent. For example, 2,500,000 of 10,000,000 bytes gives
        // 0.25. Any exception is logged, and the cursor is always closed.
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadTaskId);
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                // 表示已经下载的字节长度
                float bytesSoFar = cursor.getFloat(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                // 下载总字节数
                float totalSize = cursor.getFloat(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                float updateProgressPercent = bytesSoFar / totalSize;
                LogUtil.e(TAG, "updateProgressPercent: " + updateProgressPercent);
                progressView.setProgress(updateProgressPercent);
            }
        } catch (Exception e) {
            LogUtil.exception(e);
        }finally {
            if (cursor!= null) {
                cursor.close();
            }
        }
    }

    //自定义的ContentObserver
    class DownloadObserver extends ContentObserver {

        public DownloadObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Every change notification re-queries the task by id rather than using the changed
            // URI.
            updateProgress();
        }
    }

    /**
     * 监听广播
     */
    class DownloadBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.e(TAG, "onReceive: " + intent.getAction());
            if (!DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                LogUtil.e(TAG, "更新包尚未下载完毕!");
                return;
            }
            // Listeners are removed on the first completion broadcast, so progress updates stop
            // here.
            unregisterDownloadListeners();
            if (downloadTaskId != 0){
                // getMimeTypeForDownloadedFile returns null when the download did not succeed, and
                // then the progress dialog is closed without offering install. With id 0 this
                // check is skipped.
                String mimeType = downloadManager.getMimeTypeForDownloadedFile(downloadTaskId);
                if (null == mimeType) {
                    LogUtil.e(TAG, "更新包尚未下载完毕!");
                    progressDialog.dismiss();
                    return;
                }
            }

            // On success the cancel button is repurposed: it is recolored and relabelled, and its
            // listener is replaced so tapping it installs apkName instead of cancelling.
            cancelButton.setTextColor(mActivity.getResources().getColor(ResourceHelper.getInstance().getColorResId("gamble_nav")));
            cancelButton.setText("开始安装");
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    installApk(apkName);
                }
            });
        }
    }

    private void installApk(String apkName) {
        if (!checkInstallPermission()) return ;
        Intent installApkIntent = new Intent(Intent.ACTION_VIEW);
        // FLAG_ACTIVITY_NEW_TASK lets the installer start as its own task.
        installApkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        File file = new File(mActivity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), apkName);
        // 安卓7以上版本,使用FileProvider兼容
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            // The authority is the package name plus .fileProvider and must match a FileProvider
            // declared in the manifest, otherwise getUriForFile throws IllegalArgumentException.
            // The read grant lets the installer open the content URI, since exposing file URIs on
            // Android 7 and above throws FileUriExposedException.
            String fileProviderName = mActivity.getPackageName() + ".fileProvider";
            Uri uri = FileProvider.getUriForFile(mActivity, fileProviderName, file);
            LogUtil.e(TAG, uri.toString());
            installApkIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            installApkIntent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            installApkIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        mActivity.startActivity(installApkIntent);
    }
}
