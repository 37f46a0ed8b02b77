package com.brilerix.fxcenter.framework.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public final class NetworkUtils {

    public static String getNetworkOperatorName() {
        TelephonyManager tm = (TelephonyManager) Utils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null || tm.getNetworkOperatorName() == null ? "" : tm.getNetworkOperatorName();
    }
}
