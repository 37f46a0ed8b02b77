/*
 * Application subclass built on QuickSdkApplication that mirrors each application lifecycle
 * callback into one SDKApplication proxy, always after the superclass has handled it.
 */
package com.brilerix.fxcenter.core.api;

import android.content.Context;
import android.content.res.Configuration;

import com.brilerix.fxcenter.core.sdk.SDKApplication;
import com.quicksdk.QuickSdkApplication;

public class JHSdkApplication extends QuickSdkApplication {
	
	private SDKApplication sdkApp  =new SDKApplication();

	public JHSdkApplication() {
		super(0);
	}

	@Override 
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// The proxy is called after super.attachBaseContext, so it sees the application with its
		// base context already attached.
		sdkApp.proxyAttachBaseContext(this,base);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		sdkApp.proxyOnCreate(this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		sdkApp.proxyOnConfigurationChanged(newConfig);
	}
	@Override
	public void onTerminate() {
		super.onTerminate();
		sdkApp.proxyOnTerminate();
	}
}
