/*
 * Keeps a floating ball on screen only while this app's own package is in the foreground. A timer
 * checks every 3 seconds on its own thread and posts OPEN or CLOSE to a Handler. The Handler then
 * adds or removes the ball through a lazily created FloatManager. On Android M and later, OPEN is
 * posted only if overlay permission is granted. On destroy, the service stores a preference flag
 * and posts a final CLOSE.
 */
package com.tordarex.home.ui.widget.floatball;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("HandlerLeak")
public class FloatBallService extends Service {
	private static final int OPEN = 11;
	private static final int CLOSE = 21;
	private FloatManager floatManager;
	private Timer timer;
	private PreferebceManager mPreferenceManager;

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The null check stops repeated start commands from scheduling more timers. The first
		// check runs at once, then every 3000 ms.
		if (timer == null) {
			timer = new Timer();
			timer.scheduleAtFixedRate(timerTask, 0, 3000);
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@SuppressLint("NewApi")
	private TimerTask timerTask = new TimerTask() {
		@Override
		public void run() {
			if (isCurrentApp()) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					if (Settings.canDrawOverlays(FloatBallService.this)) {
						handler.sendEmptyMessage(OPEN);
					}
				} else {
					handler.sendEmptyMessage(OPEN);
				}
			} else {
				handler.sendEmptyMessage(CLOSE);
			}
		}
	};

	/**
	 * Built without a Looper argument, so it handles messages on the looper of the thread that
	 * constructs the service.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Created on the first message, so a CLOSE that arrives first builds a manager with
			// nothing to remove.
			if (floatManager == null) {
				floatManager = new FloatManager(getApplicationContext());
			}

			switch (msg.what) {
			case OPEN:
				floatManager.createView();
				break;
			case CLOSE:
				floatManager.removeView();
				break;
			}
		};
	};

	@Override
	public boolean stopService(Intent name) {
		return super.stopService(name);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * True only when the top package equals this app's package. An empty lookup result counts as
	 * not current.
	 */
	private boolean isCurrentApp() {
		return getPackageName().equals(getTopActivityPkgName());
	}

	/**
	 * 获取栈顶
	 */
	public String getTopActivityPkgName() {
		ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		if (Build.VERSION.SDK_INT >= 21) {
			return getNewTopActivityPkgName(this, activityManager);
		} else {
			return getOldTopActivityPkgName(activityManager);
		}
	}

	private static String getOldTopActivityPkgName(ActivityManager activityManager) {
		String topActivityName = "";
		try {
			// Asks only for the top task. An empty list makes get(0) throw, and the catch returns
			// "".
			List<RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
			if (runningTaskInfos != null) {
				ComponentName componentName = runningTaskInfos.get(0).topActivity;
				topActivityName = componentName.getPackageName();
			}
		} catch (Exception e) {
			return "";
		}
		if (topActivityName == null) {
			return "";
		}
		return topActivityName;
	}

	/**
	 * Returns this context's package only if a foreground process lists it, otherwise "". It never
	 * reports another package.
	 */
	private static String getNewTopActivityPkgName(Context context, ActivityManager activityManager) {
		try {
			// 用于存储系统正在运行的应用进程
			List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();

			if (appProcesses == null) {
				return "";
			}

			for (RunningAppProcessInfo process : appProcesses) {
				if (process.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					for (String pkg : process.pkgList) {
						if (pkg.equals(context.getPackageName())) {
							return pkg;
						}
					}
				}
			}
		} catch (Exception e) {
			return "";
		}

		return "";
	}

	@Override
	public void onDestroy() {
		if (mPreferenceManager == null){
			mPreferenceManager = PreferebceManager.getInstant(getApplicationContext());
		}
		mPreferenceManager.setDisplayRight(false);
		// Stops further checks. The CLOSE posted next removes the ball if it is showing.
		timerTask.cancel();
		handler.sendEmptyMessage(CLOSE);
		super.onDestroy();
	}
}
