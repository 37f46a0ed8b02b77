package com.pelterel.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.pelterel.account.activity.LoginActivity;
import com.pelterel.account.activity.LogoutActivity;
import com.pelterel.account.activity.NormalRegisterActivity;
import com.pelterel.account.activity.RegisterOptionActivity;
import com.pelterel.account.activity.RegisterPhoneActivity;
import com.pelterel.account.activity.VerifiedActivity;
import com.pelterel.account.ui.dialog.AntiAddictionDialog;
import com.pelterel.account.ui.dialog.ConfirmDlg;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.jolopay.JoloPay;
import com.pelterel.jolopay.utils.CommonPreferences;
import com.tordarex.home.activity.BeforeLoginActivity;
import com.tordarex.home.activity.InitTordaRexActivity;
import com.tordarex.home.bean.SdkForceUpdateConfig;
import com.tordarex.home.ui.widget.dialog.JoloGameUpdateDialog;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import cdn.CdnServer;

/** The account jobs, each through TordaRex as a game calls it, against the stand-in backend. */
public class TordaRexTest extends GameHost {

    @Test
    public void initHandsTheGameItsResult() {
        InitTordaRexActivity init = init();
        assertEquals(Activity.RESULT_OK, shadowOf(init).getResultCode());
        assertEquals("success", shadowOf(init).getResultIntent().getStringExtra(TordaRex.INIT_STATE));
        assertEquals("聚乐游戏", CommonPreferences.getData(app, JoloPay.SP_CP_FILE_NAME, "SP_CP_NAME_KEY", ""));
    }

    @Test
    public void aNewerGameVersionWithholdsTheInitResult() {
        server.update = new SdkForceUpdateConfig();
        server.update.setGameVersionInt(1000);
        server.update.setTooltip("新版本");
        TordaRex.initTordaRex(game, GAME_CODE);
        InitTordaRexActivity init = next(InitTordaRexActivity.class);
        await(() -> showing(JoloGameUpdateDialog.class) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(init.isFinishing());
        TordaRex.login(game);
        assertEquals(string("jolo_init_tip"), toast());
        assertNull(shadowOf(game).peekNextStartedActivityForResult());
    }

    /** Below Android 10 updating downloads the new game into the app's own Downloads folder, which other apps can't write, and installs it from there. */
    @Test
    public void theUpdateDownloadsIntoTheAppsOwnFolder() throws Exception {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        File folder = Files.createTempDirectory("jolo-cdn").toFile();
        Files.write(new File(folder, "yhg-2.0.apk").toPath(), "apk 2.0".getBytes(StandardCharsets.UTF_8));
        CdnServer cdn = new CdnServer(folder, 2);
        try {
            server.update = new SdkForceUpdateConfig();
            server.update.setGameVersionInt(1000);
            server.update.setDownloadUrl(cdn.getUrl() + "/yhg-2.0.apk");
            shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            TordaRex.initTordaRex(game, GAME_CODE);
            next(InitTordaRexActivity.class);
            await(() -> showing(JoloGameUpdateDialog.class) != null);
            click(showing(JoloGameUpdateDialog.class), "update_sure_tv");
            File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "yhg-2.0.apk");
            await(() -> "下载完成".equals(toast()));
            assertEquals("apk 2.0", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
            shadowOf(app).clearNextStartedActivities();
            click(showing(JoloGameUpdateDialog.class), "update_sure_tv");
            assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());
        } finally {
            cdn.stop();
        }
    }

