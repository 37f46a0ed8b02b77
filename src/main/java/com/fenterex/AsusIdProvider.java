package com.fenterex;

import android.content.Context;

/**
 * 华硕：没有可用的查询方式，报不支持
 */
public final class AsusIdProvider extends VendorIdProvider {

    public AsusIdProvider(Context context) {
        super(context, "com.asus.msa.SupplementaryDID", null);
    }
}
