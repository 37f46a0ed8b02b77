/*
 * Bound service that downloads one update package at a time into the app's external Downloads
 * directory and then opens it for installation. A client binds, which creates the main-thread
 * handler, and then calls startDownload on the returned binder; the service starts a
 * DownloadTaskAsync, goes foreground, and schedules a one-second runnable that asks the task to
 * refresh its net speed. The task reports back through the listener field, which forwards progress
 * to an optional OnUpdateListener and refreshes the notification with id 1; on success, failure,
 * pause or cancel it stops the speed ticks and clears downloadTask so a new download can start.
 * downloadUrl is shared with getFilePath and the finish notification to locate the file.
 */
package com.tordarex.home.update;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.format.Formatter;
import android.util.Log;
import android.widget.Toast;

import com.pelterel.account.beans.ClientInfo;
import com.pelterel.account.util.ResourceUtil;

import java.io.File;

@TargetApi(Build.VERSION_CODES.O)
public class DownloadService extends Service {
    /**
     * Non-null only while a download is running; startDownload ignores calls while it is set, and
     * every listener outcome resets it to null.
     */
    private DownloadTaskAsync downloadTask;
    /**
     * Message code the one-second runnable sends to mHandler to trigger a net-speed refresh.
     */
    public static final int STATE_DOWNLOAD_UPDATE_NETSPEED = 0x65;

    /**
     * downloadUrl is kept after the task ends so cancel can still find and delete the file;
     * CHANNEL_ID is set by createNotificationChannel right before each API 26+ builder reads it.
     */
    private String downloadUrl, CHANNEL_ID;
    private Context context = null;
    private Handler mHandler;
    /**
     * Optional UI callback; it may be null, and every call through it is guarded.
     */
    private OnUpdateListener onUpdateListener;
    public void setOnUpdateListener(OnUpdateListener onUpdateListener) {
        this.onUpdateListener = onUpdateListener;
    }

    private String CHANNEL_ONE_NAME = "Channel JOLO_SDK";

    public interface OnUpdateListener {
        void onProgress(float current, int netSpeed, String downloaded, String total);
        void onSuccess();
    }

    /**
     * Fixed at 1, so the runnable's check always passes and it keeps rescheduling itself until
     * removeCallbacks stops it.
     */
    private final int count = 0x1;

