package com.pelterel.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelterel.account.activity.LoginActivity;
import com.pelterel.account.activity.LogoutActivity;
import com.pelterel.account.activity.NormalRegisterActivity;
import com.pelterel.account.activity.RegisterOptionActivity;
import com.pelterel.account.activity.VerifiedActivity;
import com.pelterel.account.ui.dialog.AntiAddictionDialog;
import com.pelterel.account.ui.dialog.ConfirmDlg;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.jolopay.JoloPay;
import com.pelterel.jolopay.JoloPayActivity;
import com.pelterel.jolopay.utils.CommonPreferences;
import com.pelterel.jolopay.utils.JoloPayJoloOrder;
import com.pelterel.jolopay.views.JoloPayChannelAdapter;
import com.tordarex.home.activity.BeforeLoginActivity;
import com.tordarex.home.activity.InitTordaRexActivity;
import com.tordarex.home.activity.NormalQuestionActivity;
import com.tordarex.home.activity.PersonalCentraMainActivity;
import com.tordarex.home.ui.widget.floatball.FloatWindowSmallView;
import com.tordarex.home.update.DownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.time.Duration;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;

import jolo.JoloServer;

/**
 * The game's part for the Jolo SDK (com.pelterel.sdk.TordaRex), against the stand-in backend: the game's Activity
 * registers the callbacks, initialises the SDK behind its privacy gate, logs in, auto-logs in, pays, asks for
 * real-name verification and logs out, printing every callback and activity result; the run below is the player
 * (and the system handing results back). -Dexample.user / -Dexample.password sign in (registered first when the
 * stand-in has no such account); -Dexample.realname / -Dexample.idcard answer a real-name form; -Dexample.channel
 * is the pay channel picked in the cashier; -Dexample.amount the order's amount in fen.
 */
@RunWith(RobolectricTestRunner.class)
public class JoloExample {
    private static final String GAME_CODE = "1001";

    public static class GameActivity extends Activity {
        String userCode, session;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            TordaRex.initCallBack((code, info) -> print("Jolo.onAccountResult", code, info),
                    (code, info) -> print("JoloPay.onPayResult", code, info));
            TordaRex.initTordaRex(this, GAME_CODE, true);
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            print("onActivityResult " + requestCode, resultCode, data);
            if (requestCode == TordaRex.SDKINIT_REQUESTCODE && resultCode == RESULT_OK) {
                TordaRex.login(this);
            } else if (requestCode == TordaRex.ACCOUNT_REQUESTCODE && resultCode == RESULT_OK) {
                userCode = data.getStringExtra(TordaRex.USER_ID);
                session = data.getStringExtra(TordaRex.USER_SESSION);
            } else if (requestCode == TordaRex.LOGOUT_REQUESTCODE && resultCode == RESULT_OK) {
                finish();
            }
        }

        /** The game's shop: an order signed by the game's server (SHA1withRSA with the game's key). */
        void buy(KeyPair gameKey, String amount) throws Exception {
            String order = new JoloPayJoloOrder("yhg", GAME_CODE, "yhg" + System.currentTimeMillis(), "P60", "60钻石",
                    "60 diamonds", amount, "", userCode, session).toJsonOrder();
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initSign(gameKey.getPrivate());
            signature.update(order.getBytes("UTF-8"));
            TordaRex.startPay(this, order, Base64.getEncoder().encodeToString(signature.sign()));
        }

