package com.brilerix.fxcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import com.brilerix.fxcenter.core.api.JHSdkApi;
import com.brilerix.fxcenter.core.api.JHSdkApplication;
import com.brilerix.fxcenter.core.api.callback.JHCallback;
import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.safe.JHEncrypt;
import com.brilerix.fxcenter.framework.xbus.Bus;
import com.brilerix.fxcenter.framework.xbus.annotation.BusReceiver;
import com.brilerix.fxcenter.pack.StringDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jh.JhServer;

/** The rules the JH jobs rest on: the bus, the ciphers, the request signature and the SDK's stored data. */
@RunWith(RobolectricTestRunner.class)
@Config(application = JHSdkApplication.class)
public class JHRulesTest {

    public static class Event {
    }

    public static class LoginEvent extends Event {
    }

    public static class Receiver {
        final List<String> got = Collections.synchronizedList(new ArrayList<>());

        @BusReceiver
        public void onAny(Event event) {
            got.add("any " + event.getClass().getSimpleName() + (Looper.myLooper() == Looper.getMainLooper() ? " on main" : ""));
        }

        @BusReceiver(mode = Bus.EventMode.Sender)
        public void onLogin(LoginEvent event) {
            got.add("login");
        }
    }

    /** An event reaches each registered method taking its class or a supertype, once; Main-mode methods run on the main thread. */
    @Test
    public void busDeliversByType() throws Exception {
        Receiver receiver = new Receiver();
        Bus.getDefault().register(receiver);
        Bus.getDefault().register(receiver);
        try {
            Bus.getDefault().post(new LoginEvent());
            Bus.getDefault().post(new Event());
            Bus.getDefault().post("not an event");
            Collections.sort(receiver.got);
            assertEquals(List.of("any Event on main", "any LoginEvent on main", "login"), receiver.got);

            receiver.got.clear();
            Thread sender = new Thread(() -> Bus.getDefault().post(new LoginEvent()));
            sender.start();
            sender.join();
            assertEquals(List.of("login"), receiver.got);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(List.of("login", "any LoginEvent on main"), receiver.got);
        } finally {
            Bus.getDefault().unregister(receiver);
        }
        Bus.getDefault().post(new Event());
        assertEquals(2, receiver.got.size());
    }

    /** Request bodies round-trip under the SDK key; a reply is read only with the key of the host it came from. */
    @Test
    public void jhEncryptRoundTripAndHostKeys() {
        String json = "{\"username\":\"张三\",\"amount\":\"6\"}";
        String body = JHEncrypt.encryptInfo(json);
        assertNotEquals(json, body);
        assertEquals(json, JHEncrypt.decryptInfo(body));
        String reply = JHEncrypt.encryptDInfo("sdk.example", "", json);
        assertEquals(json, JHEncrypt.decryptDInfo("sdk.example", "", reply));
        assertNotEquals(json, JHEncrypt.decryptDInfo("ucenter.example", "", reply));
        assertEquals("", JHEncrypt.decryptInfo("not a cipher text"));
        assertEquals("", JHEncrypt.encryptInfo(null));
    }

    /** Requests are signed with the appKey the game passes to sdkInit: another key than the server's is refused and init fails. */
    @Test
    public void requestsSignedWithAnotherAppKeyAreRefused() throws Exception {
        JhServer.start().appKeys.put("1001", "jh-test-app-key");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        SDKData.setIsAgreeDone(1);
        String[] result = new String[1];
        JHSdkApi.getInstance().sdkInit(game, "another-key", new JHCallback() {
            public void onSuccess(String json) { result[0] = "ok " + json; }
            public void onFail(int code, String msg) { result[0] = code + " " + msg; }
        });
        JHSdkTest.await(() -> result[0] != null);
        assertTrue(result[0], result[0].startsWith("101 ") && result[0].contains("签名错误"));
    }

    /** StringFog: each data byte XORed with the key repeated over it, read as UTF-8; empty arrays give "". */
    @Test
    public void stringFogDecoding() {
        byte[] key = {0x15, 0x7f, 0x3a};
        byte[] data = "jh_login_btn 登录".getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < data.length; i++) {
            data[i] ^= key[i % key.length];
        }
        assertEquals("jh_login_btn 登录", StringDecoder.decode(data, key));
        assertEquals("", StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /** Consent and the ball's place outlive a restart and a logout; the user's session and order do not. */
    @Test
    public void sdkDataPersistence() {
        assertTrue(SDKData.getSdkFirstActive());
        assertEquals(-1, SDKData.getFWLastX());
        SDKData.setIsAgreeDone(1);
        SDKData.setFwLastX(40);
        SDKData.setSdkUserToken("token-1");
        SDKData.setSdkGID("1001");
        SDKData.cleanUserData();
        assertEquals("", SDKData.getSdkUserToken());
        assertEquals("1001", SDKData.getSdkGID());

        SDKData.setSdkUserToken("token-2");
        SDKData.init(RuntimeEnvironment.getApplication()); // the next start of the app
        SDKData.cleanSDKData();
        assertEquals(1, SDKData.getIsAgreeDone());
        assertEquals(40, SDKData.getFWLastX());
        assertEquals("", SDKData.getSdkUserToken());
        assertEquals("", SDKData.getSdkGID());
    }
}
