package com.ixvelio.gamble.proxy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.ixvelio.gamble.proxy.callbacks.IInitListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gamble.ProxyServer;

@RunWith(RobolectricTestRunner.class)
public class GambleSDKTest {

    @Test
    public void initAsksTheProxyServerAndHandsOnItsAnswer() throws Exception {
        ProxyServer server = ProxyServer.start();
        server.h5Url = "https://h5.example/yhg";
        Application app = RuntimeEnvironment.getApplication();
        GambleSDK.getInstance().onApplicationAttachBaseContext(app, app);
        GambleSDK.getInstance().onApplicationCreate(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        final String[] result = new String[1];
        GambleSDK.getInstance().init(activity, new IInitListener() {
            @Override
            public void onSuccess(String paramsJson) {
                result[0] = paramsJson;
            }

            @Override
            public void onFail(String msg) {
                result[0] = "fail: " + msg;
            }
        });
        for (int i = 0; i < 200 && result[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("{\"gamble_H5_URL\":\"https:\\/\\/h5.example\\/yhg\"}", result[0]);
        assertEquals("1001", server.devices.values().iterator().next().getString("game_id"));
    }
}
