/*
 * Holds the fixed backup paths, all computed once when the class first loads.
 */
package com.pelterel.account.util;

import android.os.Environment;

import com.pelterel.account.beans.ClientInfo;

import java.io.File;

public class FileUtils {
    public static final String CFG_PATH_SDCARD = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static final String CFG_PATH_SDCARD_JOLOPLAY_DIR = CFG_PATH_SDCARD + File.separator + "joloplay";

    public static final String CFG_PATH_SDCARD_DATABASE_DIR = CFG_PATH_SDCARD_JOLOPLAY_DIR + File.separator + "database";

    public static final String BACKUP_FILENAME = "";

    /**
     * ClientInfo.packageName is read at class initialization, so it must be set before FileUtils
     * is first used; the trailing separator lets a file name be appended directly.
     */
    public static final String BACKUP_PATH = Environment.getDataDirectory().getPath()
            + File.separator + "data" + File.separator + ClientInfo.packageName
            + File.separator + "database" + File.separator;


}
