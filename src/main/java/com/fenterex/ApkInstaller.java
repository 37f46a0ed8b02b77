/*
 * Runs an in-app APK update through static fields that callers must fill in before any task runs.
 * ShowUpdateDialogTask turns downloadUrl into a local file name and checks whether that file
 * exists with the length recorded in "update_pref", then opens an UpdateDialog. Md5CheckTask
 * hashes a file against expectedMd5 and posts what 1 on a match, or what 0 with an error text, to
 * a Handler. InstallHandler then toasts the text or launches the installer, and reports the
 * outcome to an optional InstallCallback.
 */
package com.fenterex;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenterex.lib.utils.fileprovider.LSUpdateProvider;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public final class ApkInstaller {
    public static String downloadUrl;
    public static String expectedMd5;
    public static String forceUpdate;
    public static String installFileName;
    public static String updateTitle;

    public static Intent getInstallIntent(Context context, File file) {
        Intent intent = new Intent("android.intent.action.VIEW");
        // 268435456 is FLAG_ACTIVITY_NEW_TASK, needed when the intent is started from a
        // non-Activity context.
        intent.addFlags(268435456);
        Uri uriForFile;
        if (Build.VERSION.SDK_INT >= 24) {
            uriForFile = LSUpdateProvider.getUriForFile(context, file);
            intent.addFlags(3);
        } else {
            uriForFile = Uri.fromFile(file);
        }
        intent.setDataAndType(uriForFile, "application/vnd.android.package-archive");
        return intent;
    }

    /**
     * Returns the lowercase hex MD5, or null when the path is not a regular file or reading fails.
     */
    public static String getFileMd5(File file) {
        if (!file.isFile()) {
            return null;
        }
        byte[] bArr = new byte[1024];
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            FileInputStream fileInputStream = new FileInputStream(file);
            while (true) {
                int read = fileInputStream.read(bArr, 0, 1024);
                if (read == -1) {
                    break;
                }
                messageDigest.update(bArr, 0, read);
            }
            fileInputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Signum 1 keeps the digest positive; toString(16) drops leading zeros, so a digest
        // starting 0x0a gives 31 digits and the loop pads it to 32.
        BigInteger bigInteger = new BigInteger(1, messageDigest.digest());
        StringBuilder sb = new StringBuilder(bigInteger.toString(16));
        while (sb.length() < 32) {
            sb.insert(0, "0");
        }
        return sb.toString();
    }

    public interface InstallCallback {
        void onInstalled(boolean z);
    }

    static final class ShowUpdateDialogTask implements Runnable {
        final Context capturedContext;

        ShowUpdateDialogTask(Context context) {
            this.capturedContext = context;
        }

        @Override
        public final void run() {
            Context context = this.capturedContext;
            // Only the exact string "1" forces the update; null or any other value gives false.
            boolean equals = "1".equals(ApkInstaller.forceUpdate);
            String str = ApkInstaller.updateTitle;
            String str2 = ApkInstaller.downloadUrl;
            String in_reference_to_url = null;
            if (!TextUtils.isEmpty("url")) {
                in_reference_to_url = str2.substring(str2.lastIndexOf("/") + 1);
                if (!TextUtils.isEmpty(in_reference_to_url)) {
                    if (!in_reference_to_url.contains(".apk")) {
                        in_reference_to_url = new StringBuilder().append(in_reference_to_url).append(".apk").toString();
                    }
                } else {
                    in_reference_to_url = new StringBuilder().append(SdkGlobals.resolveRefer(context)).append(".apk").toString();
                }
                System.out.println(new StringBuilder().append("下载的文件名：").append(in_reference_to_url).toString());
            }
            File file = new File(LSUpdateProvider.getDownloadDir(context), in_reference_to_url);
            // Counts as downloaded only if the file exists and its length equals the long stored
            // under its name; an absent key reads as 0.
            new UpdateDialog(context, equals, str, str2, !file.exists() ? false : context.getSharedPreferences("update_pref", 0).getLong(in_reference_to_url, 0) == file.length(), file).show();
        }
    }

    public static final class InstallHandler extends Handler {
        final Context capturedContext;
        final File capturedFile;
        final ApkInstaller.InstallCallback capturedCallback;

        public InstallHandler(Looper looper, Context context, File file, ApkInstaller.InstallCallback callback) {
            super(looper);
            this.capturedContext = context;
            this.capturedFile = file;
            this.capturedCallback = callback;
        }

        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            // what 0 carries error text in obj, shown for Toast.LENGTH_LONG (1); any other value
            // starts the installer.
            if (message.what == 0) {
                Toast.makeText(this.capturedContext, message.obj.toString(), 1).show();
            } else {
                this.capturedContext.startActivity(ApkInstaller.getInstallIntent(this.capturedContext, this.capturedFile));
            }
            if (this.capturedCallback != null) {
                this.capturedCallback.onInstalled(message.what != 0 ? true : false);
            }
        }
    }

    public static final class Md5CheckTask implements Runnable {
        final File capturedFile;
        final Handler capturedHandler;

        public Md5CheckTask(File file, Handler handler) {
            this.capturedFile = file;
            this.capturedHandler = handler;
        }

        @Override
        public final void run() {
            Message obtain = Message.obtain();
            if (this.capturedFile != null) {
                // A mismatch, including a null hash, deletes the file so the next attempt
                // downloads it again.
                if (!ApkInstaller.expectedMd5.equals(ApkInstaller.getFileMd5(this.capturedFile))) {
                    obtain.what = 0;
                    obtain.obj = "下载的文件异常，请尝试重启App后重新下载";
                    this.capturedFile.delete();
                } else {
                    obtain.what = 1;
                }
            } else {
                obtain.what = 0;
                obtain.obj = "\"安装失败：安装文件为空，请尝试重新下载\"";
            }
            // Delivering through the handler runs the toast or activity start on that handler's
            // looper.
            this.capturedHandler.sendMessage(obtain);
        }
    }
}
