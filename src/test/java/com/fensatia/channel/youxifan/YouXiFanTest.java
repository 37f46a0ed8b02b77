package com.fensatia.channel.youxifan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dralato.release.YYReleaseSDK;
import com.ixvelio.gamble.proxy.GambleSDK;
import com.ixvelio.gamble.proxy.beans.GamePayParams;
import com.ixvelio.gamble.proxy.beans.GameRoleInfo;
import com.ixvelio.gamble.proxy.callbacks.IExitListener;
import com.ixvelio.gamble.proxy.callbacks.IInitListener;
import com.ixvelio.gamble.proxy.callbacks.ILoginListener;
import com.ixvelio.gamble.proxy.callbacks.ILogoutListener;
import com.ixvelio.gamble.proxy.callbacks.IPayListener;
import com.ixvelio.gamble.proxy.callbacks.ISubmitRoleInfoListener;
import com.ixvelio.gamble.proxy.proxy.ChannelProxyLoader;
import com.mt.yhg.main.R;
import com.pelterel.account.activity.LoginActivity;
import com.pelterel.account.activity.LogoutActivity;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.jolopay.JoloPay;
import com.pelterel.jolopay.JoloPayActivity;
import com.pelterel.jolopay.units.JoloPayChannel;
import com.pelterel.jolopay.utils.CommonPreferences;
import com.pelterel.jolopay.views.JoloPayChannelAdapter;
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
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import gamble.ProxyServer;
import jolo.JoloServer;
import yy.YYServer;

