package com.ixvelio.gamble.proxy;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.fensatia.channel.youxifan.YouXiFanTest;
import com.ixvelio.gamble.proxy.beans.GamePayParams;
import com.ixvelio.gamble.proxy.beans.GameRoleInfo;
import com.ixvelio.gamble.proxy.callbacks.IExitListener;
import com.ixvelio.gamble.proxy.callbacks.IIdentificationListener;
import com.ixvelio.gamble.proxy.callbacks.IInitListener;
import com.ixvelio.gamble.proxy.callbacks.ILoginListener;
import com.ixvelio.gamble.proxy.callbacks.ILogoutListener;
import com.ixvelio.gamble.proxy.callbacks.IPayListener;
import com.ixvelio.gamble.proxy.callbacks.ISubmitRoleInfoListener;
import com.pelterel.account.activity.LoginActivity;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.jolopay.JoloPay;
import com.pelterel.jolopay.JoloPayActivity;
import com.pelterel.jolopay.units.JoloPayChannel;
import com.pelterel.jolopay.utils.CommonPreferences;
import com.pelterel.jolopay.views.JoloPayChannelAdapter;
import com.tordarex.home.activity.InitTordaRexActivity;
import com.tordarex.home.update.DownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import gamble.ProxyServer;
import jolo.JoloServer;
import yy.YYServer;

