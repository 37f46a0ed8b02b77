package com.fenterex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenterex.lib.LSListener;
import com.fenterex.lib.core.LSCore;
import com.fenterex.lib.model.order.LSOrder;
import com.fenterex.lib.moudle.login.view.LoginRegisterActivity;
import com.fenterex.lib.moudle.login.view.popview.FloatWindowService;
import com.fenterex.lib.service.OnlineService;
import com.fenterex.lib.utils.fileprovider.LSUpdateProvider;
import com.fenterex.lib.views.activitys.LSBindInfoActivity;
import com.fenterex.lib.views.activitys.NoticeActivity;
import com.fenterex.lib.views.weidgets.CodeEditView;
import com.fenterex.lib.views.weidgets.ProgressWebView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import ls.LsServer;

/** The LS SDK's jobs, driven through LSCore as a game calls it, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class LSCoreTest {
    private final List<String> results = new ArrayList<>();
    private LsServer server;
    private Activity game;

    private final LSListener listener = new LSListener() {
        public void init(int code, String msg) { results.add("init " + code + " " + msg); }
        public void login(int code, String msg) { results.add("login " + code + " " + msg); }
        public void logout() { results.add("logout"); }
        public void exit() { results.add("exit"); }
        public void paySuccess(int code, String msg) { results.add("pay " + code + " " + msg); }
        public void payCancel() { results.add("payCancel"); }
    };

    @Before
    public void startGame() throws Exception {
        server = LsServer.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        game = Robolectric.buildActivity(Activity.class).setup().get();
        LSCore.getInstance().addCallback(listener);
    }

    /** The game's Activity ends: the SDK lets go of its platform and callbacks; the stand-in forgets what a test set. */
    @After
    public void destroy() {
        LSCore.getInstance().onDestroy();
        server.update = null;
        server.notices.clear();
        server.bindPhone = server.bindIdCard = false;
    }

    /** Runs the main looper (and real time, for the requests) until {@code done}, at most about 20 s. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private void awaitResults(int count) throws InterruptedException {
        await(() -> results.size() >= count);
    }

    private static View view(Activity activity, String id) {
        return activity.findViewById(ResourceUtil2.getIdentifier(activity, "id", id));
    }

    private static void click(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View button : found) {
            if (text.contentEquals(((TextView) button).getText())) {
                button.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** The next Activity (or Service) of that class the SDK started, skipping others. */
    private static Intent started(Class<?> type) throws InterruptedException {
        Intent[] next = new Intent[1];
        await(() -> {
            Intent intent = android.app.Service.class.isAssignableFrom(type)
                    ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()
                    : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            next[0] = intent != null && intent.getComponent().getClassName().equals(type.getName()) ? intent : null;
            return next[0] != null;
        });
        assertTrue(type + " started", next[0] != null);
        return next[0];
    }

    private static <T extends Activity> ActivityController<T> open(Class<T> type) throws InterruptedException {
        return Robolectric.buildActivity(type, started(type)).setup();
    }

    /** init, agreeing to the privacy policy. */
    private void init() throws InterruptedException {
        LSCore.getInstance().init(game);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "同意");
        awaitResults(1);
    }

    /** init, then the silent login (a device account on first use). */
    private void login() throws InterruptedException {
        init();
        LSCore.getInstance().l(game);
        awaitResults(2);
    }

    /** login() opens the login page on its phone state (no account on this device yet). */
    private LoginRegisterActivity loginPage() throws InterruptedException {
        init();
        LSCore.getInstance().login(game);
        LoginRegisterActivity page = open(LoginRegisterActivity.class).get();
        ((CheckBox) view(page, "ls_cb_protocol")).setChecked(true);
        return page;
    }

    @Test
    public void initThenSilentLoginRegistersADeviceAccountOnTheServer() throws Exception {
        server.notices.add("今晚维护");
        login();

        assertEquals("[init 0 初始化成功！, login 0 注册成功]", results.toString());
        JSONObject account = server.accounts.get(LSCore.getUserName(game));
        assertEquals(account.getString("token"), LSCore.getToken(game));
        assertTrue(server.devices.containsKey(account.getString("device")));

        // the init answer's notice: its page opens the dialog once loaded, and its close button closes it
        WebViewDialog2 notice = DialogManager.getInstance().dialogsByType.get(DialogManager.DialogType.INIT).get(0);
        String page = shadowOf(notice.webView).getLastLoadedUrl();
        assertEquals("http://m.bliiblii.com/notice?id=0", page);
        assertTrue(HttpClient.get(page).data.contains("今晚维护"));
        assertTrue(HttpClient.get(page).data.contains("mengyou.open()"));
        JsBridge mengyou = (JsBridge) shadowOf(notice.webView).getJavascriptInterface("mengyou");
        mengyou.open();
        await(notice::isShowing);
        assertTrue(notice.isShowing());
        mengyou.close();
        await(() -> !notice.isShowing());
        assertFalse(notice.isShowing());
    }

    @Test
    public void denyingThePrivacyPolicyTwiceExitsWithoutInit() throws Exception {
        LSCore.getInstance().init(game);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "不同意");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "不同意");
        awaitResults(1);

        assertEquals("[exit]", results.toString());
    }

    @Test
    public void quickRegisterShowsTheNewAccountThenEntersTheGame() throws Exception {
        LoginRegisterActivity page = loginPage();
        view(page, "ls_tv_fast_game").performClick();
        await(() -> page.registerSuccessView != null);
        String shown = ((TextView) view(page, "ls_text_account_info")).getText().toString();
        view(page, "ls_btn_enter_game").performClick();
        awaitResults(2);

        assertEquals("login 0 注册成功", results.get(1));
        assertTrue(shown, shown.contains(LSCore.getUserName(game)) && server.accounts.containsKey(LSCore.getUserName(game)));
    }

    @Test
    public void accountLoginRefusesAWrongPasswordAndAcceptsTheRightOne() throws Exception {
        server.accounts.put("alice", new JSONObject().put("uid", "7").put("account", "alice").put("nick", "alice").put("phone", "").put("pwd", "right-pwd"));
        LoginRegisterActivity page = loginPage();
        view(page, "ls_tv_have_acc").performClick();
        ((TextView) view(page, "ls_et_acc")).setText("alice");
        ((TextView) view(page, "ls_et_pwd")).setText("wrong-pwd");
        view(page, "ls_btn_login").performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("密码错误!", ((TextView) ShadowToast.getLatestToast().getView().findViewById(ResourceUtil2.getIdentifier(page, "id", "ls_message"))).getText().toString());
        assertFalse(page.isFinishing());

        ((TextView) view(page, "ls_et_pwd")).setText("right-pwd");
        view(page, "ls_btn_login").performClick();
        awaitResults(2);
        assertEquals("login 0 登录成功", results.get(1));
        assertEquals("7", LSCore.getUserId(game));
        assertTrue(page.isFinishing());
    }

    @Test
    public void savedAccountLogsInFromTheToastAndSwitchOpensTheLoginPage() throws Exception {
        login();
        LSCore.getInstance().login(game);
        awaitResults(3);
        assertEquals("login 0 登录成功", results.get(2));

        LSCore.getInstance().login(game);
        await(() -> ShadowDialog.getLatestDialog() instanceof FastLoginDialog);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "切换账号");
        assertEquals(1, started(LoginRegisterActivity.class).getIntExtra(LoginRegisterActivity.viewStateExtra, 0));
        assertEquals(3, results.size());
    }

    @Test
    public void phoneAndSmsCodeLogInANewPhoneAccount() throws Exception {
        LoginRegisterActivity page = loginPage();
        ((TextView) view(page, "ls_et_input_phone")).setText("13700000001");
        view(page, "ls_tv_get_code").performClick();
        await(() -> server.smsCodes.containsKey("reg/13700000001") && !view(page, "ls_tv_get_code").isEnabled());
        ((TextView) view(page, "ls_et_input_phone")).setText("13700000001");
        assertFalse(view(page, "ls_tv_get_code").isEnabled());
        ((TextView) view(page, "ls_et_input_verification_code")).setText(server.smsCodes.get("reg/13700000001"));
        view(page, "ls_btn_login").performClick();
        awaitResults(2);

        assertEquals("login 0 登录成功", results.get(1));
        assertEquals(server.accounts.get("13700000001").getString("uid"), LSCore.getUserId(game));
    }

    @Test
    public void bindPhoneAskedAtLoginBindsItWithTheSmsCode() throws Exception {
        login();
        server.bindPhone = true;
        LSCore.getInstance().l(game);
        ActivityController<LSBindInfoActivity> bind = open(LSBindInfoActivity.class);
        ((TextView) view(bind.get(), "ls_et_input_phone")).setText("13700000002");
        view(bind.get(), "ls_btn_next").performClick();
        await(() -> view(bind.get(), "ls_ll_input_code").isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the page ignores clicks while its step indicator moves
        ((CodeEditView) view(bind.get(), "ls_CodeEditView")).getEditText().setText(server.smsCodes.get("idcard/13700000002"));
        view(bind.get(), "ls_btn_bind_code").performClick();
        await(() -> bind.get().isFinishing());
        bind.destroy();
        awaitResults(3);

        assertEquals("login 0 登录成功", results.get(2));
        assertEquals("13700000002", server.accounts.get(LSCore.getUserName(game)).getString("phone"));
    }

    @Test
    public void realNameAskedAtLoginRecordsTheIdCard() throws Exception {
        login();
        server.bindIdCard = true;
        LSCore.getInstance().l(game);
        ActivityController<LSBindInfoActivity> bind = open(LSBindInfoActivity.class);
        ((TextView) view(bind.get(), "ls_et_id_name")).setText("张三");
        ((TextView) view(bind.get(), "ls_et_id_card")).setText("11010519491231002X");
        view(bind.get(), "ls_btn_bind_id").performClick();
        await(() -> bind.get().isFinishing());
        bind.destroy();
        awaitResults(3);

        assertEquals("login 0 登录成功", results.get(2));
        assertEquals("11010519491231002X", server.accounts.get(LSCore.getUserName(game)).getString("idcard_no"));
    }

    @Test
    public void payOpensTheCashierAndThePagesCallbackGivesTheResult() throws Exception {
        login();
        LSOrder order = new LSOrder();
        order.setDmoney(6);
        order.setDoid("game-order-1");
        order.setDpname("60 gems");
        LSCore.getInstance().pay(game, order);
        Intent cashier = started(NoticeActivity.class);
        assertEquals("http://m.bliiblii.com/pay/cashier?osn=" + order.getDosn(), cashier.getStringExtra("url_web_pay"));
        String resultUrl = "http://m.bliiblii.com/pay/result?osn=" + order.getDosn();
        assertEquals("{\"code\":1,\"msg\":\"未支付\"}", HttpClient.get(resultUrl).data);

        NoticeActivity page = Robolectric.buildActivity(NoticeActivity.class, cashier).setup().get();
        server.pay(order.getDosn());
        ProgressWebView.JsBridge sdkWeb = (ProgressWebView.JsBridge) shadowOf((ProgressWebView) view(page, "ls_notice_webview")).getJavascriptInterface("SdkWeb");
        sdkWeb.paycallback(HttpClient.get(resultUrl).data);
        awaitResults(3);

        assertEquals("pay 0 支付成功", results.get(2));
        assertEquals("game-order-1", server.orders.get(order.getDosn()).getString("dsn"));
    }

    @Test
    public void roleReportGoesToEventAndStartsTheOnlineTimeReport() throws Exception {
        login();
        LSCore.getInstance().reportData(new JSONObject().put("eid", 32).put("drid", "role-77").put("drname", "Ann").put("drlevel", "45").put("dsid", "1"));
        ServiceController<OnlineService> online = Robolectric.buildService(OnlineService.class, started(OnlineService.class)).create().startCommand(0, 1);
        await(() -> reported("/online/index") && reported("/Event"));

        assertTrue(reported("/Event"));
        assertTrue(reported("/online/index"));
        // the next report, after level 45's interval of 25 minutes, spans from entering the game to now
        List<JSONObject> onlineTimes = server.reports.get("/online/index");
        int reports = onlineTimes.size();
        Thread.sleep(1100); // its times are the wall clock's seconds
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(25));
        await(() -> onlineTimes.size() > reports);
        online.destroy();
        assertTrue(onlineTimes.get(reports).getLong("stime") < onlineTimes.get(reports).getLong("etime"));
    }

    private boolean reported(String path) {
        return server.reports.getOrDefault(path, List.of()).stream().anyMatch(report -> "role-77".equals(report.optString("drid")));
    }

    @Test
    public void logoutEndsTheSession() throws Exception {
        login();
        LSCore.getInstance().logout(game);

        assertEquals("logout", results.get(2));
        assertFalse(LSCore.getInstance().isLogin(game));
        assertNull(LSCore.getToken(game));
    }

    @Test
    public void exitAsksThenTellsTheGame() throws Exception {
        init();
        LSCore.getInstance().exit(game);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定退出游戏吗？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitResults(2);

        assertEquals("exit", results.get(1));
    }

    @Test
    public void floatBallShowsAfterLoginAndGoesAfterLogout() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        login();
        ServiceController<FloatWindowService> ball = Robolectric.buildService(FloatWindowService.class, started(FloatWindowService.class)).create().startCommand(0, 1);
        await(() -> OverlayManager.getInstance().isAttached());
        assertTrue(OverlayManager.getInstance().isAttached());

        LSCore.getInstance().logout(game);
        await(() -> !OverlayManager.getInstance().isAttached());
        assertFalse(OverlayManager.getInstance().isAttached());
        ball.destroy();
    }

    @Test
    public void updateWithAWrongMd5IsDownloadedThenRefused() throws Exception {
        server.publishUpdate("new game apk".getBytes(), false, "v2");
        server.update.put("md5", "00000000000000000000000000000000");
        init();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即更新");
        await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("下载的文件异常，请尝试重启App后重新下载", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(LSUpdateProvider.getDownloadDir(game), "game.apk").exists());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void crashLeftByTheLastRunIsUploadedAtInitAndDeleted() throws Exception {
        Properties crash = new Properties();
        crash.put("error", "java.lang.IllegalStateException: boom");
        CrashReporter.saveCrashReport(game, crash);
        AppState.instance = null; // a new process: init installs the crash handler and uploads what it finds
        init();
        await(() -> game.getFilesDir().list((dir, name) -> name.endsWith(".ls.crash.properties")).length == 0);

        assertEquals(0, game.getFilesDir().list((dir, name) -> name.endsWith(".ls.crash.properties")).length);
        assertTrue(server.reports.get("/exception/upload").stream().anyMatch(report -> report.optString("error").contains("boom")));
    }
}
