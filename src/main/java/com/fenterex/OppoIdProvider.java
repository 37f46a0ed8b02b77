package com.fenterex;

import android.content.Context;

import com.elsavia.openid.supplier.OppoIdSupplier;

/**
 * OPPO / realme / 一加：HeyTap 标识服务
 */
public final class OppoIdProvider extends VendorIdProvider {

    public OppoIdProvider(Context context) {
        super(context, "com.heytap.openid", new OppoIdSupplier());
    }
}
