package com.brilerix.fxcenter.pack;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.brilerix.fxcenter.core.sdk.update.JHFileProvider;

import java.io.File;
import java.io.IOException;

/**
 * 通过JHFileProvider打开系统安装界面安装下载的apk
 */
public class ApkInstaller {

    public static final String AUTHORITY_SUFFIX = ".jhfileprovider";

    public static void install(Context context, File apk) throws IOException {
        Uri uri = JHFileProvider.getUriForFile(context, context.getPackageName() + AUTHORITY_SUFFIX, apk.getCanonicalFile());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
