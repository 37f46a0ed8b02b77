/*
 * Gives the pay host and two debug switches, each switch on only while its file exists on external
 * storage. The file is checked again on every call.
 */
package com.pelterel.jolopay.httpconnect;

import android.os.Environment;

import com.pelterel.account.util.JoloHostUtils;

import java.io.File;

public class NetworkDef {
    public static final String DEBUG = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + File.separator + "paydebug.txt";
    public static final String OPENLOG = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + File.separator + "paylog.txt";

    static public boolean isDebug() {
        File f = new File(DEBUG);
        return f.exists();
    }

    static public boolean isOpenLog() {
        File f = new File(OPENLOG);
        return f.exists();
    }

    /**
     * Not cached here. Each request asks JoloHostUtils for the host again.
     */
    public static String getJoloPushURL() {
        return JoloHostUtils.getPAYHost();
    }

}
