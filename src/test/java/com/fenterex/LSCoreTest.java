package com.fenterex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fenterex.lib.LSListener;
import com.fenterex.lib.core.LSCore;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ls.LsServer;

@RunWith(RobolectricTestRunner.class)
public class LSCoreTest {
    private final List<String> results = new ArrayList<>();

    private final LSListener listener = new LSListener() {
        public void init(int code, String msg) { results.add("init " + code + " " + msg); }
        public void login(int code, String msg) { results.add("login " + code + " " + msg); }
        public void logout() { results.add("logout"); }
        public void exit() { results.add("exit"); }
        public void paySuccess(int code, String msg) { results.add("pay " + code + " " + msg); }
        public void payCancel() { results.add("payCancel"); }
    };

    /** Runs the main looper until the game has had {@code count} callbacks. */
    private void awaitResults(int count) throws InterruptedException {
        for (int i = 0; i < 300 && results.size() < count; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void initThenSilentLoginRegistersADeviceAccountOnTheServer() throws Exception {
        LsServer server = LsServer.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        LSCore.getInstance().addCallback(listener);
        LSCore.getInstance().init(activity);
        ArrayList<View> agree = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(agree, "同意", View.FIND_VIEWS_WITH_TEXT);
        for (View button : agree) {
            if ("同意".contentEquals(((TextView) button).getText())) {
                button.performClick();
            }
        }
        awaitResults(1);
        LSCore.getInstance().l(activity);
        awaitResults(2);

        assertEquals("[init 0 初始化成功！, login 0 注册成功]", results.toString());
        JSONObject account = server.accounts.get(LSCore.getUserName(activity));
        assertEquals(account.getString("token"), LSCore.getToken(activity));
        assertTrue(server.devices.containsKey(account.getString("device")));
    }

    /** The game's Activity ends: the SDK lets go of its platform and callbacks. */
    @After
    public void destroy() {
        LSCore.getInstance().onDestroy();
    }
}
