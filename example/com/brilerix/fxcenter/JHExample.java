package com.brilerix.fxcenter;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brilerix.fxcenter.core.api.JHPayInfo;
import com.brilerix.fxcenter.core.api.JHPrivacyActivity;
import com.brilerix.fxcenter.core.api.JHSdkApi;
import com.brilerix.fxcenter.core.api.JHSdkApplication;
import com.brilerix.fxcenter.core.api.JHSubmitInfo;
import com.brilerix.fxcenter.core.api.SplashActivity;
import com.brilerix.fxcenter.core.api.callback.JHCallback;
import com.brilerix.fxcenter.core.api.callback.JHPayCallback;
import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.pack.BannerView;
import com.brilerix.fxcenter.pack.BaseDialog2;
import com.brilerix.fxcenter.pack.BindIdCardDialog;
import com.brilerix.fxcenter.pack.ExpandedMenu;
import com.brilerix.fxcenter.pack.FloatBallView;
import com.brilerix.fxcenter.pack.UserInfoDialog;
import com.brilerix.fxcenter.pack.WebDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import jh.JhServer;

/**
 * The game's part for the JH SDK: JHSdkApplication is its Application and the app starts on the SDK's SplashActivity
 * (privacy consent, then the game Activity named by the manifest's jh_main_activity). That Activity forwards its
 * lifecycle to JHSdkApi and inits the SDK; then the game logs in on the SDK's page (-Dexample.login=account with
 * -Dexample.user / -Dexample.password, =phone or =register with -Dexample.phone and, to register, -Dexample.password),
 * submits its role, pays -Dexample.amount yuan (the real-name dialog first when the account has no ID card:
 * -Dexample.realName, -Dexample.idCard; -Dexample.paid=yes pays the order at the stand-in, else the pay page is closed
 * unpaid), opens the float ball's menu and user centre, switches to the account -Dexample.switchUser /
 * -Dexample.switchPassword, reads its config, logs out and exits (-Dexample.exit=yes|no). Every callback is printed; the stand-in's SMS gateway prints the codes it sends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = JHSdkApplication.class)
public class JHExample {
    static final String APP_KEY = "jh-example-app-key";
    static final List<String> answered = new ArrayList<>();

    /** A callback that prints what it is told and notes that {@code call} was answered. */
    static JHCallback print(String call) {
        return new JHCallback() {
            public void onSuccess(String json) { answer(call, "onSuccess(" + call + "): " + json); }
            public void onFail(int code, String msg) { answer(call, "onFail(" + call + "): " + code + " " + msg); }
        };
    }

    static void answer(String call, String text) {
        System.out.println("JHCallback." + text);
        answered.add(call);
    }

    public static class GameActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            JHSdkApi.getInstance().sdkOnCreate(this);
            JHSdkApi.getInstance().setLogoutCallback(() -> System.out.println("JHLogoutCallback.onLogout()"));
            JHSdkApi.getInstance().sdkInit(this, APP_KEY, print("init"));
        }

        @Override
        protected void onStart() {
            super.onStart();
            JHSdkApi.getInstance().sdkOnStart(this);
        }

        @Override
        protected void onRestart() {
            super.onRestart();
            JHSdkApi.getInstance().sdkOnRestart(this);
        }

        @Override
        protected void onResume() {
            super.onResume();
            JHSdkApi.getInstance().sdkOnResume(this);
        }

        @Override
        protected void onPause() {
            super.onPause();
            JHSdkApi.getInstance().sdkOnPause(this);
        }

        @Override
        protected void onStop() {
            super.onStop();
            JHSdkApi.getInstance().sdkOnStop(this);
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            JHSdkApi.getInstance().sdkOnDestroy(this);
        }

        @Override
        protected void onNewIntent(Intent intent) {
            super.onNewIntent(intent);
            JHSdkApi.getInstance().sdkOnNewIntent(this, intent);
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            JHSdkApi.getInstance().sdkOnActivityResult(this, requestCode, resultCode, data);
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
            JHSdkApi.getInstance().sdkOnConfigurationChanged(this, newConfig);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            JHSdkApi.getInstance().sdkOnRequestPermissionsResult(this, requestCode, permissions, grantResults);
        }
    }

    private JhServer server;
    private String lastPayment;

    @Test
    public void run() throws Exception {
        server = JhServer.start();
        server.appKeys.put("1001", APP_KEY);
        String user = System.getProperty("example.user", "alice"), password = System.getProperty("example.password", "alice123");
        String switchUser = System.getProperty("example.switchUser", "bob"), switchPassword = System.getProperty("example.switchPassword", "bob12345");
        for (String[] account : new String[][]{{user, password}, {switchUser, switchPassword}}) {
            if (!server.users.containsKey(account[0])) {
                server.register(account[0], account[1], ""); // the stand-in's accounts, made as its register would
            }
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        JHSdkApi sdk = JHSdkApi.getInstance();

        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowActivity.IntentForResult consent = shadowOf(splash.get()).getNextStartedActivityForResult();
        JHPrivacyActivity privacy = Robolectric.buildActivity(JHPrivacyActivity.class, consent.intent).setup().get();
        System.out.println("Privacy page: " + text(privacy.findViewById(ResUtil.getID("jh_privacy_txt", privacy))));
        privacy.findViewById(ResUtil.getID("jh_privacy_accept", privacy)).performClick();
        shadowOf(splash.get()).receiveResult(consent.intent, shadowOf(privacy).getResultCode(), shadowOf(privacy).getResultIntent());
        Intent main = shadowOf(splash.get()).getNextStartedActivity();
        System.out.println("Splash opens " + main.getComponent().getClassName());
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class, main).setup();
        GameActivity game = controller.get();
        await(() -> answered.contains("init"), 200);

        sdk.sdkLogin(game, print("login"));
        Dialog page = dialog(Dialog.class);
        String login = System.getProperty("example.login", "account"), phone = System.getProperty("example.phone", "13800138000");
        if (login.equals("account")) {
            account(page, user, password);
        } else {
            view(page, login.equals("phone") ? "jh_account_switch" : "jh_register").performClick();
            type(page, "jh_phone_edit", phone);
            server.codes.remove(phone);
            view(page, "jh_send_code_btn").performClick();
            await(() -> server.smsCode(phone) != null, 100);
            type(page, "jh_code_edit", server.smsCode(phone));
            if (login.equals("phone")) {
                ((CheckBox) view(page, "jh_agree_check")).setChecked(true);
                view(page, "jh_login_btn").performClick();
            } else {
                type(page, "jh_pwd_edit", password);
                view(page, "jh_register_submit").performClick();
            }
        }
        await(() -> answered.contains("login"), 100);
        System.out.println("Logged in: " + SDKData.getSdkUserName() + " (uid " + SDKData.getSdkUserId() + ")");

        JHSubmitInfo role = new JHSubmitInfo();
        role.setRoleId("role-1");
        role.setRoleName(System.getProperty("example.roleName", "Ann"));
        role.setRoleLevel("1");
        role.setServerId("s1");
        role.setServerName("S1");
        for (String type : new String[]{"2", "1"}) { // role created, then the game entered
            role.setType(type);
            sdk.sdkSubmitInfo(game, role, print("submitInfo type " + type));
            await(() -> answered.contains("submitInfo type " + type), 100);
        }

        pay(game);
        if (ShadowDialog.getLatestDialog() instanceof BindIdCardDialog) {
            Dialog bind = dialog(BindIdCardDialog.class);
            System.out.println("The server asks for the real name before paying");
            type(bind, "jh_bind_name", System.getProperty("example.realName", "张三"));
            type(bind, "jh_bind_id_card", System.getProperty("example.idCard", "11010519491231002X"));
            view(bind, "jh_bind_confirm").performClick();
            await(() -> !bind.isShowing(), 100);
            System.out.println("Real name: " + (bind.isShowing() ? "refused, " + ShadowToast.getTextOfLatestToast() : "bound, ID card " + SDKData.getuBindIdCard()));
            Thread.sleep(1600); // sdkPay refuses a second call within 1.5 s
            pay(game);
        }
        if (ShadowDialog.getLatestDialog() instanceof BaseDialog2) {
            Dialog payPage = dialog(BaseDialog2.class);
            System.out.println("Pay page: " + url(payPage));
            if ("yes".equals(System.getProperty("example.paid", "no"))) {
                server.pay(SDKData.getCurrentMPayOrder());
                System.out.println("Order " + SDKData.getCurrentMPayOrder() + " paid at the stand-in");
            }
            view(payPage, "jh_pay_close").performClick();
            await(() -> lastPayment != null || ShadowDialog.getLatestDialog() instanceof WebDialog, 100);
            if (ShadowDialog.getLatestDialog() instanceof WebDialog) {
                Dialog result = dialog(WebDialog.class);
                System.out.println("Pay result page: " + url(result));
                view(result, "jh_web_close").performClick();
            }
            await(() -> lastPayment != null, 100);
        }

        FloatBallView ball = find(game.getWindow().getDecorView(), FloatBallView.class);
        System.out.println("Float ball shown: " + (ball != null));
        if (ball != null) {
            ball.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
            ball.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
            ExpandedMenu menu = find(game.getWindow().getDecorView(), ExpandedMenu.class);
            StringBuilder items = new StringBuilder();
            for (int i = 0; i < menu.container.getChildCount(); i++) {
                items.append(i == 0 ? "" : ", ").append(text(((BannerView) menu.container.getChildAt(i)).title));
            }
            System.out.println("Float menu: " + items);
            ((BannerView) menu.container.getChildAt(0)).root.performClick();
            Dialog centre = dialog(UserInfoDialog.class);
            System.out.println("User centre: account " + text(view(centre, "jh_uc_username")) + ", phone " + text(view(centre, "jh_uc_phone"))
                    + ", real name " + text(view(centre, "jh_uc_real_name")));
            view(centre, "jh_uc_close").performClick();
        }

        sdk.sdkSwitchAccount(game, print("switchAccount"));
        Dialog other = dialog(Dialog.class);
        account(other, switchUser, switchPassword);
        await(() -> answered.contains("switchAccount"), 100);

        System.out.println("sdkGetConfig: " + sdk.sdkGetConfig(game));
        sdk.sdkLogout(game);
        await(() -> false, 5);

        sdk.sdkGameExit(game, print("gameExit"));
        view(dialog(Dialog.class), "yes".equals(System.getProperty("example.exit", "yes")) ? "jh_exit_btn" : "jh_exit_continue").performClick();
        await(() -> answered.contains("gameExit"), 100);
        controller.pause().stop().destroy();
    }

    private void pay(Activity game) throws InterruptedException {
        JHPayInfo pay = new JHPayInfo();
        pay.setCpOrderId("game-" + System.currentTimeMillis());
        pay.setProductId("gems_60");
        pay.setProductName("60 gems");
        pay.setAmount(System.getProperty("example.amount", "6"));
        pay.setCount("1");
        pay.setRoleId("role-1");
        pay.setServerId("s1");
        JHSdkApi.getInstance().sdkPay(game, pay, new JHPayCallback() {
            public void onFinish(String msg) { lastPayment = "onFinish(" + msg + ")"; System.out.println("JHPayCallback." + lastPayment); }
            public void onFail(String msg) { lastPayment = "onFail(" + msg + ")"; System.out.println("JHPayCallback." + lastPayment); }
        });
        await(() -> lastPayment != null || ShadowDialog.getLatestDialog().isShowing()
                && (ShadowDialog.getLatestDialog() instanceof BindIdCardDialog || ShadowDialog.getLatestDialog() instanceof BaseDialog2), 100);
    }

    private static void account(Dialog page, String user, String password) {
        type(page, "jh_account_edit", user);
        type(page, "jh_pwd_edit", password);
        ((CheckBox) view(page, "jh_agree_check")).setChecked(true);
        view(page, "jh_login_btn").performClick();
    }

    /** Runs the main looper (and real time, for the requests) until {@code done}, at most {@code steps} tenths of a second. */
    private static void await(BooleanSupplier done, int steps) throws InterruptedException {
        for (int i = 0; i < steps && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The latest dialog once it is shown and its buttons are wired. */
    private static Dialog dialog(Class<? extends Dialog> type) throws InterruptedException {
        await(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing(), 100);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static View view(Dialog dialog, String id) {
        return dialog.findViewById(ResUtil.getID(id, dialog.getContext()));
    }

    private static void type(Dialog dialog, String id, String text) {
        ((TextView) view(dialog, id)).setText(text);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String url(Dialog dialog) {
        return shadowOf(find(dialog.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
    }

    private static <T> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
