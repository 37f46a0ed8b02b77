package com.elsavia.openid.supplier;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

public class OppoIdSupplier implements IdSupplier2 {

    @Override
    public String getId(Context context) throws Exception {
        Intent intent = new Intent("action.com.heytap.openid.OPEN_ID_SERVICE");
        intent.setComponent(new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService"));
        String packageName = context.getPackageName();
        return IdServiceConnection.call(context, intent, "com.heytap.openid.IOpenID",
            packageName, signatureSha1(context, packageName), "OUID");
    }

    private static String signatureSha1(Context context, String packageName) throws Exception {
        Signature[] signatures = context.getPackageManager()
            .getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
        if (signatures == null || signatures.length == 0) {
            return null;
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray())) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
