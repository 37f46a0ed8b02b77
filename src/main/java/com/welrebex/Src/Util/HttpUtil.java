package com.welrebex.Src.Util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.welrebex.Src.Interface.BiCallBack;
import com.welrebex.Src.Interface.CallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpUtil {
    public static final String TAG = "HttpUtil";
    private static final Handler handler = new Handler(Looper.getMainLooper());

    // 请求url，params为null时GET，否则POST；结果回到主线程
    public static void httpRequest(String url, String params, BiCallBack<Boolean, String> callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Boolean success = false;
                String content = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    if (params != null) {
                        connection.setRequestMethod("POST");
                        connection.setDoOutput(true);
                        try (OutputStream out = connection.getOutputStream()) {
                            out.write(params.getBytes(StandardCharsets.UTF_8));
                        }
                    }
                    int code = connection.getResponseCode();
                    success = code >= 200 && code < 300;
                    content = success ? new String(FileUtil.readBytes(connection.getInputStream()), StandardCharsets.UTF_8) : "HTTP " + code;
                } catch (Exception e) {
                    content = e.toString();
                }
                final Boolean result = success;
                final String body = content;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.accept(result, body);
                    }
                });
            }
        }).start();
    }

    // 获取url资源的大小，回调原url和字节数（失败为0）
    public static void getUrlContentLength(String url, BiCallBack<String, Integer> callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int length = 0;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("HEAD");
                    length = Math.max(0, connection.getContentLength());
                    connection.disconnect();
                } catch (Exception e) {
                    Log.d(TAG, url + ": " + e);
                }
                final Integer contentLength = length;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.accept(url, contentLength);
                    }
                });
            }
        }).start();
    }

    // 下载url资源到dirPath/fileName，失败回调null
    public static void loadRes(String url, String dirPath, String fileName, CallBack<File> callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        byte[] data = FileUtil.readBytes(connection.getInputStream());
                        new File(dirPath).mkdirs();
                        file = new File(dirPath, fileName);
                        try (FileOutputStream out = new FileOutputStream(file)) {
                            out.write(data);
                        }
                    }
                } catch (Exception e) {
                    Log.d(TAG, url + ": " + e);
                    file = null;
                }
                final File result = file;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.accept(result);
                    }
                });
            }
        }).start();
    }
}
