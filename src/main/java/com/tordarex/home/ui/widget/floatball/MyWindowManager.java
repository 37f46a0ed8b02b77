/*
 * Holds the single floating ball window in static fields shared by all callers, adding it as an
 * overlay window and removing it on request. The layout params are built once and kept across
 * removals, so a re-created ball reuses the last position and is told which side it was on. The
 * class also reports memory use as a percentage, using /proc/meminfo and ActivityManager. The
 * instance methods forward to the static ones with the stored context.
 */
package com.tordarex.home.ui.widget.floatball;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class MyWindowManager {

	private static WindowManager mWindowManager;
	private static ActivityManager mActivityManager;
	private static FloatWindowSmallView smallWindow;
	private static LayoutParams smallWindowParams;
	private Context context;

	public MyWindowManager() {
	}

	public MyWindowManager(Context applicationContext) {
		this.context = applicationContext;
	}

	@SuppressLint("RtlHardcoded") @TargetApi(28)
	public static void createSmallWindow(Context context) {
		WindowManager windowManager = getWindowManager(context);
		DisplayMetrics dm = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		// Does nothing while a ball is attached, so a second call cannot add a duplicate view.
		if (smallWindow == null) {
			smallWindow = new FloatWindowSmallView(context);
			if (smallWindowParams == null) {
				smallWindowParams = new LayoutParams();
				// Android O and later need TYPE_APPLICATION_OVERLAY for app overlays; older
				// versions use TYPE_SYSTEM_ALERT.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					smallWindowParams.type = LayoutParams.TYPE_APPLICATION_OVERLAY;
				} else {
					smallWindowParams.type = LayoutParams.TYPE_SYSTEM_ALERT;
				}
				// 高 28或以上  刘海区域可以显示内容
				smallWindowParams.format = PixelFormat.RGBA_8888;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
					smallWindowParams.layoutInDisplayCutoutMode = LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
				}
				// Touches outside the ball reach the windows behind it, and the ball never takes
				// key focus.
				smallWindowParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL
						|LayoutParams.FLAG_NOT_FOCUSABLE;
				smallWindowParams.gravity = Gravity.LEFT | Gravity.TOP;
				smallWindowParams.width = FloatWindowSmallView.viewWidth;
				smallWindowParams.height = FloatWindowSmallView.viewHeight;
				smallWindowParams.x = 0;
				// Starts at the left edge, one sixth of the way down the screen. On a display 1920
				// pixels high, y is 320.
				smallWindowParams.y = screenHeight / 6;
			} else {
				// A positive x in the kept params means the ball was last on the right side.
				if (smallWindowParams.x > 0) {
					smallWindow.isRight(true);
				} else {
					smallWindow.isRight(false);
				}
			}
			smallWindow.setParams(smallWindowParams);
			windowManager.addView(smallWindow, smallWindowParams);
		}
	}

	public static void removeSmallWindow(Context context) {
		if (smallWindow != null) {
			WindowManager windowManager = getWindowManager(context);
			windowManager.removeView(smallWindow);
			// The params are kept, so only the view is rebuilt next time.
			smallWindow = null;
		}
	}

	private static WindowManager getWindowManager(Context context) {
		if (mWindowManager == null) {
			mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		}
		return mWindowManager;
	}

	private static ActivityManager getActivityManager(Context context) {
		if (mActivityManager == null) {
			mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		}
		return mActivityManager;
	}

	/**
	 * The first meminfo line gives MemTotal in kB, and availMem in bytes is divided by 1024 to get
	 * kB. For example, 4000000 kB total and 1000000 kB available give (3000000 / 4000000) * 100 =
	 * 75, returned as "75%". An IOException returns the fixed fallback text.
	 */
	public static String getUsedPercentValue(Context context) {

		try {
			FileReader fr = new FileReader("/proc/meminfo");
			BufferedReader br = new BufferedReader(fr, 2048);
			String text = br.readLine();
			String totalMemory = text.substring(text.indexOf("MemTotal:"));
			br.close();
			long totalMemorySize = Integer.parseInt(totalMemory.replaceAll("\\D+", ""));
			long availableSize = getAvailableMemory(context) / 1024;
			int percent = (int) ((totalMemorySize - availableSize) / (float) totalMemorySize * 100);
			return percent + "%";
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "悬浮窗";
	}

	private static long getAvailableMemory(Context context) {
		MemoryInfo mi = new MemoryInfo();
		ActivityManager am = getActivityManager(context);
		am.getMemoryInfo(mi);
		return mi.availMem;
	}

	public void createView() {
		createSmallWindow(context);
	}

	public void removeView() {
		removeSmallWindow(context);
	}
}
