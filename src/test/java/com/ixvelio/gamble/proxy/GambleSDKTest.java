package com.ixvelio.gamble.proxy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;

import com.ixvelio.gamble.proxy.beans.GamePayParams;
import com.ixvelio.gamble.proxy.beans.GameRoleInfo;
import com.ixvelio.gamble.proxy.callbacks.IExitListener;
import com.ixvelio.gamble.proxy.callbacks.IIdentificationListener;
import com.ixvelio.gamble.proxy.callbacks.IInitListener;
import com.ixvelio.gamble.proxy.callbacks.ILoginListener;
import com.ixvelio.gamble.proxy.callbacks.IPayListener;
import com.ixvelio.gamble.proxy.proxy.ChannelProxy;
import com.ixvelio.gamble.proxy.proxy.ChannelProxyLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

import gamble.ProxyServer;

@RunWith(RobolectricTestRunner.class)
public class GambleSDKTest {

    /** A channel whose own init succeeds at once; it stands where the config's YouXiFan goes once the YYRelease chain builds. */
    public static class Channel extends ChannelProxy {
        public int getChannelID() { return 614; }
        public String getChannelName() { return "yxfan"; }
        public String getChannelVersion() { return "7.3"; }
        protected void proxyInit(Activity activity, IInitListener iInitListener) { iInitListener.onSuccess(""); }
        protected void proxyOnStart() {}
        protected void proxyOnResume() {}
        protected void proxyOnPause() {}
        protected void proxyOnStop() {}
        protected void proxyOnRestart() {}
        protected void proxyOnDestroy() {}
        protected boolean proxyOnBackPressed() { return false; }
        protected void proxyOnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {}
        protected void proxyOnActivityResult(int requestCode, int resultCode, Intent data) {}
        protected void proxyOnNewIntent(Intent data) {}
        protected void proxyOnConfigurationChanged(Configuration newConfig) {}
        protected void proxyOnWindowFocusChanged(boolean hasFocus) {}
        protected void proxyLogin(Activity activity, ILoginListener iLoginListener) {}
        protected void proxyLogout(Activity activity) {}
        protected void proxySubmitRoleInfo(Activity activity, GameRoleInfo gameRoleInfo) {}
        protected void proxyPay(Activity activity, GamePayParams gamePayParams, IPayListener iPayListener) {}
        protected boolean proxyExit(Activity activity, IExitListener iExitListener) { return false; }
        protected Map<String, String> getChannelOrderSpecialParam(GamePayParams gamePayParams) { return null; }
        protected void orderResultSuccess(GamePayParams gamePayParams) {}
        protected void proxyDoIdentify() {}
        protected void proxyDoIdentify(IIdentificationListener iIdentificationListener) {}
    }

    @Test
    public void initAsksTheProxyServerAndHandsOnItsAnswer() throws Exception {
        ProxyServer server = ProxyServer.start();
        server.h5Url = "https://h5.example/yhg";
        Field loaded = ChannelProxyLoader.class.getDeclaredField("channelProxy");
        loaded.setAccessible(true);
        loaded.set(ChannelProxyLoader.getInstance(), new Channel());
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
