package com.fenterex;

import android.content.Context;
import android.content.Intent;

import com.elsavia.openid.supplier.IdServiceConnection;
import com.elsavia.openid.supplier.IdSupplier2;

/**
 * 三星：设备标识服务（绑定后第一个接口即 getOAID）
 */
public final class SamsungIdProvider extends VendorIdProvider {

    public SamsungIdProvider(Context context) {
        super(context, "com.samsung.android.deviceidservice", new IdSupplier2() {
            @Override
            public String getId(Context context) throws Exception {
                Intent intent = new Intent();
                intent.setClassName("com.samsung.android.deviceidservice",
                        "com.samsung.android.deviceidservice.DeviceIdService");
                return IdServiceConnection.call(context, intent, "com.samsung.android.deviceidservice.IDeviceIdService");
            }
        });
    }
}
