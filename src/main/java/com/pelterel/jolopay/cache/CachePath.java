/*
 * Builds fixed download folders under the external storage root. It also maps an image URL to a
 * path in the picture folder by keeping only the text after the URL's last slash.
 */
package com.pelterel.jolopay.cache;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class CachePath {

	public final static String DOWNLOADPATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/.jolopay/";

	public final static String APKDOWNLOAD = DOWNLOADPATH + File.separator
            + "download" + File.separator + "apk";

	public final static String PICDOWNLOAD = DOWNLOADPATH + File.separator
            + "download" + File.separator + "pic";

	public final static String ROMDOWNLOAD = DOWNLOADPATH + File.separator + "roms";

	public static String getFilenameFromURL(String url) {
        return url.substring(url.lastIndexOf("/") + 1, url.length());
    }

    public static String getSavePathFromURL(Context mContext, String url) {
    	return PICDOWNLOAD + File.separator + getFilenameFromURL(url);
    }
}
