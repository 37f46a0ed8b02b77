package com.tordarex.home.update;

import android.os.AsyncTask;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载安装包到公共下载目录(文件名取地址最后一段), 通过 DownloadListener 报告进度与结果
 */
public class DownloadTaskAsync extends AsyncTask<String, Integer, Integer> {

    public static final int TYPE_SUCCESS = 0;
    public static final int TYPE_PAUSED = 1;
    public static final int TYPE_CANCELED = 2;
    /** 文件无法创建或写入 */
    public static final int TYPE_FILE_ERROR = 8193;
    /** 网络连接或读取失败 */
    public static final int TYPE_NETWORK_ERROR = 8194;
    /** 服务器没有给出文件 */
    public static final int TYPE_SERVER_ERROR = 8195;
    /** 收到的长度与文件长度不符 */
    public static final int TYPE_LENGTH_ERROR = 8198;

    private final DownloadListener listener;
    private volatile boolean isCanceled = false;
    private volatile boolean isPaused = false;
    private volatile long downloadedLength;
    private volatile long contentLength;
    private long lastSpeedLength;
    private int netSpeed;
    private File file;

    public DownloadTaskAsync(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    protected Integer doInBackground(String... params) {
        String downloadUrl = params[0];
        File directory = new File(params[1]);
        file = new File(directory.getPath() + downloadUrl.substring(downloadUrl.lastIndexOf("/")));
        HttpURLConnection connection = null;
        InputStream is = null;
        OutputStream os = null;
        try {
            try {
                connection = (HttpURLConnection) new URL(downloadUrl).openConnection();
                connection.setConnectTimeout(10 * 1000);
                connection.setReadTimeout(10 * 1000);
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return TYPE_SERVER_ERROR;
                }
                contentLength = connection.getContentLength();
                is = connection.getInputStream();
            } catch (IOException e) {
                return TYPE_NETWORK_ERROR;
            }
            try {
                directory.mkdirs();
                os = new FileOutputStream(file);
            } catch (IOException e) {
                return TYPE_FILE_ERROR;
            }
            byte[] buffer = new byte[8192];
            int lastProgress = -1;
            int len;
            while (true) {
                if (isCanceled) {
                    return TYPE_CANCELED;
                }
                if (isPaused) {
                    return TYPE_PAUSED;
                }
                try {
                    len = is.read(buffer);
                } catch (IOException e) {
                    return TYPE_NETWORK_ERROR;
                }
                if (len == -1) {
                    break;
                }
                try {
                    os.write(buffer, 0, len);
                } catch (IOException e) {
                    return TYPE_FILE_ERROR;
                }
                downloadedLength += len;
                int progress = contentLength > 0 ? (int) (downloadedLength * 100 / contentLength) : 0;
                if (progress != lastProgress) {
                    lastProgress = progress;
                    publishProgress(progress);
                }
            }
            if (downloadedLength == 0 || (contentLength > 0 && downloadedLength != contentLength)) {
                return TYPE_LENGTH_ERROR;
            }
            return TYPE_SUCCESS;
        } finally {
            closeQuietly(is);
            closeQuietly(os);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        listener.onProgress(values[0], netSpeed, (int) downloadedLength, (int) contentLength);
    }

    @Override
    protected void onPostExecute(Integer status) {
        switch (status) {
            case TYPE_SUCCESS:
                listener.onSuccess();
                break;
            case TYPE_PAUSED:
                listener.onPaused();
                break;
            case TYPE_CANCELED:
                if (file != null && file.exists()) {
                    file.delete();
                }
                listener.onCanceled();
                break;
            default:
                listener.onFailed(status);
                break;
        }
    }

    /**
     * 最近一次 updateNetSpeed 算出的下载速度(字节/秒)
     */
    public int getNetSpeed() {
        return netSpeed;
    }

    /**
     * 每秒调用一次: 以上次调用以来下载的字节数作为当前速度
     */
    public void updateNetSpeed() {
        long length = downloadedLength;
        netSpeed = (int) (length - lastSpeedLength);
        lastSpeedLength = length;
    }

    public void pauseDownload() {
        isPaused = true;
    }

    public void cancelDownload() {
        isCanceled = true;
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // 关闭失败不影响结果
            }
        }
    }
}
