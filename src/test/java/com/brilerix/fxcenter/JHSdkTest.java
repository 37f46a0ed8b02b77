package com.brilerix.fxcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.brilerix.fxcenter.core.api.JHPrivacyActivity;
import com.brilerix.fxcenter.core.api.JHSdkApi;
import com.brilerix.fxcenter.core.api.JHSdkApplication;
import com.brilerix.fxcenter.core.api.callback.JHCallback;
import com.brilerix.fxcenter.framework.common.ResUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import jh.JhServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = JHSdkApplication.class)
public class JHSdkTest {

    /** What a game's JHCallback was handed: "ok:<json>" or "fail:<code>:<msg>". */
    static class Result implements JHCallback {
        String value;
        public void onSuccess(String json) { value = "ok:" + json; }
        public void onFail(int code, String msg) { value = "fail:" + code + ":" + msg; }
    }

    static String await(Result result) throws InterruptedException {
        for (int i = 0; i < 300 && result.value == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return result.value;
    }

    /** The game inits (the player agrees to the privacy terms) and logs in with an account the stand-in holds. */
    @Test
    public void initAndLoginAgainstTheStandIn() throws Exception {
        JhServer server = JhServer.start();
        server.appKeys.put("1001", "jh-test-app-key");
        server.register("alice", "secret1", "");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();

        Result init = new Result();
        JHSdkApi.getInstance().sdkInit(game, "jh-test-app-key", init);
        ShadowActivity.IntentForResult privacy = shadowOf(game).getNextStartedActivityForResult();
        JHPrivacyActivity consent = Robolectric.buildActivity(JHPrivacyActivity.class, privacy.intent).setup().get();
        consent.findViewById(ResUtil.getID("jh_privacy_accept", consent)).performClick();
        JHSdkApi.getInstance().sdkOnActivityResult(game, privacy.requestCode, shadowOf(consent).getResultCode(), shadowOf(consent).getResultIntent());
        String initResult = await(init);
        assertNotNull(initResult);
        assertEquals("ok", initResult.substring(0, 2));

        Result login = new Result();
        JHSdkApi.getInstance().sdkLogin(game, login);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog account = ShadowDialog.getLatestDialog();
        ((EditText) account.findViewById(ResUtil.getID("jh_account_edit", game))).setText("alice");
        ((EditText) account.findViewById(ResUtil.getID("jh_pwd_edit", game))).setText("secret1");
        ((CheckBox) account.findViewById(ResUtil.getID("jh_agree_check", game))).setChecked(true);
        account.findViewById(ResUtil.getID("jh_login_btn", game)).performClick();
        String loginResult = await(login);
        assertEquals("ok", loginResult.substring(0, 2));
        JSONObject user = new JSONObject(loginResult.substring(3));
        assertEquals("alice", user.getString("username"));
        assertEquals("alice", server.tokens.get(user.getString("token")));
    }
}