/**
 * The game's part for the Gamble chain (GambleSDK → YouXiFan → YYRelease → HTC platform → Jolo): an Application
 * calling GambleSDK's Application hooks and a game Activity forwarding its lifecycle and results, which inits, logs in
 * (Jolo's login screen, account -Dexample.user / -Dexample.password), reports its role (create, enter, level-up), pays
 * (Jolo's cashier: Alipay, which answers unpaid, then back), asks for real-name, logs out and exits, printing every
 * listener call. The proxy, YY and Jolo stand-ins run in-process. Exit stops at Jolo's confirmation: its yes ends in
 * NewHTCPlatform's System.exit(0), which would end this JVM.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GambleExample.GameApplication.class)
public class GambleExample {

    public static class GameApplication extends Application {
        @Override
        protected void attachBaseContext(Context base) {
            super.attachBaseContext(base);
            GambleSDK.getInstance().onApplicationAttachBaseContext(this, base);
        }

        @Override
        public void onCreate() {
            super.onCreate();
            GambleSDK.getInstance().onApplicationCreate(this);
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
            GambleSDK.getInstance().onApplicationConfigurationChanged(this, newConfig);
        }

        @Override
        public void onTerminate() {
            GambleSDK.getInstance().onApplicationTerminate(this);
            super.onTerminate();
        }
    }

    public static class GameActivity extends Activity {
        @Override
        protected void onStart() {
            super.onStart();
            GambleSDK.getInstance().onStart();
        }

        @Override
        protected void onResume() {
            super.onResume();
            GambleSDK.getInstance().onResume();
        }

        @Override
        protected void onPause() {
            GambleSDK.getInstance().onPause();
            super.onPause();
        }

        @Override
        protected void onStop() {
            GambleSDK.getInstance().onStop();
            super.onStop();
        }

        @Override
        protected void onRestart() {
            super.onRestart();
            GambleSDK.getInstance().onRestart();
        }

        @Override
        protected void onDestroy() {
            GambleSDK.getInstance().onDestroy();
            super.onDestroy();
        }

        @Override
        public void onBackPressed() {
            GambleSDK.getInstance().onBackPressed();
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            GambleSDK.getInstance().onActivityResult(this, requestCode, resultCode, data);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            GambleSDK.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        }

        @Override
        protected void onNewIntent(Intent intent) {
            super.onNewIntent(intent);
            GambleSDK.getInstance().onNewIntent(intent);
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
            GambleSDK.getInstance().onConfigurationChanged(newConfig);
        }

        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            super.onWindowFocusChanged(hasFocus);
            GambleSDK.getInstance().onWindowFocusChanged(hasFocus);
        }
    }

    private final List<String> calls = new CopyOnWriteArrayList<>();
    private GameActivity game;

    @Test
    public void run() throws Exception {
        JoloServer jolo = new JoloServer().start();
        jolo.gameKeys.put("1001", YouXiFanTest.GAME_PUBLIC_KEY);
        YYServer.start().joloKey = jolo.publicKey();
        ProxyServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // the device's part: the player allows the permissions, Jolo's hosts are set, its update service binds
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CommonPreferences.saveData(app, JoloPay.SP_MAIN_HOST, JoloPay.SP_PPS_MAIN_HOST_KEY, jolo.host());
        CommonPreferences.saveData(app, JoloPay.SP_MAIN_HOST, JoloPay.SP_GIS_MAIN_HOST_KEY, jolo.host());
        CommonPreferences.saveData(app, JoloPay.SP_MAIN_HOST, JoloPay.SP_PAY_MAIN_HOST_KEY, jolo.host() + "/");
        Intent download = new Intent(app, DownloadService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(download.getComponent(),
                Robolectric.buildService(DownloadService.class, download).create().get().onBind(download));
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        game = controller.get();
        GambleSDK sdk = GambleSDK.getInstance();
        System.out.println("Channel " + sdk.getChannelID() + ", package " + sdk.getPackageID());
        sdk.addLogoutListener(print(ILogoutListener.class));
        sdk.addExitListener(print(IExitListener.class));

        sdk.init(game, print(IInitListener.class));
        awaitCalls(1);
        screen(InitTordaRexActivity.class, init -> { });

        sdk.login(game, print(ILoginListener.class));
        screen(LoginActivity.class, this::logIn);
        awaitCalls(2);

        GameRoleInfo role = new GameRoleInfo();
        role.setRoleId("r1");
        role.setRoleName("勇者");
        role.setServerId(1);
        role.setServerName("一服");
        role.setRoleLevel(1);
        for (int submitType = 2; submitType <= 4; submitType++) {
            role.setSubmitType(submitType);
            role.setRoleLevel(submitType == 4 ? 2 : 1);
            sdk.submitRoleInfo(game, role, print(ISubmitRoleInfoListener.class));
            awaitCalls(calls.size() + 1);
        }

        GamePayParams pay = new GamePayParams();
        pay.setServerId(1);
        pay.setServerName("一服");
        pay.setRoleId("r1");
        pay.setRoleName("勇者");
        pay.setRoleLevel(2);
        pay.setTotalPrice(600);
        pay.setBuyNum(1);
        pay.setProductId("gold60");
        pay.setProductName("60金币");
        pay.setProductDesc("60金币");
        pay.setExtension("example");
        int paid = calls.size();
        sdk.pay(game, pay, print(IPayListener.class));
        screen(JoloPayActivity.class, cashier -> {
            ListView channels = cashier.findViewById(ResourceUtil.getIdResIDByName(cashier, "pay_channel_lv"));
            await(() -> alipay(channels) >= 0);
            channels.performItemClick(null, alipay(channels), 0);
            await(() -> !jolo.orders.isEmpty());
            LockSupport.parkNanos(500_000_000L);
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("Jolo order " + jolo.orders.keySet() + " paid: " + jolo.orders.values().iterator().next().paid + "; the player goes back");
            cashier.onBackPressed();
        });
        awaitCalls(paid + 1);

        sdk.doIdentify(print(IIdentificationListener.class));
        System.out.println("doIdentify: YouXiFan reports the account as identified at login and calls nothing");

        sdk.logout(game);
        awaitCalls(calls.size() + 1);
        System.out.println("Jolo's login opens again: the next login goes to the login listener given before");
        screen(LoginActivity.class, this::logIn);
        awaitCalls(calls.size() + 1);

        sdk.exit(game);
        ShadowActivity.IntentForResult confirm = shadowOf(game).peekNextStartedActivityForResult();
        System.out.println("Exit: Jolo's " + confirm.intent.getComponent().getShortClassName() + " is open (request "
                + confirm.requestCode + "); its yes calls the exit listener and then System.exit(0), so the example ends here");
        controller.pause().stop().destroy();
        jolo.stop();
    }

    /** A game listener of this type that prints each call. */
    private <T> T print(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (self, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? self == args[0] : method.getName().equals("hashCode") ? 0 : type.getName();
            }
            String call = type.getSimpleName() + "." + method.getName() + (args == null ? "" : ": " + args[0]);
            System.out.println(call);
            calls.add(call);
            return null;
        }));
    }

    /** The player on Jolo's login screen. */
    private void logIn(LoginActivity login) {
        ((EditText) login.findViewById(ResourceUtil.getIdResIDByName(login, "login_account_et"))).setText(System.getProperty("example.user", "alice"));
        ((EditText) login.findViewById(ResourceUtil.getIdResIDByName(login, "login_pwd_et"))).setText(System.getProperty("example.password", "alice123"));
        login.findViewById(ResourceUtil.getIdResIDByName(login, "login_btn")).performClick();
    }

    /** The system's part for a screen the chain starts for a result: it runs, the player acts, its result goes to the game. */
    private <T extends Activity> void screen(Class<T> type, Consumer<T> player) {
        await(() -> shadowOf(game).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult next = shadowOf(game).getNextStartedActivityForResult();
        ActivityController<T> controller = Robolectric.buildActivity(type, next.intent).setup();
        T screen = controller.get();
        player.accept(screen);
        await(screen::isFinishing);
        controller.pause().stop().destroy();
        System.out.println(type.getSimpleName() + " (request " + next.requestCode + ") answers " + shadowOf(screen).getResultCode());
        shadowOf(game).receiveResult(next.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** The position of the cashier's Alipay entry, -1 while its channels are not there. */
    private static int alipay(ListView channels) {
        for (int i = 0; channels.getAdapter() != null && i < channels.getAdapter().getCount(); i++) {
            JoloPayChannelAdapter.ViewItem item = (JoloPayChannelAdapter.ViewItem) channels.getAdapter().getItem(i);
            if (item.itemtype == 2 && JoloPayChannel.isAlipay(item.channel)) {
                return i;
            }
        }
        return -1;
    }

    private void awaitCalls(int count) {
        await(() -> calls.size() >= count);
    }

    /** Runs the main thread while the SDKs' worker threads talk to the stand-ins, until done() holds (at most about 15 s). */
    private static void await(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            LockSupport.parkNanos(20_000_000L);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