    /**
     * Posts itself again one second later before sending the message, giving one tick per second;
     * each stop path must call removeCallbacks or the ticks go on.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (count == 1) {
                mHandler.postDelayed(mRunnable, 1 * 1000);
                mHandler.sendEmptyMessage(STATE_DOWNLOAD_UPDATE_NETSPEED);
            }
        }
    };

    private DownloadListener listener = new DownloadListener() {
        @Override
        public void onProgress(int progress, int netSpeed, int downloaded, int speed) {
            // The fourth argument is formatted and passed on as the value shown after the slash in
            // the notification.
            String formatDownloaded = Formatter.formatFileSize(getApplicationContext(), downloaded);
            String formatSpeed = Formatter.formatFileSize(getApplicationContext(), speed);
            // The incoming netSpeed is replaced with the task's own value, which the handler
            // refreshes each second.
            netSpeed = downloadTask.getNetSpeed() / 1;
            if (onUpdateListener != null) {
                onUpdateListener.onProgress(progress, netSpeed, formatDownloaded, formatSpeed);
            }
            // Uses id 1, the same id given to startForeground, so each update replaces the
            // foreground notification instead of adding another.
            getNotificationManager().notify(1, getNotification("下载中...", progress, downloaded, speed));
        }

        @Override
        public void onSuccess() {
            mHandler.removeCallbacks(mRunnable);
            downloadTask = null;
            if (onUpdateListener != null) {
                onUpdateListener.onSuccess();
            }
            // Leaving the foreground first lets the finish notification posted next on id 1 remain
            // after the service is no longer foreground.
            stopForeground(true);
            getNotificationManager().notify(1, getFinishNotification("下载完成", -1));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            String path = getFilePath(downloadUrl);
            File file = new File(path);
            // The installer is launched only for a non-empty regular file; otherwise only the
            // toast appears.
            if (file.length() > 0 && file.exists() && file.isFile()) {
                Uri uri = null;
                if (Build.VERSION.SDK_INT >= 24) {
                    uri = FileProvider.getUriForFile(context, ClientInfo.packageName + ".update.fileProvider", file);
                    Log.e("jolo_DownloadService", ClientInfo.packageName + ".update.fileProvider");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // Starting an activity from a Service context needs FLAG_ACTIVITY_NEW_TASK,
                    // which is why both branches add it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    uri = Uri.fromFile(file);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                startActivity(intent);
            }
            Toast.makeText(DownloadService.this, "下载完成", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFailed(int errorType) {
            mHandler.removeCallbacks(mRunnable);
            downloadTask = null;
            stopForeground(true);
            // Codes 8193 and 8198 delete the partial file, 8194 and 8195 report a network error
            // and keep the file, and any other code posts no notification or toast.
            switch (errorType) {
                case 8193:
                case 8198:
                    getNotificationManager().notify(1, getErrorNotification("下载失败", -1));
                    File file = new File(getFilePath(downloadUrl));
                    if (file.exists()) {
                        file.delete();
                    }
                    Toast.makeText(DownloadService.this, "下载失败", Toast.LENGTH_SHORT).show();
                    break;
                case 8194:
                case 8195:
                    getNotificationManager().notify(1, getErrorNotification("下载失败，网络连接失败，请稍后重试", -1));
                    Toast.makeText(DownloadService.this, "网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPaused() {
            // Pausing keeps the foreground state; only the ticks stop and the task reference is
            // dropped, so a later startDownload creates a fresh task.
            if (null != mHandler) {
                mHandler.removeCallbacks(mRunnable);
            }
            downloadTask = null;
            Toast.makeText(DownloadService.this, "网络连接失败，请稍后重新尝试！", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCanceled() {
            if (null != mHandler) {
                mHandler.removeCallbacks(mRunnable);
            }
            downloadTask = null;
            stopForeground(true);
            Toast.makeText(DownloadService.this, "取消", Toast.LENGTH_SHORT).show();
        }
    };

    public DownloadService() {
    }

    private DownloadBinder mBinder = new DownloadBinder();

    @Override
    public void onCreate() {
        super.onCreate();
        // Kept for FileProvider.getUriForFile, which needs a Context.
        context = this;
    }

    @Override
    public void onDestroy() {
        if (null != mHandler) {
            mHandler.removeCallbacks(mRunnable);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The handler is built here, so startDownload, which posts the runnable on it, works only
        // after a bind; Handler() without a Looper attaches to the thread calling onBind, the main
        // thread for a service.
        mHandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                Log.e("mHandler", "handleMessage0");
                switch (msg.what) {
                    case STATE_DOWNLOAD_UPDATE_NETSPEED:
                        Log.e("mHandler", "handleMessage1");
                        // Ticks that arrive after a download ends find downloadTask null and do
                        // nothing.
                        if (downloadTask != null) {
                            Log.e("mHandler", "handleMessage2");
                            downloadTask.updateNetSpeed();
                        }
                        break;
                }
            }
        };

        return mBinder;
    }

    public class DownloadBinder extends Binder {
        public void startDownload(String url) {
            if (downloadTask == null) {
                downloadUrl = url;
                downloadTask = new DownloadTaskAsync(listener);
                // The task gets the URL and the target directory; getFilePath later rebuilds the
                // same file path from the URL alone.
                downloadTask.execute(downloadUrl, getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath());
                // Going foreground keeps the service alive while the task runs; id 1 is reused by
                // every later notification.
                startForeground(0x1, getNotification("下载中...", 0, 0, 0));
                Toast.makeText(DownloadService.this, "下载中...", Toast.LENGTH_SHORT).show();
                Log.e("joloUpdateUrl", "downloadUrl==" + downloadUrl);
                // First tick one second after start; the runnable then keeps a one-second cadence
                // by itself.
                mHandler.postDelayed(mRunnable, 1 * 1000);
            }
        }

        public void pauseDownload() {
            if (downloadTask != null) {
                downloadTask.pauseDownload();
            }
            if (null != mHandler) {
                mHandler.removeCallbacks(mRunnable);
            }
        }

        public void cancelDownload() {
            // With a live task, cancel goes through it and cleanup happens in the listener's
            // onCanceled; without one, the leftover file for the last URL is removed here and the
            // notification cleared.
            if (downloadTask != null) {
                downloadTask.cancelDownload();
            } else {
                if (downloadUrl != null) {
                    String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/"));
                    String directory = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath();
                    File file = new File(getFilePath(downloadUrl));
                    if (file.exists()) {
                        file.delete();
                    }
                    getNotificationManager().cancel(0x1);
                    stopForeground(true);
                    Toast.makeText(DownloadService.this, "Canceled", Toast.LENGTH_SHORT).show();
                }
            }
            if (null != mHandler) {
                mHandler.removeCallbacks(mRunnable);
            }
        }

        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    /**
     * Joins the Downloads directory with the URL's last segment including its slash, so
     * a/b/app.apk gives the Downloads path plus /app.apk; a URL with no slash makes substring(-1)
     * throw.
     */
    private String getFilePath(String downloadUrl) {
        String path = downloadUrl;
        String fileName = path.substring(path.lastIndexOf("/"));
        String filePath = "";
        File file = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        filePath = file.getPath() + fileName;
        return filePath;
    }

