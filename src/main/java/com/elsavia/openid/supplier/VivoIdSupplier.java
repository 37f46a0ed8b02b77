package com.elsavia.openid.supplier;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class VivoIdSupplier implements IdSupplier2 {

    private static final Uri OAID_URI = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID");

    @Override
    public String getId(Context context) throws Exception {
        Cursor cursor = context.getContentResolver().query(OAID_URI, null, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToNext() ? cursor.getString(cursor.getColumnIndex("value")) : null;
        } finally {
            cursor.close();
        }
    }
}
