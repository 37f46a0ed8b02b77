package com.fenterex;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.LSListener;
import com.fenterex.lib.app.LSApplication;
import com.fenterex.lib.bean.LSLogActionData;
import com.fenterex.lib.core.LSCore;
import com.fenterex.lib.model.order.LSOrder;
import com.fenterex.lib.moudle.login.view.LoginRegisterActivity;
import com.fenterex.lib.moudle.login.view.popview.FloatMenuActivity;
import com.fenterex.lib.moudle.login.view.popview.FloatWindowService;
import com.fenterex.lib.service.OnlineService;
import com.fenterex.lib.views.activitys.LSBindInfoActivity;
import com.fenterex.lib.views.activitys.NoticeActivity;
import com.fenterex.lib.views.weidgets.CodeEditView;
import com.fenterex.lib.views.weidgets.ProgressWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import ls.LsServer;

/**
 * The game's part for the LS SDK: LSApplication is its Application, its Activity forwards the lifecycle to LSCore,
 * adds a callback, inits (agreeing to the privacy policy; -Dexample.notice=text: the init answer carries that notice,
 * whose page opens its dialog and is closed again), logs in on the login page (quick register, or phone and
 * SMS code with -Dexample.phone), logs out and back in (-Dexample.login=last: the last account's page; =account:
 * account and password, -Dexample.account / -Dexample.password, default the saved ones), binds a phone
 * (-Dexample.bindPhone=13700000000) or an ID card (-Dexample.realName=张三 -Dexample.idCard=11010519491231002X) when the
 * server asks for them (asked when those are given), pays -Dexample.amount yuan at the cashier (-Dexample.paid=yes:
 * the player pays there; else the cashier is closed unpaid), reports the role (-Dexample.level, above 40 reports
 * online time), logs the order, opens the float ball's menu, logs out and exits (-Dexample.exit=yes|no).
 * Every callback and what the SDK's pages show is printed; the stand-in SMS gateway prints the codes it sends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LSApplication.class)
public class LSExample {

    public static class GameActivity extends Activity {
        @Override
        protected void onStart() {
            super.onStart();
            LSCore.getInstance().onStart();
        }

        @Override
        protected void onRestart() {
            super.onRestart();
            LSCore.getInstance().onRestart();
        }

        @Override
        protected void onResume() {
            super.onResume();
            LSCore.getInstance().onResume();
        }

        @Override
        protected void onPause() {
            super.onPause();
            LSCore.getInstance().onPause();
        }

        @Override
        protected void onStop() {
            super.onStop();
            LSCore.getInstance().onStop();
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            LSCore.getInstance().onDestroy();
        }

        @Override
        protected void onNewIntent(Intent intent) {
            super.onNewIntent(intent);
            LSCore.getInstance().onNewIntent(intent);
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            LSCore.getInstance().onActivityResult(requestCode, resultCode, data);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            LSCore.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private int callbacks;
    private LsServer server;

    private final LSListener listener = new LSListener() {
        public void init(int code, String msg) { print("init(" + code + ", " + msg + ")"); }
        public void login(int code, String msg) { print("login(" + code + ", " + msg + ")"); }
        public void logout() { print("logout()"); }
        public void exit() { print("exit()"); }
        public void paySuccess(int code, String msg) { print("paySuccess(" + code + ", " + msg + ")"); }
        public void payCancel() { print("payCancel()"); }

        private void print(String callback) {
            callbacks++;
            System.out.println("LSListener." + callback);
        }
    };

    @Test
    public void run() throws Exception {
        server = LsServer.start();
        server.bindPhone = System.getProperty("example.bindPhone") != null;
        server.bindIdCard = System.getProperty("example.realName") != null;
        String notice = System.getProperty("example.notice", "");
        if (!notice.isEmpty()) {
            server.notices.add(notice);
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowSettings.setCanDrawOverlays(true);
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity game = controller.get();
        LSCore sdk = LSCore.getInstance();

        sdk.addCallback(listener);
        sdk.init(game);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "同意");
        await(() -> callbacks == 1);
        if (!notice.isEmpty()) {
            // what the notice page's script does: mengyou.open() once loaded, mengyou.close() from its button
            WebViewDialog2 dialog = DialogManager.getInstance().dialogsByType.get(DialogManager.DialogType.INIT).get(0);
            JsBridge mengyou = (JsBridge) shadowOf(dialog.webView).getJavascriptInterface("mengyou");
            mengyou.open();
            await(dialog::isShowing);
            System.out.println("Notice dialog " + (dialog.isShowing() ? "shown" : "not shown") + ": "
                    + HttpClient.get(shadowOf(dialog.webView).getLastLoadedUrl()).data);
            mengyou.close();
        }

        sdk.login(game);
        LoginRegisterActivity page = Robolectric.buildActivity(LoginRegisterActivity.class, started(LoginRegisterActivity.class)).setup().get();
        ((CheckBox) view(page, "ls_cb_protocol")).setChecked(true);
        String phone = System.getProperty("example.phone", "");
        if (phone.isEmpty()) {
            view(page, "ls_tv_fast_game").performClick();
            await(() -> page.registerSuccessView != null);
            System.out.println("Register page: " + text(page, "ls_text_account_info") + " " + text(page, "ls_text_pwd_info"));
            view(page, "ls_btn_enter_game").performClick();
        } else {
            ((TextView) view(page, "ls_et_input_phone")).setText(phone);
            view(page, "ls_tv_get_code").performClick();
            await(() -> server.smsCodes.containsKey("reg/" + phone));
            ((TextView) view(page, "ls_et_input_verification_code")).setText(server.smsCodes.get("reg/" + phone));
            view(page, "ls_btn_login").performClick();
        }
        enterGame(2);
        ServiceController<FloatWindowService> ball = Robolectric.buildService(FloatWindowService.class, started(FloatWindowService.class)).create().startCommand(0, 1);

        sdk.logout(game);
        sdk.login(game);
        LoginRegisterActivity again = Robolectric.buildActivity(LoginRegisterActivity.class, started(LoginRegisterActivity.class)).setup().get();
        System.out.println("Last account page: " + text(again, "ls_tv_acc") + ", " + text(again, "ls_tv_last_login_time"));
        if ("account".equals(System.getProperty("example.login", "last"))) {
            view(again, "ls_tv_login_with_other_acc").performClick();
            ((CheckBox) view(again, "ls_cb_protocol")).setChecked(true);
            view(again, "ls_tv_have_acc").performClick();
            ((TextView) view(again, "ls_et_acc")).setText(System.getProperty("example.account", text(again, "ls_et_acc")));
            ((TextView) view(again, "ls_et_pwd")).setText(System.getProperty("example.password", text(again, "ls_et_pwd")));
        }
        view(again, "ls_btn_login").performClick();
        enterGame(4);
        System.out.println("Logged in: user id " + LSCore.getUserId(game) + ", name " + LSCore.getUserName(game) + ", token " + LSCore.getToken(game));

        JSONObject role = new JSONObject().put("eid", 32).put("dsid", "1").put("dsname", "S1").put("drid", "role-1")
                .put("drname", System.getProperty("example.roleName", "Ann")).put("drlevel", System.getProperty("example.level", "45"));
        sdk.reportData(role);
        Robolectric.buildService(OnlineService.class, started(OnlineService.class)).create().startCommand(0, 1);
        pay(game);
        String amount = System.getProperty("example.amount", "6");
        sdk.logAction(game, new LSLogActionData.Order("60 gems", "gems_60", 1, "web", "CNY", (int) Float.parseFloat(amount),
                LSCore.getUserId(game), "", "role-1", role.getString("drname"), role.getString("drlevel"), "1", "S1"));
        await(() -> server.reports.containsKey("/order/paylog"));
        System.out.println("Server reports: " + server.reports.keySet());

        await(() -> OverlayManager.getInstance().isAttached());
        View logo = OverlayManager.getInstance().overlayView.findViewById(ResourceUtil2.getIdentifier(game, "id", "ls_float_img_small_logo"));
        logo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        logo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        ActivityController<FloatMenuActivity> menu = Robolectric.buildActivity(FloatMenuActivity.class, started(FloatMenuActivity.class)).setup();
        view(menu.get(), "ls_layout_float_menu_gift").performClick();
        await(() -> WebUrls.giftUrl.equals(shadowOf((ProgressWebView) view(menu.get(), "ls_webview_common_my")).getLastLoadedUrl()));
        System.out.println("Float menu page: " + shadowOf((ProgressWebView) view(menu.get(), "ls_webview_common_my")).getLastLoadedUrl());
        menu.pause().stop().destroy();

        sdk.logout(game);
        await(() -> !OverlayManager.getInstance().isAttached());
        System.out.println("Float ball shown after logout: " + OverlayManager.getInstance().isAttached());
        sdk.exit(game);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("Exit dialog: " + shadowOf(exit).getMessage());
        exit.getButton("yes".equals(System.getProperty("example.exit", "yes")) ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ball.destroy();
        controller.pause().stop().destroy();
    }

    /** Waits for the login callback; a bind page opened instead is filled in first (closing it gives the callback). */
    private void enterGame(int callbackCount) throws InterruptedException {
        Intent[] bind = new Intent[1];
        await(() -> callbacks >= callbackCount || (bind[0] = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()) != null
                && bind[0].getComponent().getClassName().equals(LSBindInfoActivity.class.getName()));
        if (callbacks >= callbackCount) {
            return;
        }
        ActivityController<LSBindInfoActivity> controller = Robolectric.buildActivity(LSBindInfoActivity.class, started(LSBindInfoActivity.class)).setup();
        LSBindInfoActivity page = controller.get();
        if (view(page, "ls_ll_input_phone").isShown()) {
            String phone = System.getProperty("example.bindPhone");
            ((TextView) view(page, "ls_et_input_phone")).setText(phone);
            view(page, "ls_btn_next").performClick();
            await(() -> view(page, "ls_ll_input_code").isShown() || text(page, "ls_tv_error_tips").length() > 0);
            ((CodeEditView) view(page, "ls_CodeEditView")).getEditText().setText(String.valueOf(server.smsCodes.get("idcard/" + phone)));
            await(() -> { view(page, "ls_btn_bind_code").performClick(); return page.isFinishing() || view(page, "ls_ll_input_id").isShown(); });
        }
        if (view(page, "ls_ll_input_id").isShown()) {
            ((TextView) view(page, "ls_et_id_name")).setText(System.getProperty("example.realName"));
            ((TextView) view(page, "ls_et_id_card")).setText(System.getProperty("example.idCard", "11010519491231002X"));
            view(page, "ls_btn_bind_id").performClick();
            await(page::isFinishing);
        }
        controller.pause().stop().destroy();
        JSONObject account = server.accounts.get(CoreData.getInstance().getUser().getAccount());
        System.out.println("Bind page closed; the server has phone " + account.optString("phone") + ", ID card " + account.optString("idcard_no"));
        await(() -> callbacks >= callbackCount);
    }

    /** Pays at the cashier, doing the cashier page's part (Robolectric runs no script): asks the result, calls SdkWeb.paycallback once paid. */
    private void pay(GameActivity game) throws Exception {
        LSOrder order = new LSOrder();
        order.setDmoney(Float.parseFloat(System.getProperty("example.amount", "6")));
        order.setDoid("game-" + System.currentTimeMillis());
        order.setDpid("gems_60");
        order.setDpname("60 gems");
        order.setDrid("role-1");
        order.setDsid("1");
        LSCore.getInstance().pay(game, order);
        Intent cashier = started(NoticeActivity.class);
        System.out.println("Cashier: " + cashier.getStringExtra("url_web_pay"));
        ActivityController<NoticeActivity> page = Robolectric.buildActivity(NoticeActivity.class, cashier).setup();
        if ("yes".equals(System.getProperty("example.paid", "no"))) {
            server.pay(order.getDosn());
        }
        String result = HttpClient.get("http://" + HostRotator.HOST_C + "/pay/result?osn=" + order.getDosn()).data;
        System.out.println("Cashier page asks the result: " + result);
        if (new JSONObject(result).getInt("code") == 0) {
            ((ProgressWebView.JsBridge) shadowOf((ProgressWebView) view(page.get(), "ls_notice_webview")).getJavascriptInterface("SdkWeb")).paycallback(result);
        } else {
            page.get().onBackPressed();
            System.out.println("Cashier closed unpaid");
        }
        await(() -> page.get().isFinishing());
        page.pause().stop().destroy();
    }

    private static Intent started(Class<?> type) throws InterruptedException {
        Intent[] next = new Intent[1];
        await(() -> {
            Intent intent = android.app.Service.class.isAssignableFrom(type)
                    ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()
                    : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            next[0] = intent != null && intent.getComponent().getClassName().equals(type.getName()) ? intent : null;
            return next[0] != null;
        });
        return next[0];
    }

    /** Runs the main looper (and real time, for the requests) until {@code done}, at most about 20 s. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static View view(Activity activity, String id) {
        return activity.findViewById(ResourceUtil2.getIdentifier(activity, "id", id));
    }

    private static String text(Activity activity, String id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    private static void click(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View button : found) {
            if (text.contentEquals(((TextView) button).getText())) {
                button.performClick();
            }
        }
    }
}
