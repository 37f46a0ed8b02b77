package com.elsavia.openid;

import android.content.Context;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

/**
 * The game's part for the OAID reader: asks for the OAID off the main thread and prints it.
 * The device is Robolectric's: -Dexample.brand names its brand, and -Dexample.oaid is the id
 * its HMS core publishes (the Huawei source; other vendors' services are not on this host).
 */
@RunWith(RobolectricTestRunner.class)
public class OaidExample {

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowBuild.setBrand(System.getProperty("example.brand", "huawei"));
        Settings.Global.putString(context.getContentResolver(), "pps_oaid", System.getProperty("example.oaid"));
        Thread worker = new Thread(() -> System.out.println("OAID: " + OaidHelper.getOaid(context)));
        worker.start();
        worker.join();
    }
}