/** The Gamble chain as a game drives it: GambleSDK → YouXiFan → YYReleaseSDK → NewHTCPlatform → Jolo, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class YouXiFanTest {
    /** The public half of the game's order key (the private half is the manifest's HTC_PRIVATE_KEY), as Jolo holds it. */
    public static final String GAME_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDeu4OdsZR2KyGLtZx59hzdvkkhneSvYkXSLFUPgkcJ6/JXiOeT5scB50lYjeUCl1p2m1TA1Wb7HxDuzU+tvDofPdbAfEUol0fRXtWGTVCBO0FXSG+0Jy8zHQIiHxlJh1MJzel/x8yEPcEmAaM4Uu6a5YsZUibDJnBxeYUnr6PaeQIDAQAB";

    JoloServer jolo;
    YYServer yy;
    ProxyServer proxy;
    Application app;
    Activity game;
    /** What the game's listeners were told, in order. */
    final Queue<String> calls = new ConcurrentLinkedQueue<>();

    /** What a new game process starts with: the SDKs' singletons empty (Robolectric keeps statics between tests). */
    public static void newProcess() throws Exception {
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
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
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
    public static void await(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            LockSupport.parkNanos(20_000_000L);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** A game listener of this type that puts each call into calls: "method: argument", or "method". */
    public static <T> T listener(Class<T> type, Queue<String> calls) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (self, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? self == args[0] : method.getName().equals("hashCode") ? 0 : type.getName();
            }
            calls.add(method.getName() + (args == null ? "" : ": " + args[0]));
            return null;
        }));
    }

    /** The next call a game listener gets (null if none comes). */
    public static String next(Queue<String> calls) {
        await(() -> !calls.isEmpty());
        return calls.poll();
    }

    /**
     * The Jolo screen the chain started for requestCode: created, run until it finishes and destroyed as the system
     * would, its result handed to GambleSDK as the game's onActivityResult does. player acts on the created screen.
     */
    <T extends Activity> T runScreen(Class<T> type, int requestCode, Consumer<T> player) {
        ShadowActivity.IntentForResult next = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(type.getName(), next.intent.getComponent().getClassName());
        assertEquals(requestCode, next.requestCode);
        ActivityController<T> controller = Robolectric.buildActivity(type, next.intent).setup();
        T screen = controller.get();
        player.accept(screen);
        await(screen::isFinishing);
        controller.pause().stop().destroy();
        GambleSDK.getInstance().onActivityResult(game, requestCode, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        return screen;
    }

    /** GambleSDK.init, then the Jolo init screen it opens. */
    void init() {
        GambleSDK.getInstance().init(game, listener(IInitListener.class, calls));
        String init = next(calls);
        assertTrue(init, init.startsWith("onSuccess"));
        runScreen(InitTordaRexActivity.class, TordaRex.SDKINIT_REQUESTCODE, screen -> { });
    }

    /** init, then GambleSDK.login as alice on Jolo's login screen: the LoginResult the game's listener got. */
    JSONObject login() throws Exception {
        init();
        GambleSDK.getInstance().login(game, listener(ILoginListener.class, calls));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return logInAsAlice();
    }

    /** alice on the Jolo login screen the chain opened: the LoginResult the game's listener got. */
    JSONObject logInAsAlice() throws Exception {
        runScreen(LoginActivity.class, TordaRex.ACCOUNT_REQUESTCODE, login -> {
            ((EditText) login.findViewById(ResourceUtil.getIdResIDByName(login, "login_account_et"))).setText("alice");
            ((EditText) login.findViewById(ResourceUtil.getIdResIDByName(login, "login_pwd_et"))).setText("alice123");
            login.findViewById(ResourceUtil.getIdResIDByName(login, "login_btn")).performClick();
        });
        String result = next(calls);
        assertTrue(result, result.startsWith("onSuccess: "));
        return new JSONObject(result.substring("onSuccess: ".length()));
    }

    @Test
    public void loginGoesFromJoloThroughYYToTheProxyServer() throws Exception {
        String userId = login().getString("user_id");
        String session = yy.logins.get("240614100101/10001").getString("session_id");
        assertEquals("10001", jolo.sessions.get(session));
        assertEquals("614/37/10001", proxy.users.get(userId).getString("account"));

        // alice again, after a logout, with a new Jolo session: the same proxy user
        GambleSDK.getInstance().addLogoutListener(listener(ILogoutListener.class, calls));
        GambleSDK.getInstance().logout(game);
        assertEquals("onLogout: true", next(calls));
        assertEquals(userId, logInAsAlice().getString("user_id"));
        assertNotEquals(session, yy.logins.get("240614100101/10001").getString("session_id"));
    }

    @Test
    public void roleReportsReachTheProxyServerAndStartTheHeartbeat() throws Exception {
        String userId = login().getString("user_id");
        GameRoleInfo role = new GameRoleInfo();
        role.setRoleId("r1");
        role.setRoleName("勇者");
        role.setServerId(3);
        role.setServerName("三服");
        for (int type = 2; type <= 4; type++) {
            role.setSubmitType(type);
            role.setRoleLevel(type);
            GambleSDK.getInstance().submitRoleInfo(game, role, listener(ISubmitRoleInfoListener.class, calls));
            assertEquals("onSuccess", next(calls));
        }
        JSONObject reported = proxy.roles.get(userId + "/3/r1");
        assertEquals("level", reported.getString("ac"));
        assertEquals("勇者", reported.getString("role_name"));

        ShadowAlarmManager.ScheduledAlarm heartbeat = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(60_000, heartbeat.interval);
        int beats = proxy.heartbeats.size();
        heartbeat.operation.send();
        await(() -> proxy.heartbeats.size() > beats);
        JSONObject beat = proxy.heartbeats.get(beats);
        assertEquals(userId, beat.getString("user_id"));
        assertEquals("r1", beat.getString("role_id"));
    }

    @Test
    public void payMakesAnOrderThatJolosCashierTakesAndLeavesUnpaid() throws Exception {
        String userId = login().getString("user_id");
        GamePayParams pay = new GamePayParams();
        pay.setServerId(3);
        pay.setRoleId("r1");
        pay.setRoleName("勇者");
        pay.setTotalPrice(600);
        pay.setBuyNum(1);
        pay.setProductId("gold60");
        pay.setProductName("60金币");
        GambleSDK.getInstance().pay(game, pay, listener(IPayListener.class, calls));
        await(() -> shadowOf(game).peekNextStartedActivityForResult() != null);
        JSONObject order = proxy.orders.values().stream().filter(o -> o.optString("user_id").equals(userId)).findFirst().get();

        runScreen(JoloPayActivity.class, TordaRex.PAY_REQUESTCODE, cashier -> {
            ListView channels = cashier.findViewById(ResourceUtil.getIdResIDByName(cashier, "pay_channel_lv"));
            await(() -> alipay(channels.getAdapter()) >= 0);
            channels.performItemClick(null, alipay(channels.getAdapter()), 0);
            await(() -> !jolo.orders.isEmpty());
            cashier.onBackPressed();
        });

        assertEquals("onFail: 游戏fanSDK 支付失败: 取消支付", next(calls));
        JoloServer.Order joloOrder = jolo.orders.values().iterator().next();
        assertEquals(order.getString("order_id"), joloOrder.gameOrderId);
        assertEquals(600, joloOrder.amount);
        assertFalse(joloOrder.paid);
    }

    /** The position of the cashier's Alipay entry, -1 while the channels are not there. */
    private static int alipay(ListAdapter channels) {
        for (int i = 0; channels != null && i < channels.getCount(); i++) {
            JoloPayChannelAdapter.ViewItem item = (JoloPayChannelAdapter.ViewItem) channels.getItem(i);
            if (item.itemtype == 2 && JoloPayChannel.isAlipay(item.channel)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void logoutTellsTheGameAndReopensJolosLogin() throws Exception {
        login();
        GambleSDK.getInstance().addLogoutListener(listener(ILogoutListener.class, calls));
        GambleSDK.getInstance().logout(game);
        assertEquals("onLogout: true", next(calls));
        assertEquals(LoginActivity.class.getName(), shadowOf(game).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void exitReachesTheGamesExitListener() throws Exception {
        GambleSDK.getInstance().addExitListener(listener(IExitListener.class, calls));
        // before init the SDK asks itself
        GambleSDK.getInstance().exit(game);
        ShadowDialog.getLatestDialog().findViewById(R.id.gamble_dialog_ensure).performClick();
        assertEquals("onExit", next(calls));

        // after init Jolo asks; its yes goes on to the exit listener and System.exit(0), so it is not handed back here
        init();
        GambleSDK.getInstance().exit(game);
        ShadowActivity.IntentForResult confirm = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(TordaRex.LOGOUT_REQUESTCODE, confirm.requestCode);
        LogoutActivity jolosConfirm = Robolectric.buildActivity(LogoutActivity.class, confirm.intent).setup().get();
        jolosConfirm.findViewById(ResourceUtil.getIdResIDByName(jolosConfirm, "logout_ok_btn")).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(jolosConfirm).getResultCode());
        assertNotNull(shadowOf(jolosConfirm).getResultIntent());
    }
}
