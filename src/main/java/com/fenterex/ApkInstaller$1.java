package com.fenterex;

import android.content.Context;
import android.text.TextUtils;

import com.fenterex.lib.utils.fileprovider.LSUpdateProvider;

import java.io.File;

final class ApkInstaller$1 implements Runnable {
    final Context capturedContext;

    ApkInstaller$1(Context context) {
        this.capturedContext = context;
    }

    @Override
    public final void run() {
        Context context = this.capturedContext;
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
        new UpdateDialog(context, equals, str, str2, !file.exists() ? false : context.getSharedPreferences("update_pref", 0).getLong(in_reference_to_url, 0) == file.length(), file).show();
    }
}
