package com.fenterex;

import android.content.Context;

import com.elsavia.openid.supplier.VivoIdSupplier;

/**
 * vivo：系统的标识 ContentProvider
 */
public final class VivoIdProvider extends VendorIdProvider {

    public VivoIdProvider(Context context) {
        super(context, null, new VivoIdSupplier());
    }
}
