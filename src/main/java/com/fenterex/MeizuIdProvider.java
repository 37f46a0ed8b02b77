package com.fenterex;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.elsavia.openid.supplier.IdSupplier2;

/**
 * 魅族：Flyme 标识 ContentProvider
 */
public final class MeizuIdProvider extends VendorIdProvider {

    public MeizuIdProvider(Context context) {
        super(context, "com.meizu.flyme.openidsdk", new IdSupplier2() {
            @Override
            public String getId(Context context) throws Exception {
                Cursor cursor = context.getContentResolver().query(Uri.parse("content://com.meizu.flyme.openidsdk/"),
                        null, null, new String[]{"oaid"}, null);
                if (cursor == null) {
                    return null;
                }
                try {
                    return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex("value")) : null;
                } finally {
                    cursor.close();
                }
            }
        });
    }
}
