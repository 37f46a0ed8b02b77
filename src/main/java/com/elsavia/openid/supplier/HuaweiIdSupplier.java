package com.elsavia.openid.supplier;

import android.content.Context;
import android.provider.Settings;

public class HuaweiIdSupplier implements IdSupplier2 {

    @Override
    public String getId(Context context) throws Exception {
        // HMS core publishes the OAID in the global settings
        return Settings.Global.getString(context.getContentResolver(), "pps_oaid");
    }
}
