package com.fenterex;

import android.content.Context;

import com.elsavia.openid.supplier.XiaomiIdSupplier;

/**
 * 小米 / 红米 / 黑鲨：MIUI 框架里的标识接口
 */
public final class XiaomiIdProvider extends VendorIdProvider {

    public XiaomiIdProvider(Context context) {
        super(context, null, new XiaomiIdSupplier());
    }
}
