package com.brilerix.fxcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brilerix.fxcenter.core.api.JHGameActivity;
import com.brilerix.fxcenter.core.api.JHPayInfo;
import com.brilerix.fxcenter.core.api.JHPrivacyActivity;
import com.brilerix.fxcenter.core.api.JHSdkApi;
import com.brilerix.fxcenter.core.api.JHSdkApplication;
import com.brilerix.fxcenter.core.api.JHSubmitInfo;
import com.brilerix.fxcenter.core.api.SplashActivity;
import com.brilerix.fxcenter.core.api.callback.JHCallback;
import com.brilerix.fxcenter.core.api.callback.JHPayCallback;
import com.brilerix.fxcenter.core.open.OpenUtils;
import com.brilerix.fxcenter.core.open.event.OLoginEv;
import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.xbus.Bus;
import com.brilerix.fxcenter.framework.xbus.annotation.BusReceiver;
import com.brilerix.fxcenter.pack.BannerView;
import com.brilerix.fxcenter.pack.BaseDialog2;
import com.brilerix.fxcenter.pack.BindIdCardDialog;
import com.brilerix.fxcenter.pack.CommonUtils2;
import com.brilerix.fxcenter.pack.ContactDialog;
import com.brilerix.fxcenter.pack.ExpandedMenu;
import com.brilerix.fxcenter.pack.FloatBallView;
import com.brilerix.fxcenter.pack.LoginHistory;
import com.brilerix.fxcenter.pack.TipDialog;
import com.brilerix.fxcenter.pack.UpdateDownloadDialog;
import com.brilerix.fxcenter.pack.UserInfoDialog;
import com.brilerix.fxcenter.pack.WebDialog;
import com.brilerix.fxcenter.pack.WebGameDialog;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cdn.CdnServer;
import jh.JhServer;

