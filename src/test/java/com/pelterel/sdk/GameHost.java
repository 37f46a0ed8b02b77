package com.pelterel.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelterel.account.activity.LoginActivity;
import com.pelterel.account.threads.SQLSingleThreadExcutor;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.jolopay.JoloPay;
import com.pelterel.jolopay.utils.CommonPreferences;
import com.tordarex.home.activity.InitTordaRexActivity;
import com.tordarex.home.activity.PersonalCentraMainActivity;
import com.tordarex.home.ui.widget.floatball.FloatWindowSmallView;
import com.tordarex.home.update.DownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import jolo.JoloServer;

/**
 * What the Jolo tests share: the stand-in backend, a game Activity whose SDK hosts point at it (as a device's
 * settings would), the calls the game's listeners get, and a player's steps on the SDK's screens. A screen the
 * SDK starts is created from the Intent it was started with; a finished one is destroyed as the system would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHost {
    protected static final String GAME_CODE = "1001";

    protected JoloServer server;
    protected Application app;
    protected Activity game;
    /** Each listener call the game got: "account <code> <user_name>" or "pay <code>". */
    protected final List<String> calls = new ArrayList<>();
    private final Map<Activity, ActivityController<?>> screens = new LinkedHashMap<>();
    private final Map<Activity, Intent> starts = new HashMap<>();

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
        // a new process: the SDK not yet initialised, nobody signed in
        InitTordaRexActivity.isInit = false;
        JoloAccoutUtil.updateCurUserInfo(null, 0, null);
        TordaRex.initCallBack((code, data) -> calls.add("account " + code + " " + data.getStringExtra(TordaRex.USER_NAME)),
                (code, data) -> calls.add("pay " + code));
        game = open(Activity.class, new Intent(app, Activity.class));
    }

    @After
    public void tearDown() {
        List<Activity> open = new ArrayList<>(screens.keySet());
        Collections.reverse(open);
        for (Activity screen : open) {
            destroy(screen);
        }
        TordaRex.releaseTordaRex();
        server.stop();
    }

    /** The game closes (TordaRex.releaseTordaRex once the account store has written) and its process starts anew. */
    protected void restart() throws InterruptedException {
        CountDownLatch written = new CountDownLatch(1);
        SQLSingleThreadExcutor.getInstance().execute(written::countDown);
        written.await();
        TordaRex.releaseTordaRex();
        InitTordaRexActivity.isInit = false;
        JoloAccoutUtil.updateCurUserInfo(null, 0, null);
    }

    /** TordaRex.initTordaRex run to its result. */
    protected InitTordaRexActivity init() {
        TordaRex.initTordaRex(game, GAME_CODE);
        return done(next(InitTordaRexActivity.class));
    }

    /** Init, then TordaRex.login with name and password typed in and sent; the login screen stays open. */
    protected LoginActivity login(String name, String password) {
        init();
        TordaRex.login(game);
        LoginActivity login = next(LoginActivity.class);
        type(login, "login_account_et", name);
        type(login, "login_pwd_et", password);
        click(login, "login_btn");
        return login;
    }

    /** The account needs no real name at login and has no play-time limit. */
    protected void unlimited(String name) {
        server.account(name).setAuthenRequired(0);
        server.account(name).setTimeLimit((short) 0);
    }

    /** The personal centre opened from the float ball's menu item (the ball as FloatBallService shows it). */
    protected PersonalCentraMainActivity centre(String menuItem) {
        FloatWindowSmallView ball = new FloatWindowSmallView(app);
        ball.findViewById(ResourceUtil.getIdResIDByName(app, menuItem)).performClick();
        return next(PersonalCentraMainActivity.class);
    }

    /** The screen started last, created from its Intent. */
    protected <T extends Activity> T next(Class<T> type) {
        ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        assertNotNull(type.getSimpleName() + " was not started", started);
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        return open(type, started.intent);
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.put(controller.get(), controller);
        starts.put(controller.get(), intent);
        return controller.get();
    }

    /** Waits until the screen finishes, then destroys it. */
    protected <T extends Activity> T done(T screen) {
        await(screen::isFinishing);
        destroy(screen);
        return screen;
    }

    private void destroy(Activity screen) {
        ActivityController<?> controller = screens.remove(screen);
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** The finished screen's result, delivered to the screen that started it. */
    protected void handBack(Activity caller, Activity screen) {
        shadowOf(caller).receiveResult(starts.get(screen), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Runs the main thread while the SDK's worker threads talk to the stand-in, until the condition holds. */
    protected static void await(BooleanSupplier condition) {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Types the phone, asks for the SMS code, and lets the 60 s resend wait run out; the code the stand-in sent. */
    protected String smsCode(Activity screen, String phoneField, String phone) {
        type(screen, phoneField, phone);
        click(screen, "fetch_code_btn");
        await(() -> server.smsCode(phone) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(62));
        return server.smsCode(phone);
    }

    /** The view of this id name on a screen: an Activity, a Dialog or a View. */
    protected static View view(Object screen, String id) {
        int res = ResourceUtil.getIdResIDByName(RuntimeEnvironment.getApplication(), id);
        return screen instanceof Activity ? ((Activity) screen).findViewById(res)
                : screen instanceof Dialog ? ((Dialog) screen).findViewById(res) : ((View) screen).findViewById(res);
    }

    protected static void type(Object screen, String id, String text) {
        ((TextView) view(screen, id)).setText(text);
    }

    protected static void click(Object screen, String id) {
        view(screen, id).performClick();
    }

    protected static String text(Object screen, String id) {
        return ((TextView) view(screen, id)).getText().toString();
    }

    /** The rows of a list, without its header and footer. */
    protected static ListAdapter rows(Object screen, String id) {
        ListAdapter adapter = ((ListView) view(screen, id)).getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** A player's tap on a row of a list (header rows counted as the list counts them). */
    protected static void tapRow(Object screen, String id, int row) {
        ListView list = (ListView) view(screen, id);
        int position = row + list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    protected String string(String name) {
        return app.getString(ResourceUtil.getStringResIDByName(app, name));
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The latest dialog of this type still showing, or null. */
    protected static <T extends Dialog> T showing(Class<T> type) {
        List<Dialog> shown = new ArrayList<>(ShadowDialog.getShownDialogs());
        Collections.reverse(shown);
        for (Dialog dialog : shown) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return type.cast(dialog);
            }
        }
        return null;
    }
}
