package com.fenterex;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.elsavia.openid.supplier.IdSupplier2;

/**
 * 努比亚：系统标识 ContentProvider 的 getOAID 调用
 */
public final class NubiaIdProvider extends VendorIdProvider {

    public NubiaIdProvider(Context context) {
        super(context, null, new IdSupplier2() {
            @Override
            public String getId(Context context) throws Exception {
                ContentProviderClient client = context.getContentResolver()
                        .acquireContentProviderClient(Uri.parse("content://cn.nubia.identity/identity"));
                if (client == null) {
                    return null;
                }
                try {
                    Bundle bundle = client.call("getOAID", null, null);
                    return bundle != null && bundle.getInt("code", -1) == 0 ? bundle.getString("id") : null;
                } finally {
                    client.close();
                }
            }
        });
    }
}
