package com.fenterex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.model.init.GameData;
import com.fenterex.lib.utils.ZipString;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import ls.LsServer;
import server.StubServer;

/** The rules the LS jobs rest on: the body cipher, ZipString config values, the one account key, host fail-over. */
@RunWith(RobolectricTestRunner.class)
public class LSRulesTest {

    @Test
    public void bodiesEncryptedWithTheConfiguredAppkeyAreUnderstoodByTheServer() throws Exception {
        LsServer.start();
        StringCipher cipher = new TripleDesCipher(GameData.get(RuntimeEnvironment.getApplication()).getAppkey());
        HttpResult answer = HttpClient.post("http://" + HostRotator.HOST_A + "/user/login", cipher.encrypt("{\"account\":\"nobody\",\"pwd\":\"x\"}"));

        assertEquals("{\"code\":1,\"msg\":\"账号不存在\"}", cipher.decrypt(answer.data));
    }

    @Test
    public void zipStringConfigValuesDecodeAndNewOnesRoundTrip() {
        GameData config = GameData.get(RuntimeEnvironment.getApplication());

        assertEquals(Arrays.asList("1001", LsServer.APP_KEY), Arrays.asList(config.getAppid(), config.getAppkey()));
        assertEquals("{\"name\":\"张三\"}", ZipString.zipString2Json(ZipString.json2ZipString("{\"name\":\"张三\"}")));
        assertNull(ZipString.zipString2Json("not a zip"));
    }

    @Test
    public void everyAccountSpellingReadsAndWritesOneKey() {
        Context context = RuntimeEnvironment.getApplication();
        LocalStore.saveAccount(context, "13700000009");
        LocalStore.savePassword(context, "pwd-1");
        List<String> accounts = Arrays.asList(LocalStore.getAccount(context), LocalStore.getUserName(context), LocalStore.getPhone(context),
                LocalStore.getCurrentAccount(context), LocalStore.getLastAccount(context));

        assertEquals(Arrays.asList("13700000009", "13700000009", "13700000009", "13700000009", "13700000009"), accounts);
        assertEquals(Arrays.asList("pwd-1", "pwd-1"), Arrays.asList(LocalStore.getPassword(context), LocalStore.getLastPassword(context)));
    }

    @Test
    public void aTimedOutApiHostFailsOverToTheNextOne() throws Exception {
        LsServer server = LsServer.start();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        CoreData.getInstance().refreshSDKActivity(game);
        StubServer.handle(HostRotator.HOST_A, exchange -> { }); // sdk-api. takes the request and never answers
        String[] answer = new String[1];
        try {
            SdkApi.getInstance().reportWithFlag(game, "nobody", "x", false, response -> answer[0] = response);
            for (int i = 0; i < 600 && answer[0] == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals(HostRotator.HOST_B, HostRotator.getHosts().get(HostRotator.getIndex()));
            assertEquals("账号不存在", new JSONObject(answer[0]).getString("msg"));
        } finally {
            StubServer.handle(HostRotator.HOST_A, server);
            HostRotator.setIndex(0);
        }
    }
}
