package com.fenterex;

import android.content.Context;

import com.elsavia.openid.supplier.LenovoIdSupplier;

/**
 * 联想 / 摩托罗拉：ZUI 设备标识服务
 */
public final class LenovoIdProvider extends VendorIdProvider {

    public LenovoIdProvider(Context context) {
        super(context, "com.zui.deviceidservice", new LenovoIdSupplier());
    }
}
