// Stand-in for MSA's (China Mobile Security Alliance) MdidSdkHelper (com.bun.miitmdid.core). The ids it gives
// come only from a phone maker's id service, which this device does not have: it answers 1008612, MSA's code
// for "device not supported", and does not call back.
package com.bun.miitmdid.core;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {

    public static int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        Log.i("MdidSdkHelper", "InitSdk: device not supported");
        return 1008612;
    }
}