/** The JH SDK's jobs, driven through JHSdkApi and the splash as a game uses them, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
@Config(application = JHSdkApplication.class)
public class JHSdkTest {
    static final String APP_KEY = "jh-test-app-key", ADULT = "11010519491231002X", MINOR = "110105201606010021";
    private final List<String> results = new ArrayList<>();
    private final JHSdkApi api = JHSdkApi.getInstance();
    private JhServer server;
    private Activity game;

    /** A game's channel adapter, told of open-platform logins on the bus. */
    public static class OpenAdapter {
        String user;

        @BusReceiver
        public void onLogin(OLoginEv event) {
            user = event.getRet() == 0 ? event.getUserInfo() : "fail " + event.getLoginMsg();
        }
    }

    @Before
    public void startGame() throws Exception {
        server = JhServer.start();
        server.appKeys.put("1001", APP_KEY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        game = Robolectric.buildActivity(Activity.class).setup().get();
        api.setLogoutCallback(() -> results.add("logout"));
    }

    private JHCallback callback(String name) {
        return new JHCallback() {
            public void onSuccess(String json) { results.add(name + " ok " + json); }
            public void onFail(int code, String msg) { results.add(name + " fail " + code + " " + msg); }
        };
    }

    /** Runs the main looper (and real time, for the requests) until {@code done}, at most about 10 s. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The next call of that callback ("ok <json>", "fail <code> <msg>", "finish <msg>"), taken off the list. */
    private String result(String name) throws InterruptedException {
        await(() -> results.stream().anyMatch(r -> r.startsWith(name + " ")));
        String found = results.stream().filter(r -> r.startsWith(name + " ")).findFirst().orElse(null);
        assertNotNull(name + " callback; got " + results, found);
        results.remove(found);
        return found.substring(name.length() + 1);
    }

    private JSONObject ok(String name) throws Exception {
        String result = result(name);
        assertTrue(result, result.startsWith("ok "));
        return new JSONObject(result.substring(3));
    }

    /** The latest dialog, once shown and laid out (its buttons are wired when it is attached). */
    private static Dialog dialog(Class<? extends Dialog> type) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(type + " shown", type.isInstance(ShadowDialog.getLatestDialog()));
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static View view(Dialog dialog, String id) {
        return dialog.findViewById(ResUtil.getID(id, dialog.getContext()));
    }

    private static void type(Dialog dialog, String id, String text) {
        ((TextView) view(dialog, id)).setText(text);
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

    private static String loadedUrl(Dialog dialog) {
        return shadowOf(find(dialog.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
    }

    /** Clicks the send-code button and reads the code the stand-in's SMS gateway sent to the phone. */
    private String sendCode(Dialog dialog, String button, String phone) throws InterruptedException {
        server.codes.remove(phone);
        view(dialog, button).performClick();
        await(() -> server.smsCode(phone) != null);
        return server.smsCode(phone);
    }

    /** The player accepts the privacy terms on the page the SDK opened; returns that page. */
    private static JHPrivacyActivity agree(ShadowActivity.IntentForResult request) {
        assertEquals(JHPrivacyActivity.class.getName(), request.intent.getComponent().getClassName());
        JHPrivacyActivity privacy = Robolectric.buildActivity(JHPrivacyActivity.class, request.intent).setup().get();
        privacy.findViewById(ResUtil.getID("jh_privacy_accept", privacy)).performClick();
        return privacy;
    }

    /** sdkInit, agreeing to the privacy terms it asks for; returns the init result. */
    private String init() throws InterruptedException {
        api.sdkInit(game, APP_KEY, callback("init"));
        ShadowActivity.IntentForResult request = shadowOf(game).getNextStartedActivityForResult();
        JHPrivacyActivity privacy = agree(request);
        api.sdkOnActivityResult(game, request.requestCode, shadowOf(privacy).getResultCode(), shadowOf(privacy).getResultIntent());
        return result("init");
    }

    private static void fillAccount(Dialog account, String user, String password) {
        type(account, "jh_account_edit", user);
        type(account, "jh_pwd_edit", password);
        ((CheckBox) view(account, "jh_agree_check")).setChecked(true);
        view(account, "jh_login_btn").performClick();
    }

    /** init, then login with the account and password on the account page; returns what the game got. */
    private JSONObject login(String user, String password) throws Exception {
        init();
        api.sdkLogin(game, callback("login"));
        fillAccount(dialog(Dialog.class), user, password);
        return ok("login");
    }

    private void register(String phone, String password) throws InterruptedException {
        api.sdkLogin(game, callback("login"));
        Dialog page = dialog(Dialog.class);
        view(page, "jh_register").performClick();
        type(page, "jh_phone_edit", phone);
        type(page, "jh_code_edit", sendCode(page, "jh_send_code_btn", phone));
        type(page, "jh_pwd_edit", password);
        view(page, "jh_register_submit").performClick();
    }

    private static JHSubmitInfo role(String type) {
        JHSubmitInfo role = new JHSubmitInfo();
        role.setType(type);
        role.setRoleId("r1");
        role.setRoleName("Ann");
        role.setRoleLevel("3");
        role.setServerId("s1");
        role.setServerName("S1");
        return role;
    }

    private void pay() throws InterruptedException {
        Thread.sleep(1600); // sdkPay refuses a second call within 1.5 s
        JHPayInfo pay = new JHPayInfo();
        pay.setCpOrderId("cp-1");
        pay.setProductId("gems_60");
        pay.setProductName("60 gems");
        pay.setAmount("6");
        pay.setRoleId("r1");
        pay.setServerId("s1");
        api.sdkPay(game, pay, new JHPayCallback() {
            public void onFinish(String msg) { results.add("pay finish " + msg); }
            public void onFail(String msg) { results.add("pay fail " + msg); }
        });
    }

    /** Logs in and taps the float ball; returns the menu it opened. */
    private ExpandedMenu openMenu(String user) throws Exception {
        login(user, "secret1");
        FloatBallView ball = find(game.getWindow().getDecorView(), FloatBallView.class);
        ball.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        return find(game.getWindow().getDecorView(), ExpandedMenu.class);
    }

    private static BannerView item(ExpandedMenu menu, int index) {
        return (BannerView) menu.container.getChildAt(index);
    }

    /** The app starts on the SDK's splash: the player refuses, is asked again, agrees; the splash opens the game the manifest names. */
    @Test
    public void splashAsksForConsentThenOpensTheGame() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.IntentForResult request = shadowOf(splash).getNextStartedActivityForResult();
        JHPrivacyActivity privacy = Robolectric.buildActivity(JHPrivacyActivity.class, request.intent).setup().get();
        privacy.findViewById(ResUtil.getID("jh_privacy_refuse", privacy)).performClick();
        assertEquals(privacy.getString(ResUtil.getStringID("jh_privacy_title_again", privacy)),
                ((TextView) privacy.findViewById(ResUtil.getID("jh_privacy_title", privacy))).getText().toString());
        privacy.findViewById(ResUtil.getID("jh_privacy_accept", privacy)).performClick();
        assertEquals(0, SDKData.getIsAgreeDone());
        privacy.findViewById(ResUtil.getID("jh_privacy_accept", privacy)).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(privacy).getResultCode());

        shadowOf(splash).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(privacy).getResultIntent());
        assertEquals(1, SDKData.getIsAgreeDone());
        assertEquals("com.brilerix.fxcenter.JHExample$GameActivity", shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** init applies the start-up reply: code 1 opens JHGameActivity, the notice page shows; the game gets the device id and its config. */
    @Test
    public void initAppliesTheStartupReply() throws Exception {
        server.code = 1;
        server.noticeUrl = JhServer.API + "/kf";
        try {
            String init = init();
            assertTrue(init, init.startsWith("ok {\"deviceId\":\""));
            assertEquals(JHGameActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
            assertEquals(JhServer.API + "/kf", loadedUrl(dialog(WebDialog.class)));
            JSONObject config = new JSONObject(api.sdkGetConfig(game));
            assertEquals("1001", config.getString("gameId"));
            assertEquals("1", config.getString("partnerId"));
        } finally {
            server.code = 0;
            server.noticeUrl = "";
        }
    }

    /** A wrong password is refused with the server's message; the right one logs in, and the next login is automatic. */
    @Test
    public void accountLoginThenAutoLogin() throws Exception {
        server.register("alice", "secret1", "");
        init();
        api.sdkLogin(game, callback("login"));
        Dialog account = dialog(Dialog.class);
        fillAccount(account, "alice", "wrong12");
        await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(results.isEmpty());
        fillAccount(account, "alice", "secret1");
        JSONObject user = ok("login");
        assertEquals("alice", user.getString("username"));
        assertEquals("alice", server.tokens.get(user.getString("token")));

        api.sdkLogin(game, callback("login"));
        JSONObject again = ok("login");
        assertEquals("alice", server.tokens.get(again.getString("token")));
        assertNotEquals(user.getString("token"), again.getString("token"));
    }

    @Test
    public void phoneCodeLogin() throws Exception {
        init();
        api.sdkLogin(game, callback("login"));
        Dialog page = dialog(Dialog.class);
        view(page, "jh_account_switch").performClick();
        type(page, "jh_phone_edit", "13800000011");
        type(page, "jh_code_edit", sendCode(page, "jh_send_code_btn", "13800000011"));
        ((CheckBox) view(page, "jh_agree_check")).setChecked(true);
        view(page, "jh_login_btn").performClick();
        assertEquals("13800000011", ok("login").getString("username"));
        assertEquals("13800000011", server.users.get("13800000011").getString("mobile"));
    }

    @Test
    public void registerByPhone() throws Exception {
        init();
        register("13800000012", "pass123");
        assertEquals("13800000012", ok("login").getString("username"));
        assertEquals("pass123", server.users.get("13800000012").getString("password"));
    }

    @Test
    public void logoutReachesTheLogoutCallback() throws Exception {
        server.register("carol", "secret1", "");
        login("carol", "secret1");
        api.sdkLogout(game);
        await(() -> results.contains("logout"));
        assertTrue(results.contains("logout"));
        assertEquals("", SDKData.getSdkUserToken());
    }

    @Test
    public void switchAccount() throws Exception {
        server.register("dave", "secret1", "");
        server.register("erin", "secret1", "");
        login("dave", "secret1");
        api.sdkSwitchAccount(game, callback("switch"));
        fillAccount(dialog(Dialog.class), "erin", "secret1");
        assertEquals("erin", ok("switch").getString("username"));
    }

    /** The order is made, its pay page shown; paid there and closed, the query's result page shows, then the game hears the end. */
    @Test
    public void payEndsWithTheQueryResult() throws Exception {
        server.register("frank", "secret1", "").put("idCard", ADULT);
        login("frank", "secret1");
        pay();
        Dialog page = dialog(BaseDialog2.class);
        String orderId = SDKData.getCurrentMPayOrder();
        assertEquals("cp-1", server.orders.get(orderId).getString("cpOrderId"));
        assertEquals(JhServer.PAY + "/pay/page?orderId=" + orderId, loadedUrl(page));
        server.pay(orderId);
        view(page, "jh_pay_close").performClick();
        Dialog paid = dialog(WebDialog.class);
        assertEquals(JhServer.PAY + "/pay/result?orderId=" + orderId, loadedUrl(paid));
        assertTrue(results.isEmpty());
        view(paid, "jh_web_close").performClick();
        assertTrue(result("pay").startsWith("finish"));
    }

    /** A paid order whose query reply has an empty result page ends the pay as soon as the pay page closes. */
    @Test
    public void payWithoutAResultPageEndsWhenThePageCloses() throws Exception {
        server.resultPage = false;
        try {
            server.register("frank", "secret1", "").put("idCard", ADULT);
            login("frank", "secret1");
            pay();
            Dialog page = dialog(BaseDialog2.class);
            server.pay(SDKData.getCurrentMPayOrder());
            view(page, "jh_pay_close").performClick();
            assertTrue(result("pay").startsWith("finish"));
        } finally {
            server.resultPage = true;
        }
    }

    @Test
    public void roleSubmitIsAnswered() throws Exception {
        server.register("gail", "secret1", "");
        login("gail", "secret1");
        api.sdkSubmitInfo(game, role("2"), callback("submit"));
        assertEquals("ok ", result("submit"));
        String key = server.users.get("gail").getString("uid") + "/s1/r1";
        await(() -> server.roles.containsKey(key));
        assertEquals("Ann", server.roles.get(key).getString("roleName"));
    }

    /** The exit dialog's "continue" answers onFail(102), its "exit" onSuccess (the game ends itself; no System.exit with a callback). */
    @Test
    public void exitDialogContinuesOrExits() throws Exception {
        init();
        api.sdkGameExit(game, callback("exit"));
        view(dialog(Dialog.class), "jh_exit_continue").performClick();
        assertTrue(result("exit").startsWith("fail 102"));
        api.sdkGameExit(game, callback("exit"));
        view(dialog(Dialog.class), "jh_exit_btn").performClick();
        assertEquals("ok ", result("exit"));
    }

    /** After a role enters, the heartbeat forces real-name entry; a minor's card then brings the anti-addiction tip. */
    @Test
    public void heartbeatForcesRealNameThenTipsAMinor() throws Exception {
        server.register("hank", "secret1", "");
        login("hank", "secret1");
        api.sdkSubmitInfo(game, role("1"), callback("submit"));
        result("submit");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(310));
        Dialog bind = dialog(BindIdCardDialog.class);
        assertFalse(view(bind, "jh_bind_close").isShown());
        type(bind, "jh_bind_name", "李四");
        type(bind, "jh_bind_id_card", MINOR);
        view(bind, "jh_bind_confirm").performClick();
        await(() -> !bind.isShowing());
        assertEquals(MINOR, server.users.get("hank").getString("idCard"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(310));
        Dialog tip = dialog(TipDialog.class);
        assertEquals("根据国家防沉迷规定，未成年人当前不可进行游戏，即将退出", ((TextView) view(tip, "jh_tip_msg")).getText().toString());
        view(tip, "jh_tip_close").performClick();
    }

    /** Paying without an ID card brings the forced real-name dialog; the card entered there is bound at the server. */
    @Test
    public void realNameBindingBeforePay() throws Exception {
        server.register("iris", "secret1", "");
        login("iris", "secret1");
        pay();
        Dialog bind = dialog(BindIdCardDialog.class);
        type(bind, "jh_bind_name", "张三");
        type(bind, "jh_bind_id_card", ADULT);
        view(bind, "jh_bind_confirm").performClick();
        await(() -> !bind.isShowing());
        assertEquals(ADULT, server.users.get("iris").getString("idCard"));
        assertEquals(ADULT, SDKData.getuBindIdCard());
    }

    /** The ball shows after login; its menu holds the server's items and the SDK's own logout, which logs out. */
    @Test
    public void floatBallAfterLoginOpensItsMenu() throws Exception {
        server.register("jack", "secret1", "");
        ExpandedMenu menu = openMenu("jack");
        assertEquals(2, menu.container.getChildCount());
        assertEquals("账号", item(menu, 0).title.getText().toString());
        item(menu, 1).root.performClick();
        await(() -> results.contains("logout"));
        assertTrue(results.contains("logout"));
    }

    /** A web item of the float menu opens its page with the player's name and token as the query's values. */
    @Test
    public void floatMenuPageGetsThePlayerInItsQuery() throws Exception {
        server.register("tom & jerry", "secret1", "");
        server.floatMenu.add(new JSONObject().put("type", "notice").put("title", "公告").put("icon", "").put("badge", false)
                .put("url", JhServer.API + "/kf"));
        try {
            item(openMenu("tom & jerry"), 1).root.performClick();
            Uri page = Uri.parse(loadedUrl(dialog(WebGameDialog.class)));
            assertEquals("tom & jerry", page.getQueryParameter("username"));
            assertEquals(SDKData.getSdkUserToken(), page.getQueryParameter("token"));
        } finally {
            server.floatMenu.clear();
        }
    }

    /** In the user centre the player checks the account by SMS (its password is saved for the next login) and changes the phone. */
    @Test
    public void userCentreChecksTheAccountAndChangesThePhone() throws Exception {
        String phone = "13900000021", newPhone = "13900000022";
        server.register(phone, "secret1", phone);
        item(openMenu(phone), 0).root.performClick();
        Dialog centre = dialog(UserInfoDialog.class);
        server.users.get(phone).put("password", "secret2"); // reset meanwhile at the web page
        view(centre, "jh_uc_account_item").performClick();
        type(centre, "jh_uc_account_code_edit", sendCode(centre, "jh_uc_account_code_btn", phone));
        view(centre, "jh_uc_account_submit").performClick();
        await(() -> "secret2".equals(LoginHistory.getLastLogin().getAppId()));
        assertEquals("secret2", LoginHistory.getLastLogin().getAppId());

        view(centre, "jh_uc_change_phone").performClick();
        type(centre, "jh_uc_old_code_edit", sendCode(centre, "jh_uc_old_code_btn", phone));
        view(centre, "jh_uc_old_submit").performClick();
        await(() -> view(centre, "jh_uc_new_phone_layout").isShown());
        type(centre, "jh_uc_new_phone_edit", newPhone);
        type(centre, "jh_uc_new_code_edit", sendCode(centre, "jh_uc_new_code_btn", newPhone));
        view(centre, "jh_uc_new_submit").performClick();
        await(() -> newPhone.equals(server.users.get(phone).optString("mobile")));
        assertEquals(newPhone, server.users.get(phone).getString("mobile"));
    }

    @Test
    public void customerServiceCardCallsAndCopies() throws Exception {
        server.register("kate", "secret1", "");
        server.floatMenu.add(new JSONObject().put("type", "kf").put("title", "客服").put("icon", "").put("badge", false)
                .put("avatar", "").put("copyText", "jh_kf_001").put("primaryText", "复制微信号").put("phoneLabel", "客服电话")
                .put("phone", "4000000000").put("secondaryText", "").put("secondaryAction", ""));
        try {
            item(openMenu("kate"), 1).root.performClick();
            Dialog card = dialog(ContactDialog.class);
            view(card, "jh_contact_call").performClick();
            Intent dial = shadowOf(game).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:4000000000", dial.getDataString());
            view(card, "jh_contact_primary").performClick();
            ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals("jh_kf_001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        } finally {
            server.floatMenu.clear();
        }
    }

    /** A channel's own login is turned into a JH account by token; the adapter hears it on the bus. */
    @Test
    public void openPlatformTokenLogin() throws Exception {
        init();
        OpenAdapter adapter = new OpenAdapter();
        Bus.getDefault().register(adapter);
        try {
            OpenUtils.loginToServer("cp-77", "Ann", "open-token-77", "9");
            await(() -> adapter.user != null);
            JSONObject user = new JSONObject(adapter.user);
            assertEquals("sn9_cp-77", user.getString("username"));
            assertEquals("open-token-77", user.getString("token"));
            assertEquals("open-token-77", SDKData.getSdkUserToken());
        } finally {
            Bus.getDefault().unregister(adapter);
        }
    }

    @Test
    public void updateDownloadSavesThePackage() throws Exception {
        File folder = Files.createTempDirectory("jh-update").toFile();
        Files.write(new File(folder, "yhg-2.0.apk").toPath(), "apk 2.0".getBytes(StandardCharsets.UTF_8));
        CdnServer cdn = new CdnServer(folder, 2);
        try {
            init();
            CommonUtils2.showDialog(game, false, cdn.getUrl() + "/yhg-2.0.apk", "2.0", null);
            NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true);
            ReflectionHelpers.setField(wifi, "mTypeName", "WIFI"); // the player is on Wi-Fi: no mobile-data question
            shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
            view(dialog(UpdateDownloadDialog.class), "jh_update_confirm").performClick();
            await(() -> !SDKData.getUpdateApkPath().isEmpty());
            assertEquals("apk 2.0", new String(Files.readAllBytes(new File(SDKData.getUpdateApkPath()).toPath()), StandardCharsets.UTF_8));
        } finally {
            cdn.stop();
        }
    }

    /** The configured ad SDK (KSAds on the Kuaishou stand-in) hears init, register, role creation and the lifecycle; register is also reported. */
    @Test
    public void adEventsReachTheAdStandIns() throws Exception {
        init();
        register("13800000013", "pass123");
        ok("login");
        api.sdkSubmitInfo(game, role("2"), callback("submit"));
        result("submit");
        api.sdkOnPause(game);
        api.sdkOnResume(game);
        String uid = server.users.get("13800000013").getString("uid");
        await(() -> server.adReports.stream().anyMatch(report -> uid.equals(report.optString("uid"))));
        assertTrue(server.adReports.stream().anyMatch(report -> uid.equals(report.optString("uid")) && "register".equals(report.optString("action"))));
        List<String> logged = new ArrayList<>();
        ShadowLog.getLogsForTag("TurboAgent").forEach(log -> logged.add(log.msg.split(" com\\.| android\\.")[0]));
        assertEquals(List.of("init appId=90001 appName=yhg channel=1 debug=false", "register", "gameCreateRole Ann", "pagePause", "pageResume"), logged);
    }
}
