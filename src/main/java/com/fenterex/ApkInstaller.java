package com.fenterex;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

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
}