        @Override
        protected void onDestroy() {
            TordaRex.releaseTordaRex();
            super.onDestroy();
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final Map<Activity, ActivityController<?>> screens = new HashMap<>();
    private final Map<Activity, Activity> callers = new HashMap<>();
    private final Map<Activity, ShadowActivity.IntentForResult> starts = new HashMap<>();
    private JoloServer server;
    private GameActivity game;
    private int toasts;

    @Test
    public void run() throws Exception {
        server = new JoloServer().start();
        // the device: phone-state permission granted, the update service bound, the SDK's host setting on the stand-in
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Intent download = new Intent(app, DownloadService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(download.getComponent(),
                Robolectric.buildService(DownloadService.class, download).create().get().onBind(download));
        CommonPreferences.saveData(app, JoloPay.SP_MAIN_HOST, JoloPay.SP_PPS_MAIN_HOST_KEY, server.host());
        CommonPreferences.saveData(app, JoloPay.SP_MAIN_HOST, JoloPay.SP_GIS_MAIN_HOST_KEY, server.host());
        CommonPreferences.saveData(app, JoloPay.SP_MAIN_HOST, JoloPay.SP_PAY_MAIN_HOST_KEY, server.host() + "/");
        ActivityController<GameActivity> gameController = Robolectric.buildActivity(GameActivity.class).setup();
        game = gameController.get();

        InitTordaRexActivity init = next(game, InitTordaRexActivity.class);
        System.out.println("privacy panel shown: " + view(init, "privacy_agreement_ll").isShown() + "; the player agrees");
        click(init, "privacy_agreenment_agree_btn");
        finish(init);
        if (signIn(next(game, LoginActivity.class))) {
            autoLogin();
            personalCentre();
            pay();
            TordaRex.doVerified(game);
            if (shadowOf(game).peekNextStartedActivityForResult() != null) {
                VerifiedActivity verified = next(game, VerifiedActivity.class);
                verify(form(verified));
                await(() -> verified.isFinishing() || toasts > 0);
                if (verified.isFinishing()) {
                    finish(verified);
                }
            }
            idle(Duration.ofSeconds(1));
        }
        TordaRex.logout(game);
        LogoutActivity logout = next(game, LogoutActivity.class);
        click(logout, "logout_ok_btn");
        finish(logout);
        if (game.isFinishing()) {
            gameController.pause().stop().destroy();
            System.out.println("the game closed (TordaRex.releaseTordaRex)");
        }
        server.stop();
    }

    /** The login screen: -Dexample.user and -Dexample.password, registered first when the stand-in has no such account. */
    private boolean signIn(LoginActivity login) {
        String user = System.getProperty("example.user", "alice");
        String password = System.getProperty("example.password", "alice123");
        type(login, "login_account_et", user);
        type(login, "login_pwd_et", password);
        click(login, "login_btn");
        await(() -> login.isFinishing() || toasts > 0 || form(login) != null || showing(AntiAddictionDialog.class) != null);
        if (server.account(user) == null) {
            System.out.println("no account " + user + ": the player registers it");
            click(login, "login_register_tv");
            RegisterOptionActivity options = next(login, RegisterOptionActivity.class);
            click(options, "register_agree_checkbox");
            click(options, "register_n_btn");
            NormalRegisterActivity register = next(options, NormalRegisterActivity.class);
            type(register, "reg_username_et", user);
            type(register, "reg_pwd_et", password);
            type(register, "reg_pwd2_et", password);
            click(register, "reg_ok_btn");
            await(register::isFinishing);
            if (!register.isFinishing()) {
                System.out.println("registration refused");
                return false;
            }
            finish(register);
            click(showing(ConfirmDlg.class), "dlg_ok_btn");
            finish(options);
            await(() -> login.isFinishing() || form(login) != null || showing(AntiAddictionDialog.class) != null);
        }
        if (form(login) != null) {
            System.out.println("real-name form at login");
            verify(form(login));
            await(() -> login.isFinishing() || showing(AntiAddictionDialog.class) != null);
        }
        if (showing(AntiAddictionDialog.class) != null) {
            System.out.println("anti-addiction notice: " + text(showing(AntiAddictionDialog.class), "anti_addiction_content_tv"));
        } else if (!login.isFinishing()) {
            System.out.println("login refused");
        } else {
            finish(login);
            return true;
        }
        return false;
    }

    /** TordaRex.loginAuto with the account just remembered; a bind-phone offer is skipped. */
    private void autoLogin() {
        TordaRex.loginAuto(game);
        BeforeLoginActivity auto = next(game, BeforeLoginActivity.class);
        await(() -> shadowOf(auto).getResultIntent() != null || auto.getFragmentManager().findFragmentByTag("BindPhoneDialogFragment") != null);
        if (shadowOf(auto).getResultIntent() == null) {
            System.out.println("bind-phone offer after auto-login: the player skips it");
            click(((DialogFragment) auto.getFragmentManager().findFragmentByTag("BindPhoneDialogFragment")).getDialog(), "bind_next_btn");
            await(() -> shadowOf(auto).getResultIntent() != null);
        }
        auto.enterGame(null);
        finish(auto);
    }

    /** The float ball (FloatBallService's overlay): its personal-centre item, and the help tab's FAQ. */
    private void personalCentre() throws Exception {
        new FloatWindowSmallView(app).findViewById(ResourceUtil.getIdResIDByName(app, "ll_float_personalcenter_right")).performClick();
        PersonalCentraMainActivity centre = next(game, PersonalCentraMainActivity.class);
        idle(Duration.ofSeconds(3));
        System.out.println("personal centre: " + text(centre, "player_name_tv") + ", " + text(centre, "bind_phone_num")
                + ", G宝 " + text(centre, "gb_balance_count_tv") + ", coupons " + text(centre, "volume_balance_count_tv")
                + ", new messages " + text(centre, "message_balance_count_tv"));
        ((ViewGroup) view(centre, "jolo_personal_centra_tab_ll")).getChildAt(3).performClick();
        click(centre, "jolo_help_normal_question_tv");
        NormalQuestionActivity faq = next(centre, NormalQuestionActivity.class);
        String url = shadowOf((WebView) view(faq, "normal_question_wb")).getLastLoadedUrl();
        try (InputStream page = new URL(url).openStream()) {
            System.out.println("FAQ " + url + ": " + new String(page.readAllBytes(), StandardCharsets.UTF_8));
        }
        faq.finish();
        finish(faq);
        centre.finish();
        finish(centre);
    }

    /** The game's order in the cashier, paid by -Dexample.channel (the stand-in's pay SDKs answer unpaid). */
    private void pay() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair gameKey = generator.generateKeyPair();
        server.gameKeys.put(GAME_CODE, Base64.getEncoder().encodeToString(gameKey.getPublic().getEncoded()));
        game.buy(gameKey, System.getProperty("example.amount", "600"));
        JoloPayActivity cashier = next(game, JoloPayActivity.class);
        String channel = System.getProperty("example.channel", "2_ALIPAY");
        await(() -> rows(cashier, "pay_channel_lv").getCount() > 0);
        for (int i = 0; i < rows(cashier, "pay_channel_lv").getCount(); i++) {
            if (channel.equals(((JoloPayChannelAdapter.ViewItem) rows(cashier, "pay_channel_lv").getItem(i)).channel)) {
                ListView list = (ListView) view(cashier, "pay_channel_lv");
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                break;
            }
        }
        idle(Duration.ofSeconds(10));
        for (JoloServer.Order order : server.orders.values()) {
            System.out.println("stand-in order " + order.joloOrderId + ": " + order.productName + " " + order.realAmount
                    + " fen by " + order.channel + (order.paid ? ", paid" : ", unpaid"));
        }
        if (!cashier.isFinishing()) {
            System.out.println("the player leaves the cashier");
            cashier.onBackPressed();
        }
        finish(cashier);
    }

    static void print(String what, int code, Intent info) {
        StringBuilder line = new StringBuilder(what).append(": ")
                .append(code == Activity.RESULT_OK ? "RESULT_OK" : code == Activity.RESULT_CANCELED ? "RESULT_CANCELED" : code);
        if (info != null && info.getExtras() != null) {
            for (String key : new TreeSet<>(info.getExtras().keySet())) {
                line.append("\n    ").append(key).append(" = ").append(info.getExtras().get(key));
            }
        }
        System.out.println(line);
    }

    /** The real-name form answered with -Dexample.realname / -Dexample.idcard and sent. */
    private void verify(Dialog form) {
        type(form, "verified_name_et", System.getProperty("example.realname", "王小明"));
        type(form, "verified_idcard_et", System.getProperty("example.idcard", "11010519491231002X"));
        click(form, "verified_submit_btn");
    }

    private static Dialog form(Activity screen) {
        DialogFragment form = (DialogFragment) screen.getFragmentManager().findFragmentByTag("VerifiedDialogFragment");
        return form == null ? null : form.getDialog();
    }

    /** The screen the SDK started last, created from its Intent (caller: the screen that started it). */
    private <T extends Activity> T next(Activity caller, Class<T> type) {
        ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        System.out.println("-> " + started.intent.getComponent().getShortClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, started.intent).setup();
        screens.put(controller.get(), controller);
        callers.put(controller.get(), caller);
        starts.put(controller.get(), started);
        return controller.get();
    }

    /** Waits until the screen finishes, hands its result to its caller (if it asked for one) and destroys it, as the system does. */
    private void finish(Activity screen) {
        await(screen::isFinishing);
        if (starts.get(screen).requestCode >= 0) {
            shadowOf(callers.get(screen)).receiveResult(starts.get(screen).intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        }
        screens.remove(screen).pause().stop().destroy();
        idle(Duration.ofMillis(500));
    }

    /** Runs the main thread while the SDK talks to the stand-in, printing the toasts it shows. */
    private void await(BooleanSupplier condition) {
        toasts = 0;
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            idle(Duration.ofMillis(100));
        }
    }

    private void idle(Duration time) {
        for (long step = 0; step < time.toMillis(); step += 100) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (shadowOf(app).getShownToasts().size() > printed) {
                printed = shadowOf(app).getShownToasts().size();
                toasts++;
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
        }
    }

    private int printed;

    private static <T extends Dialog> T showing(Class<T> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return type.cast(dialog);
            }
        }
        return null;
    }

    private static View view(Object screen, String id) {
        int res = ResourceUtil.getIdResIDByName(RuntimeEnvironment.getApplication(), id);
        return screen instanceof Activity ? ((Activity) screen).findViewById(res) : ((Dialog) screen).findViewById(res);
    }

    private static void type(Object screen, String id, String text) {
        ((TextView) view(screen, id)).setText(text);
    }

    private static void click(Object screen, String id) {
        view(screen, id).performClick();
    }

    private static String text(Object screen, String id) {
        return ((TextView) view(screen, id)).getText().toString();
    }

    private static ListAdapter rows(Activity screen, String id) {
        ListAdapter adapter = ((ListView) view(screen, id)).getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }
}