    private NotificationManager getNotificationManager() {
        return (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    /**
     * Sets CHANNEL_ID to n as text, for example "1" for n = 1, with low importance; creating a
     * channel whose ID already exists adds no duplicate, so this can run on every notification
     * build.
     */
    public void createNotificationChannel(NotificationManager notificationManager, int n) {
        CHANNEL_ID = n + "";
        NotificationChannel notificationChannel = new NotificationChannel(
                CHANNEL_ID, CHANNEL_ONE_NAME,
                NotificationManager.IMPORTANCE_LOW);
        notificationManager.createNotificationChannel(notificationChannel);
    }

    /**
     * Rebuilds the same path as getFilePath; if the file is present, tapping opens the installer,
     * otherwise the content intent is a bare ACTION_VIEW.
     */
    private Notification getFinishNotification(String title, int progress) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String path = downloadUrl;
        String fileName = path.substring(path.lastIndexOf("/"));
        String filePath = "";
        File file = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        filePath = file.getPath() + fileName;
        file = new File(filePath);
        if (file.length() > 0 && file.exists() && file.isFile()) {
            Uri uri = null;
            if (Build.VERSION.SDK_INT >= 24) {
                uri = FileProvider.getUriForFile(context, ClientInfo.packageName + ".update.fileProvider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                uri = Uri.fromFile(file);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        }
        PendingIntent pi = PendingIntent.getActivity(this, 0, intent, 0);
        Notification.Builder builder = null;
        // API 26+ requires a channel ID, so the channel is created first to set CHANNEL_ID before
        // the builder reads it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(getNotificationManager(), 1);
            builder = new Notification.Builder(DownloadService.this, CHANNEL_ID);
            builder.setSmallIcon(ResourceUtil.getDrawableResIDByName(this, "jolo_icon"));
            builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), ResourceUtil.getDrawableResIDByName(this, "jolo_icon")));
            builder.setContentIntent(pi);
            builder.setContentTitle(title);
        } else {
            builder = new Notification.Builder(DownloadService.this);
            builder.setSmallIcon(ResourceUtil.getDrawableResIDByName(this, "jolo_icon"));
            builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), ResourceUtil.getDrawableResIDByName(this, "jolo_icon")));
            builder.setContentIntent(pi);
            builder.setContentTitle(title);
        }

        // The only caller passes -1, so no progress text or bar is added.
        if (progress >= 0) {
            builder.setContentText(progress + "% ");
            builder.setProgress(100, progress, false);
        }
        return builder.build();
    }

    /**
     * 构建下载进度通知
     */
    private Notification getNotification(String title, int progress, int downloaded, int speed) {
        //在API26中，必须设置渠道名和渠道id。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(getNotificationManager(), 1);
            Notification.Builder builder = new Notification.Builder(DownloadService.this, CHANNEL_ID);
            builder.setSmallIcon(ResourceUtil.getDrawableResIDByName(this, "jolo_icon"));
            builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), ResourceUtil.getDrawableResIDByName(this, "jolo_icon")));

            builder.setContentTitle(title);
            // Example: progress 40, downloaded 2,000,000 and a fourth value of 5,000,000 give text
            // like 40% 2.0 MB/5.0 MB and a bar at 40 of 100.
            if (progress >= 0) {
                String downloadSize = Formatter.formatFileSize(this, downloaded);
                String totalSize = Formatter.formatFileSize(this, speed);
                builder.setContentText(progress + "% " + downloadSize + "/" + totalSize);
                builder.setProgress(100, progress, false);
            }
            return builder.build();
        } else {
            Notification.Builder builder = new Notification.Builder(DownloadService.this);
            builder.setSmallIcon(ResourceUtil.getDrawableResIDByName(this, "jolo_icon"));
            builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), ResourceUtil.getDrawableResIDByName(this, "jolo_icon")));
            builder.setContentTitle(title);
            if (progress >= 0) {
                String downloadSize = Formatter.formatFileSize(this, downloaded);
                String totalSize = Formatter.formatFileSize(this, speed);
                builder.setContentText(progress + "% " + downloadSize + "/" + totalSize);
                builder.setProgress(100, progress, false);
            }
            return builder.build();
        }
    }

    /**
     * Same shape as the other builders but with no content intent attached.
     */
    private Notification getErrorNotification(String title, int progress) {
        Notification.Builder builder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(getNotificationManager(), 1);
            builder = new Notification.Builder(DownloadService.this, CHANNEL_ID);
            builder.setSmallIcon(ResourceUtil.getDrawableResIDByName(this, "jolo_icon"));
            builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), ResourceUtil.getDrawableResIDByName(this, "jolo_icon")));
            builder.setContentTitle(title);
        } else {
            builder = new Notification.Builder(DownloadService.this);
            builder.setSmallIcon(ResourceUtil.getDrawableResIDByName(this, "jolo_icon"));
            builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), ResourceUtil.getDrawableResIDByName(this, "jolo_icon")));
            builder.setContentTitle(title);
        }

        // Failure callers pass -1, so only the title is shown.
        if (progress >= 0) {
            builder.setContentText(progress + "%");
            builder.setProgress(100, progress, false);
        }
        return builder.build();
    }
}
