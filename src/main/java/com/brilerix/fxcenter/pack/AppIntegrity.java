/*
 * Inspects the app's package manager by reflection and produces a hex digest of the app's first
 * signing certificate. The digest is computed only when the check in isPatchedPackageManager
 * passes; otherwise, and on any failure, an empty string is returned.
 */
package com.brilerix.fxcenter.pack;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.lang.reflect.Field;
import java.security.MessageDigest;

public class AppIntegrity {

    /**
     * Reads a private field of the PackageManager, named by a StringDecoder string, and compares
     * its runtime class name with an expected name. Any reflection failure is logged and leaves
     * actual as "", which is then the value compared.
     */
    public static boolean isPatchedPackageManager(Context context) {
        final String expected = StringDecoder.decode(new byte[0], new byte[0]);
        String actual = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            Field mPM = packageManager.getClass().getDeclaredField(StringDecoder.decode(new byte[0], new byte[0]));
            mPM.setAccessible(true);
            Object mPackageManager = mPM.get(packageManager);
            actual = mPackageManager.getClass().getName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return expected.equals(actual);
    }

    /**
     * 获取应用签名的摘要（十六进制）
     */
    public static String getSignatureDigest(Context context) {
        // When the check fails, no signature is read at all.
        if (!isPatchedPackageManager(context)) return "";

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                context.getPackageName(),
                PackageManager.GET_SIGNATURES
            );
            Signature[] signatures = packageInfo.signatures;
            // Only the first signature is hashed. An empty array gives "" rather than an index
            // error.
            if (signatures.length == 0) {
                return "";
            }
            // The algorithm name comes from StringDecoder. An unknown name throws, which the catch
            // below turns into "".
            MessageDigest messageDigest = MessageDigest.getInstance(StringDecoder.decode(new byte[0], new byte[0]));
            messageDigest.update(signatures[0].toByteArray());
            byte[] digest = messageDigest.digest();
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking maps a signed byte into 0..255, e.g. -1 becomes 255, so the format
                // specifier always gets a non-negative value.
                int v = b & 0xFF;
                hex.append(String.format(StringDecoder.decode(new byte[0], new byte[0]), v));
            }
            return hex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
