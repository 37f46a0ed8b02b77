package com.fenterex;

import android.content.Context;

import com.elsavia.openid.supplier.HuaweiIdSupplier;

/**
 * 华为 / 荣耀：HMS 写在系统设置里的标识
 */
public final class HuaweiIdProvider extends VendorIdProvider {

    public HuaweiIdProvider(Context context) {
        super(context, null, new HuaweiIdSupplier());
    }
}
