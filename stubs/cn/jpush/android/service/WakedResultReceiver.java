// Stand-in for JPush's WakedResultReceiver (cn.jpush.android.service): the base class of the app's wake-result
// receiver. JPush itself is never started here; a broadcast that reaches it is logged.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class WakedResultReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("JPush", "waked result " + intent);
    }

    public void onWake(int wakeType) {
    }
}