    @Test
    public void initWaitsForThePrivacyAgreementAndRemembersIt() {
        TordaRex.initTordaRex(game, GAME_CODE, true);
        InitTordaRexActivity init = next(InitTordaRexActivity.class);
        assertEquals(View.VISIBLE, view(init, "privacy_agreement_ll").getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(init.isFinishing());
        click(init, "privacy_agreenment_agree_btn");
        assertEquals(Activity.RESULT_OK, shadowOf(done(init)).getResultCode());

        TordaRex.initTordaRex(game, GAME_CODE, true);
        assertEquals(View.GONE, view(done(next(InitTordaRexActivity.class)), "privacy_agreement_ll").getVisibility());
    }

    @Test
    public void loginRefusesAWrongPasswordAndReturnsTheSignedAccount() {
        LoginActivity login = login("alice", "wrong-password");
        await(() -> string("jolo_login_toast_pwd_error").equals(toast()));
        assertFalse(login.isFinishing());

        type(login, "login_pwd_et", "alice123");
        click(login, "login_btn");
        Intent result = shadowOf(done(login)).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("10001", result.getStringExtra(TordaRex.USER_ID));
        assertEquals("10001", server.sessions.get(result.getStringExtra(TordaRex.USER_SESSION)));
        assertTrue(result.getStringExtra(TordaRex.ACCOUNT).contains("\"user_code\":\"10001\""));
        assertEquals(1, result.getIntExtra(TordaRex.USER_REALNAME_TYPE, -1));
        assertEquals(Collections.singletonList("account -1 alice"), calls);
    }

    @Test
    public void aMinorIsStoppedByTheAntiAddictionNotice() {
        LoginActivity login = login("tom", "tom12345");
        await(() -> showing(AntiAddictionDialog.class) != null);
        assertTrue(text(showing(AntiAddictionDialog.class), "anti_addiction_content_tv").contains("未成年人"));
        assertFalse(login.isFinishing());
        assertTrue(calls.isEmpty());
    }

    @Test
    public void autoLoginUsesTheAccountRememberedFromTheLastRun() throws Exception {
        done(login("alice", "alice123"));
        restart();
        init();
        calls.clear();
        TordaRex.loginAuto(game);
        BeforeLoginActivity auto = next(BeforeLoginActivity.class);
        assertEquals("alice", text(auto, "jolo_auto_login_account_tv"));
        await(() -> !calls.isEmpty());
        assertEquals(Collections.singletonList("account -1 alice"), calls);
        auto.enterGame(null);
        assertEquals(Activity.RESULT_OK, shadowOf(done(auto)).getResultCode());
    }

    @Test
    public void switchingAccountSignsOutAndOffersTheLastAccount() {
        unlimited("bob");
        done(login("alice", "alice123"));
        TordaRex.logoff(game);
        assertNull(JoloAccoutUtil.getSessionId());
        LoginActivity login = next(LoginActivity.class);
        assertEquals("alice", text(login, "login_account_et"));
        type(login, "login_account_et", "bob");
        type(login, "login_pwd_et", "bob12345");
        click(login, "login_btn");
        done(login);
        assertEquals(Arrays.asList("account -1 alice", "account -1 bob"), calls);
    }

    @Test
    public void logoutConfirmsTheExit() {
        init();
        TordaRex.logout(game);
        LogoutActivity logout = next(LogoutActivity.class);
        click(logout, "logout_ok_btn");
        assertEquals(Activity.RESULT_OK, shadowOf(done(logout)).getResultCode());
    }

    /** The login screen's register page, its agreement accepted once the page has refused without it. */
    private RegisterOptionActivity registerPage(LoginActivity login) {
        click(login, "login_register_tv");
        RegisterOptionActivity options = next(RegisterOptionActivity.class);
        click(options, "register_n_btn");
        assertEquals(string("jolo_register_user_rule"), toast());
        click(options, "register_agree_checkbox");
        return options;
    }

    @Test
    public void registeringByNameSignsTheNewAccountIn() {
        server.newAccount.setAuthenRequired(0);
        server.newAccount.setTimeLimit((short) 0);
        init();
        TordaRex.login(game);
        LoginActivity login = next(LoginActivity.class);
        RegisterOptionActivity options = registerPage(login);
        click(options, "register_n_btn");
        NormalRegisterActivity register = next(NormalRegisterActivity.class);
        type(register, "reg_username_et", "carol1");
        type(register, "reg_pwd_et", "carol123");
        type(register, "reg_pwd2_et", "carol123");
        click(register, "reg_ok_btn");
        handBack(options, done(register));
        assertNotNull(server.account("carol1"));
        assertFalse(server.account("carol1").getPassword().contains("carol123"));

        click(showing(ConfirmDlg.class), "dlg_ok_btn");
        handBack(login, done(options));
        assertEquals(Activity.RESULT_OK, shadowOf(done(login)).getResultCode());
        assertEquals(Arrays.asList("account -1 carol1", "account -1 carol1"), calls);
    }

    @Test
    public void registeringByPhoneUsesTheSmsCode() {
        init();
        TordaRex.login(game);
        RegisterOptionActivity options = registerPage(next(LoginActivity.class));
        click(options, "register_phone_btn");
        RegisterPhoneActivity register = next(RegisterPhoneActivity.class);
        type(register, "reginput_code_et", smsCode(register, "reginputphone_et", "13900000009"));
        type(register, "reginput_pwd_et", "dave1234");
        type(register, "reginput2_pwd_et", "dave1234");
        click(register, "regok_btn");
        assertEquals(Activity.RESULT_OK, shadowOf(done(register)).getResultCode());
        assertEquals("13900000009", server.account("13900000009").getBindphone());
        assertEquals(Collections.singletonList("account -1 13900000009"), calls);
    }

    @Test
    public void aForgottenPasswordIsResetByTheBoundPhone() {
        init();
        TordaRex.login(game);
        LoginActivity login = next(LoginActivity.class);
        click(login, "login_forget_pwd_tv");
        RegisterPhoneActivity reset = next(RegisterPhoneActivity.class);
        type(reset, "reginput_code_et", smsCode(reset, "reginputphone_et", "13800000001"));
        type(reset, "reginput_pwd_et", "newpass1");
        type(reset, "reginput2_pwd_et", "newpass1");
        click(reset, "regok_btn");
        done(reset);
        assertEquals(string("jolo_resetpwd_suc"), toast());

        type(login, "login_account_et", "13800000001");
        type(login, "login_pwd_et", "newpass1");
        click(login, "login_btn");
        done(login);
        assertEquals(Collections.singletonList("account -1 alice"), calls);
    }

    @Test
    public void realNameVerificationRefusesABadIdCardAndPassesAGoodOne() {
        unlimited("bob");
        done(login("bob", "bob12345"));
        TordaRex.doVerified(game);
        VerifiedActivity verified = next(VerifiedActivity.class);
        Dialog form = ((DialogFragment) verified.getFragmentManager().findFragmentByTag("VerifiedDialogFragment")).getDialog();
        type(form, "verified_name_et", "王小明");
        type(form, "verified_idcard_et", "110105194912310021");
        click(form, "verified_submit_btn");
        await(() -> "姓名或身份证号码不正确".equals(toast()));
        assertFalse(verified.isFinishing());

        type(form, "verified_idcard_et", "11010519491231002X");
        click(form, "verified_submit_btn");
        Intent result = shadowOf(done(verified)).getResultIntent();
        assertEquals(1, result.getIntExtra(TordaRex.USER_REALNAME_TYPE, -1));
        assertEquals("1949-12-31", result.getStringExtra(TordaRex.USER_INFORMATION_BIRTH));

        TordaRex.doVerified(game);
        assertEquals(string("jolo_verified_passed"), toast());
        assertNull(shadowOf(game).peekNextStartedActivityForResult());
    }
}
