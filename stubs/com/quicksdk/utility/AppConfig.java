// Stands in for QuickSDK's core (com.quicksdk.utility.AppConfig): the game's product code and key,
// read from the app manifest's <meta-data> "quicksdk_product_code" and "quicksdk_product_key".
package com.quicksdk.utility;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class AppConfig {
    private static final AppConfig instance = new AppConfig();
    private Context context;

    public static AppConfig getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public String getProductCode() {
        return metaData("quicksdk_product_code");
    }

    public String getProductKey() {
        return metaData("quicksdk_product_key");
    }

    private String metaData(String name) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(name);
            return value == null ? "" : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
