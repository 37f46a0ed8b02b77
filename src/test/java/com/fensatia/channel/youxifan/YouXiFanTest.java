package com.fensatia.channel.youxifan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dralato.release.YYReleaseSDK;
import com.ixvelio.gamble.proxy.GambleSDK;
import com.ixvelio.gamble.proxy.callbacks.IInitListener;
import com.ixvelio.gamble.proxy.callbacks.ILoginListener;
import com.ixvelio.gamble.proxy.proxy.ChannelProxyLoader;
import com.pelterel.account.activity.LoginActivity;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.jolopay.JoloPay;
import com.pelterel.jolopay.utils.CommonPreferences;
import com.pelterel.sdk.TordaRex;
import com.tordarex.home.activity.InitTordaRexActivity;
import com.tordarex.home.update.DownloadService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.time.Duration;

import gamble.ProxyServer;
import jolo.JoloServer;
import yy.YYServer;

/** The Gamble chain as a game drives it: GambleSDK → YouXiFan → YYReleaseSDK → NewHTCPlatform → Jolo, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class YouXiFanTest {
    /** The public half of the game's order key (the private half is the manifest's HTC_PRIVATE_KEY), as Jolo holds it. */
    static final String GAME_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDeu4OdsZR2KyGLtZx59hzdvkkhneSvYkXSLFUPgkcJ6/JXiOeT5scB50lYjeUCl1p2m1TA1Wb7HxDuzU+tvDofPdbAfEUol0fRXtWGTVCBO0FXSG+0Jy8zHQIiHxlJh1MJzel/x8yEPcEmAaM4Uu6a5YsZUibDJnBxeYUnr6PaeQIDAQAB";

    JoloServer jolo;
    YYServer yy;
    ProxyServer proxy;
    Application app;
    Activity game;

    /** What a new game process starts with: the SDKs' singletons empty (Robolectric keeps statics between tests). */
    static void newProcess() throws Exception {
        for (Object[] field : new Object[][]{{GambleSDK.class, "_instance", null}, {ChannelProxyLoader.class, "instance", null},
                {YYReleaseSDK.class, "instance", null}, {LoginActivity.class, "isCreated", false}}) {
            Field reset = ((Class<?>) field[0]).getDeclaredField((String) field[1]);
            reset.setAccessible(true);
            reset.set(null, field[2]);
        }
    }

    /** The stand-ins as deployed (Jolo holds the game's key, YY trusts Jolo's), then the game's Application and Activity. */
    @Before
    public void setUp() throws Exception {
        newProcess();
        jolo = new JoloServer().start();
        jolo.gameKeys.put("1001", GAME_PUBLIC_KEY);
        yy = YYServer.start();
        yy.joloKey = jolo.publicKey();
        proxy = ProxyServer.start();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // the system's part of bindService: Jolo's update service, created, hands its binder over
        Intent download = new Intent(app, DownloadService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(download.getComponent(),
                Robolectric.buildService(DownloadService.class, download).create().get().onBind(download));
        CommonPreferences.saveData(app, JoloPay.SP_MAIN_HOST, JoloPay.SP_PPS_MAIN_HOST_KEY, jolo.host());
        CommonPreferences.saveData(app, JoloPay.SP_MAIN_HOST, JoloPay.SP_GIS_MAIN_HOST_KEY, jolo.host());
        CommonPreferences.saveData(app, JoloPay.SP_MAIN_HOST, JoloPay.SP_PAY_MAIN_HOST_KEY, jolo.host() + "/");
        GambleSDK.getInstance().onApplicationAttachBaseContext(app, app);
        GambleSDK.getInstance().onApplicationCreate(app);
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        jolo.stop();
        newProcess();
    }

    /** Runs the main thread while the SDKs' worker threads talk to the stand-ins, until done() holds. */
    static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * The Jolo screen the chain started for requestCode: created, run until it finishes and destroyed as the system
     * would, its result handed to GambleSDK as the game's onActivityResult does. before runs on the created screen.
     */
    <T extends Activity> T runScreen(Class<T> type, int requestCode, java.util.function.Consumer<T> before) throws InterruptedException {
        ShadowActivity.IntentForResult next = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(type.getName(), next.intent.getComponent().getClassName());
        assertEquals(requestCode, next.requestCode);
        ActivityController<T> controller = Robolectric.buildActivity(type, next.intent).setup();
        T screen = controller.get();
        before.accept(screen);
        await(screen::isFinishing);
        controller.pause().stop().destroy();
        GambleSDK.getInstance().onActivityResult(game, requestCode, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        return screen;
    }

    @Test
    public void loginGoesFromJoloThroughYYToTheProxyServer() throws Exception {
        final String[] result = new String[2];
        GambleSDK.getInstance().init(game, new IInitListener() {
            public void onSuccess(String paramsJson) { result[0] = paramsJson; }
            public void onFail(String msg) { result[0] = "fail: " + msg; }
        });
        await(() -> result[0] != null);
        assertFalse(result[0], result[0].startsWith("fail"));
        runScreen(InitTordaRexActivity.class, TordaRex.SDKINIT_REQUESTCODE, init -> { });

        GambleSDK.getInstance().login(game, new ILoginListener() {
            public void onSuccess(String paramsJson) { result[1] = paramsJson; }
            public void onFail(String msg) { result[1] = "fail: " + msg; }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        runScreen(LoginActivity.class, TordaRex.ACCOUNT_REQUESTCODE, login -> {
            ((EditText) login.findViewById(ResourceUtil.getIdResIDByName(login, "login_account_et"))).setText("alice");
            ((EditText) login.findViewById(ResourceUtil.getIdResIDByName(login, "login_pwd_et"))).setText("alice123");
            login.findViewById(ResourceUtil.getIdResIDByName(login, "login_btn")).performClick();
        });
        await(() -> result[1] != null);

        String userId = new JSONObject(result[1]).getString("user_id");
        String session = yy.logins.get("240614100101/10001").getString("session_id");
        assertEquals("10001", jolo.sessions.get(session));
        assertEquals("614/37/" + session, proxy.users.get(userId).getString("account"));
    }
}
