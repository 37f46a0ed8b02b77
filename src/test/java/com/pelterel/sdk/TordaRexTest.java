package com.pelterel.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.pelterel.account.activity.LoginActivity;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.jolopay.JoloPay;
import com.pelterel.jolopay.utils.CommonPreferences;
import com.tordarex.home.activity.InitTordaRexActivity;
import com.tordarex.home.update.DownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import jolo.JoloServer;

@RunWith(RobolectricTestRunner.class)
public class TordaRexTest {
    private JoloServer server;
    private Application app;
    private Activity game;

    /** The game's Activity, with the SDK's hosts set to the stand-in as a device's settings would. */
    @Before
    public void setUp() throws Exception {
        server = new JoloServer().start();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // the system's part of bindService: the SDK's update service, created, hands its binder over
        Intent download = new Intent(app, DownloadService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(download.getComponent(),
                Robolectric.buildService(DownloadService.class, download).create().get().onBind(download));
        CommonPreferences.saveData(app, JoloPay.SP_MAIN_HOST, JoloPay.SP_PPS_MAIN_HOST_KEY, server.host());
        CommonPreferences.saveData(app, JoloPay.SP_MAIN_HOST, JoloPay.SP_GIS_MAIN_HOST_KEY, server.host());
        CommonPreferences.saveData(app, JoloPay.SP_MAIN_HOST, JoloPay.SP_PAY_MAIN_HOST_KEY, server.host() + "/");
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The screen the game's call started, created from the Intent it was started with. */
    private <T extends Activity> T started(Class<T> type, int requestCode) {
        ShadowActivity.IntentForResult next = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(type.getName(), next.intent.getComponent().getClassName());
        assertEquals(requestCode, next.requestCode);
        return Robolectric.buildActivity(type, next.intent).setup().get();
    }

    /** Runs the main thread while the SDK's worker threads talk to the stand-in, until the screen finishes. */
    private static void awaitFinish(Activity screen) throws InterruptedException {
        for (int i = 0; i < 200 && !screen.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void initThenLoginWithARegisteredAccount() throws Exception {
        TordaRex.initTordaRex(game, "1001");
        InitTordaRexActivity init = started(InitTordaRexActivity.class, TordaRex.SDKINIT_REQUESTCODE);
        awaitFinish(init);
        assertEquals(Activity.RESULT_OK, shadowOf(init).getResultCode());
        assertEquals("success", shadowOf(init).getResultIntent().getStringExtra(TordaRex.INIT_STATE));
        assertEquals("聚乐游戏", CommonPreferences.getData(app, JoloPay.SP_CP_FILE_NAME, "SP_CP_NAME_KEY", ""));

        TordaRex.login(game);
        LoginActivity login = started(LoginActivity.class, TordaRex.ACCOUNT_REQUESTCODE);
        ((EditText) login.findViewById(ResourceUtil.getIdResIDByName(login, "login_account_et"))).setText("alice");
        ((EditText) login.findViewById(ResourceUtil.getIdResIDByName(login, "login_pwd_et"))).setText("alice123");
        login.findViewById(ResourceUtil.getIdResIDByName(login, "login_btn")).performClick();
        awaitFinish(login);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        Intent result = shadowOf(login).getResultIntent();
        assertEquals("alice", result.getStringExtra(TordaRex.USER_NAME));
        assertEquals("10001", result.getStringExtra(TordaRex.USER_ID));
        assertEquals("10001", server.sessions.get(result.getStringExtra(TordaRex.USER_SESSION)));
        assertEquals(1, result.getIntExtra(TordaRex.USER_REALNAME_TYPE, -1));
    }
}
