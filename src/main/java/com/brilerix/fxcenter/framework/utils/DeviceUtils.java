package com.brilerix.fxcenter.framework.utils;

import android.os.Build;

import java.net.NetworkInterface;

public final class DeviceUtils {

    public static String getModel() {
        String model = Build.MODEL;
        return model == null ? "" : model.trim().replaceAll("\\s*", "");
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /** The Wi-Fi interface's hardware address as "xx:xx:xx:xx:xx:xx", or "" when it can't be read. */
    public static String getMacAddress() {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] address = wlan == null ? null : wlan.getHardwareAddress();
            if (address == null || address.length == 0) return "";
            StringBuilder sb = new StringBuilder();
            for (byte b : address) {
                sb.append(String.format("%02x:", b));
            }
            return sb.substring(0, sb.length() - 1);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
