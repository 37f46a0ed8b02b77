// Stand-in for JPush's JCommonService (cn.jpush.android.service): the service base class an app subclasses.
// JPush itself is never started here, so nothing binds to it.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
