package com.fenterex.lib.utils.fileprovider;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 更新包的 FileProvider（7.0 起安装界面只收 content:// 地址），
 * 授权名 包名 + ".lsupdate.fileprovider"，目录见 res/xml/ls_update_file_paths.xml。
 */
public class LSUpdateProvider extends FileProvider {

    public static Uri getUriForFile(Context context, File file) {
        return getUriForFile(context, context.getPackageName() + ".lsupdate.fileprovider", file);
    }

    // 应用自己的下载目录，外部存储不可用时用内部存储
    public static File getDownloadDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        dir.mkdirs();
        return dir;
    }
}
