package com.elsavia.openid.supplier;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class LenovoIdSupplier implements IdSupplier2 {

    @Override
    public String getId(Context context) throws Exception {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService"));
        return IdServiceConnection.call(context, intent, "com.zui.deviceidservice.IDeviceidInterface");
    }
}
