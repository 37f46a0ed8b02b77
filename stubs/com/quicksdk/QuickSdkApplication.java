// Stands in for QuickSDK's core (com.quicksdk.QuickSdkApplication): the Application a game extends,
// which readies AppConfig and the integration checker SdkFacade.
package com.quicksdk;

import android.app.Application;

import com.quicksdk.apiadapter.undefined.widget.SdkFacade;
import com.quicksdk.utility.AppConfig;

public class QuickSdkApplication extends Application {

    public QuickSdkApplication(int marker) {
        super();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppConfig.getInstance().init(this);
        SdkFacade.getInstance().initialize(this);
    }
}
