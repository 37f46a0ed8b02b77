// Stand-in for Android_CN_OAID's DeviceID (com.github.gzuliyujiang.oaid). The OAID comes only from a phone
// maker's id service, which this device does not have, so the getter is told it is not supported.
package com.github.gzuliyujiang.oaid;

import android.content.Context;

public class DeviceID {

    public static void getOAID(Context context, IGetter getter) {
        getter.onOAIDGetError(new UnsupportedOperationException("OAID not supported: no vendor id service on this device"));
    }
}
