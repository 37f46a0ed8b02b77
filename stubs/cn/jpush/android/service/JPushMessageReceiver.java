// Stand-in for JPush's JPushMessageReceiver (cn.jpush.android.service): the push message receiver base class.
// JPush itself is never started here; a broadcast that reaches it is logged.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("JPush", "message " + intent);
    }
}
