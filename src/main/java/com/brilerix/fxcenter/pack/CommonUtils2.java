/*
 * Shows an animated update dialog, and picks a local file name for a download URL. The name is
 * guessed from the URL, or built from the current time with an .apk suffix when the URL ends in a
 * slash.
 */
package com.brilerix.fxcenter.pack;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.brilerix.fxcenter.framework.view.dialog.BounceEnter.BounceBottomEnter;
import com.brilerix.fxcenter.framework.view.dialog.ZoomExit.ZoomOutExit;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CommonUtils2 {

	public static void showDialog(Context context, boolean forceUpdate,
			String downloadURL, String info, UpdateDownloadDialog.FinishListener finishListener) {

		UpdateDownloadDialog dialog = new UpdateDownloadDialog(context,
				forceUpdate, downloadURL, info, finishListener);
		// The dialog bounces in from the bottom, zooms out on dismissal and dims the screen behind
		// it.
		dialog.showAnim(new BounceBottomEnter())
				.dismissAnim(new ZoomOutExit()).dimEnabled(true).show();
	}

	public static String guessFileName(String url) {
		String fileName = null;

		if (!TextUtils.isEmpty(url.substring(url
				.lastIndexOf("/") + 1)))
		{
			try {
				fileName = URLUtil.guessFileName(url, null, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// 无文件名时以当前时间生成
			fileName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
					+ ".apk";
		}

		return fileName;
	}
}
