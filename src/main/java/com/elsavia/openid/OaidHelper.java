/*
 * Returns a device identifier from a vendor-specific supplier. The supplier is chosen from the
 * device brand on the first call and then reused by every later call. The chosen supplier and the
 * one-time flag are static and shared by all callers under the class lock, so the brand check runs
 * once per process.
 */
package com.elsavia.openid;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.elsavia.openid.supplier.HuaweiIdSupplier;
import com.elsavia.openid.supplier.IdSupplier2;
import com.elsavia.openid.supplier.LenovoIdSupplier;
import com.elsavia.openid.supplier.OppoIdSupplier;
import com.elsavia.openid.supplier.VivoIdSupplier;
import com.elsavia.openid.supplier.XiaomiIdSupplier;

public class OaidHelper {

    private static IdSupplier2 supplier;
    private static boolean initialized;

    /**
     * Throws if the context is null or if called on the main thread. Returns null when no supplier
     * matched the brand or when the supplier's getId throws, so callers must treat null as "no
     * identifier".
     */
    public static String getOaid(Context context) {
        synchronized (OaidHelper.class) {
            if (context == null) {
                throw new RuntimeException("Context is null");
            }
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw new IllegalStateException("Cannot be called from the main thread");
            }
            if (!initialized) {
                synchronized (OaidHelper.class) {
                    if (!initialized) {
                        // pick the vendor-specific id supplier by device brand
                        String brand = Build.BRAND;
                        // A null or empty brand leaves supplier null, yet initialized still
                        // becomes true below, so every later call returns null without checking
                        // the brand again.
                        if (!TextUtils.isEmpty(brand)) {
                            // Matching ignores case, so "HONOR" and "Huawei" both pick the Huawei
                            // supplier; any brand not listed here leaves supplier null.
                            if (brand.equalsIgnoreCase("huawei")
                                || brand.equalsIgnoreCase("honor")
                                || brand.equalsIgnoreCase("华为")) {
                                supplier = new HuaweiIdSupplier();
                            } else if (brand.equalsIgnoreCase("xiaomi")
                                || brand.equalsIgnoreCase("redmi")
                                || brand.equalsIgnoreCase("meitu")
                                || brand.equalsIgnoreCase("小米")) {
                                supplier = new XiaomiIdSupplier();
                            } else if (brand.equalsIgnoreCase("vivo")) {
                                supplier = new VivoIdSupplier();
                            } else if (brand.equalsIgnoreCase("oppo")
                                || brand.equalsIgnoreCase("oneplus")) {
                                supplier = new OppoIdSupplier();
                            } else if (brand.equalsIgnoreCase("lenovo")
                                || brand.equalsIgnoreCase("zuk")) {
                                supplier = new LenovoIdSupplier();
                            }
                        }
                        initialized = true;
                    }
                }
            }
            if (supplier != null) {
                try {
                    return supplier.getId(context);
                } catch (Exception exception) {
                    return null;
                }
            }
            return null;
        }
    }
}
