package com.ixvelio.gamble.proxy;

import static com.fensatia.channel.youxifan.YouXiFanTest.await;
import static com.fensatia.channel.youxifan.YouXiFanTest.listener;
import static com.fensatia.channel.youxifan.YouXiFanTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.os.Build;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.fensatia.channel.youxifan.YouXiFan;
import com.fensatia.channel.youxifan.YouXiFanTest;
import com.ixvelio.gamble.proxy.callbacks.IInitListener;
import com.ixvelio.gamble.proxy.proxy.ChannelProxyLoader;
import com.ixvelio.gamble.proxy.utils.ApiRequestSigner;
import com.ixvelio.gamble.proxy.utils.CryptoUtil;
import com.ixvelio.gamble.proxy.utils.SpUtil2;
import com.ixvelio.gamble.proxy.views.GambleAgreementDialog;
import com.mt.yhg.main.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import gamble.ProxyServer;

/** GambleSDK's own part, as a game starts it: config, init with its notice and update answers, agreement, request cipher. */
@RunWith(RobolectricTestRunner.class)
public class GambleSDKTest {
    ProxyServer proxy;
    Application app;
    Activity game;
    final Queue<String> calls = new ConcurrentLinkedQueue<>();

    @Before
    public void setUp() throws Exception {
        YouXiFanTest.newProcess();
        proxy = ProxyServer.start();
        app = RuntimeEnvironment.getApplication();
        GambleSDK.getInstance().onApplicationAttachBaseContext(app, app);
        GambleSDK.getInstance().onApplicationCreate(app);
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        proxy.notice = proxy.update = proxy.h5Url = "";
    }

    /** The text of the view with this id in the newest dialog shown. */
    private static String text(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || dialog.findViewById(id) == null ? null : ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void bootstrapReadsTheEncryptedConfigAndLoadsYouXiFan() {
        assertTrue(ChannelProxyLoader.getInstance().getChannelProxy(app) instanceof YouXiFan);
        assertEquals("61401", GambleSDK.getInstance().getPackageID());
        assertEquals(614, GambleSDK.getInstance().getChannelID());
    }

    @Test
    public void initAsksTheProxyServerAndHandsOnItsAnswer() throws Exception {
        proxy.h5Url = "https://h5.example/yhg";
        GambleSDK.getInstance().init(game, listener(IInitListener.class, calls));
        assertEquals("onSuccess: {\"gamble_H5_URL\":\"https:\\/\\/h5.example\\/yhg\"}", next(calls));
        assertEquals("1001", proxy.devices.values().iterator().next().getString("game_id"));
    }

    /** Below Android 6 there are no permissions to ask for; init still reaches the channel and the game hears its answer. */
    @Test
    public void initBelowAndroid6StillInitialisesTheChannel() throws Exception {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.LOLLIPOP_MR1);
        GambleSDK.getInstance().init(game, listener(IInitListener.class, calls));
        assertTrue(next(calls).startsWith("onSuccess: "));
    }

    @Test
    public void maintenanceNoticeStopsInit() {
        proxy.notice = "停服维护至10:00";
        proxy.devices.clear();
        GambleSDK.getInstance().init(game, listener(IInitListener.class, calls));
        await(() -> proxy.notice.equals(text(R.id.gamble_dialog_content)));
        assertEquals("公告", text(R.id.gamble_dialog_title));
        assertTrue(calls.isEmpty());
        assertTrue(proxy.devices.isEmpty());
    }

    @Test
    public void forcedUpdateDownloadsTheNewGameInsteadOfFinishingInit() {
        proxy.update = "https://api.proxy-server.example/yhg-1.1.apk";
        proxy.updateVersion = "1.1";
        GambleSDK.getInstance().init(game, listener(IInitListener.class, calls));
        await(() -> "发现游戏新版本".equals(text(R.id.gamble_dialog_title)));
        ShadowDialog.getLatestDialog().findViewById(R.id.gamble_dialog_ensure).performClick();

        assertEquals("游戏更新", text(R.id.gamble_dialog_title));
        DownloadManager.Request download = shadowOf(app.getSystemService(DownloadManager.class)).getRequest(SpUtil2.getLong(game, "UPDATE_APK", 0));
        assertEquals(proxy.update, shadowOf(download).getUri().toString());
        assertTrue(shadowOf(download).getDestination().getPath().endsWith("/Download/61401-1.1.apk"));
        assertTrue(calls.isEmpty());
    }

    @Test
    public void agreementDialogLinksBothTermsAndFetchesTheirText() {
        GambleAgreementDialog agreement = new GambleAgreementDialog(game).BuildDialog(false, listener(GambleAgreementDialog.GambleDialogListener.class, calls));
        agreement.show();
        TextView content = agreement.findViewById(R.id.gamble_dialog_content);
        Spanned text = (Spanned) content.getText();
        List<String> links = new ArrayList<>();
        for (ClickableSpan link : text.getSpans(0, text.length(), ClickableSpan.class)) {
            links.add(text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
        }
        assertEquals(List.of("用户协议", "隐私政策"), links);
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(content);
        assertEquals("https://docs.example/yhxy/index.html", shadowOf(game).getNextStartedActivity().getDataString());
        agreement.findViewById(R.id.gamble_dialog_ensure).performClick();
        assertEquals("ensure", next(calls));

        agreement.getAgreement(game, "用户协议", 1);
        await(() -> "用户协议".equals(text(R.id.gamble_dialog_title)));
        assertTrue(text(R.id.gamble_dialog_content), text(R.id.gamble_dialog_content).contains("game_id 1001"));
    }

    /** What HttpRequestUtil sends and gets back: zero-padded AES whose key only its own protocol_id gives. */
    @Test
    public void requestCipherOpensWithItsOwnProtocolIdAtAnyLength() {
        for (String json : new String[]{"{\"ct\":\"role12\"}", "{\"ct\":\"role123\"}", "{\"role_name\":\"勇者·三服\"}"}) {
            Map<String, String> sealed = ApiRequestSigner.buildParams(json);
            assertTrue(sealed.get("data").matches("([0-9a-f]{32})+"));
            assertEquals(json, ApiRequestSigner.encryptPayload(sealed.get("data"), sealed.get("protocol_id")).trim());
            assertNotEquals(json, String.valueOf(ApiRequestSigner.encryptPayload(sealed.get("data"), CryptoUtil.md5(json))).trim());
        }
    }
}
