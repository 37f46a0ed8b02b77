/*
 * Catches uncaught exceptions, saves the stack trace as a type "2" crash report through
 * CrashReporter.saveCrashReport, and sends every stored ".ls.crash.properties" report from the
 * app's files directory before passing the crash on. Each report is sent on its own thread, and
 * its file is deleted only when the server's JSON reply has code 0, so unsent reports stay for a
 * later call. Both public fields must be assigned before a crash occurs; with no live Context
 * nothing is saved or sent.
 */
package com.fenterex;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import com.fenterex.lib.http.Callback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public final class CrashReporter2 implements Thread.UncaughtExceptionHandler
{
	public  Thread.UncaughtExceptionHandler defaultHandler;
	/**
	 * A weak reference, so the handler does not keep the Context alive; getContext returns null
	 * when this is unset or already collected.
	 */
	public  WeakReference<Context>          contextRef;

	private Context getContext()
	{

		if (this.contextRef != null)
		{
			return this.contextRef.get();
		}
		return null;
	}

	public final void uncaughtException(Thread thread, Throwable th)
	{

		// Saving and uploading run only while a Context is still reachable; the previous handler
		// is called either way.
		if (getContext() != null)
		{
			Context context  = getContext();
			Properties props = new Properties();
			props.put("error", Log.getStackTraceString(th));
			props.put("type", "2");
			CrashReporter.saveCrashReport(context, props);
			uploadCrashes(getContext());
			// Gives the upload threads started just above 300 ms before the process is handed on
			// or exits; the uploads are not waited for.
			SystemClock.sleep(300L);
		}

		if (this.defaultHandler != null)
		{
			this.defaultHandler.uncaughtException(thread, th);
			return;
		}

		// Reached only when no previous handler exists: the trace is printed and the process ends
		// with status 0.
		th.printStackTrace();
		System.exit(0);
	}

	/**
	 * Reports with a missing or empty error are deleted at once without sending; the others are
	 * deleted later from the reply callback, so this method returns before any reply arrives.
	 */
	public final void uploadCrashes(final Context context)
	{
		final File filesDir = context.getFilesDir();

		final FilenameFilter filter = new FilenameFilter() {
			public final boolean accept(File file, String str)
			{
				return str.endsWith(".ls.crash.properties");
			}
		};
		// listFiles gives null when the directory cannot be read, and then nothing is done.
		final File[] listFiles = filesDir.listFiles(filter);

		if (listFiles != null)
		{
			for (final File file : listFiles)
			{
				try
				{
					Properties props = new Properties();
					FileInputStream fileInputStream = new FileInputStream(file.getAbsolutePath());
					props.load(fileInputStream);
					fileInputStream.close();
					String url = props.getProperty("url", "");
					String error = props.getProperty("error");
					// A missing url becomes "", and a missing type falls back to "2", which is the
					// type uncaughtException writes.
					String type = props.getProperty("type", "2");
					if (error != null && error.length() > 0)
					{
						SdkApi instance = SdkApi.getInstance();
						Callback callback = new Callback() {
							public final void callback(String str)
							{

								if (str != null && str.length() > 0)
								{
									try
									{
										JSONObject response = new JSONObject(str);

										// A missing code reads as -1, so the file is deleted only
										// on an explicit 0; an empty or non-JSON reply leaves it
										// in place.
										if (response.optInt("code", -1) == 0)
										{
											file.delete();
										}
									} catch (JSONException e)
									{
										e.printStackTrace();
									}
								}
							}
						};
						try
						{
							JSONObject json = new JSONObject();
							json.put(EncodedStrings.KEY_URL, url);
							json.put(EncodedStrings.KEY_ERROR, error);
							json.put(EncodedStrings.KEY_TYPE, type);
							json.put(EncodedStrings.KEY_MANUFACTURER, Build.MANUFACTURER);
							json.put(EncodedStrings.KEY_MODEL, Build.MODEL);
							json.put(EncodedStrings.KEY_DEVICE_ID, AppUtil.getDeviceId(context));
							json.put(EncodedStrings.KEY_APP_VERSION, AppUtil.getVersionName(context));
							json.put(EncodedStrings.KEY_OS_VERSION, Build.VERSION.RELEASE);
							json.put(EncodedStrings.KEY_PACKAGE, context.getPackageName());
							json.put(EncodedStrings.KEY_EXTRA_A, AppUtil.getExtraA(context));
							json.put(EncodedStrings.KEY_EXTRA_B, AppUtil.getExtraB(context));
							String body = AbstractEncoder.encode(context, json).toString();
							Thread thr = new Thread(new SdkApi.CrashUploadTask(instance, body, callback));
							thr.start();
						} catch (JSONException e)
						{
							e.printStackTrace();
						}
					} else
					{
						file.delete();
					}
				} catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
	}
}
