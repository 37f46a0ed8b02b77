package com.pelterel.jolopay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.GridView;

import com.alipay.sdk.app.PayTask;
import com.pelterel.jolopay.utils.JoloPayJoloOrder;
import com.pelterel.jolopay.views.JoloPayChannelAdapter;
import com.pelterel.sdk.GameHost;
import com.pelterel.sdk.TordaRex;

import org.junit.Test;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;

import jolo.JoloServer;

/** The cashier (TordaRex.startPay) and the G宝 recharge, for alice signed in; orders stay unpaid unless paid here. */
public class JoloPayTest extends GameHost {

    /** The game's order for 6 yuan, signed with the game's key as its server would, handed to TordaRex.startPay. */
    private JoloPayActivity cashier() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair gameKey = generator.generateKeyPair();
        server.gameKeys.put(GAME_CODE, Base64.getEncoder().encodeToString(gameKey.getPublic().getEncoded()));
        done(login("alice", "alice123"));
        String order = new JoloPayJoloOrder("yhg", GAME_CODE, "G-1", "P60", "60钻石", "60 diamonds", "600", "",
                "10001", server.sessions.keySet().iterator().next()).toJsonOrder();
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initSign(gameKey.getPrivate());
        signature.update(order.getBytes("UTF-8"));
        TordaRex.startPay(game, order, Base64.getEncoder().encodeToString(signature.sign()));
        return next(JoloPayActivity.class);
    }

    /** Taps the pay channel of this name once the channel list has come. */
    private static void choose(Activity screen, String channel) {
        await(() -> rows(screen, "pay_channel_lv").getCount() > 0);
        for (int i = 0; i < rows(screen, "pay_channel_lv").getCount(); i++) {
            if (channel.equals(((JoloPayChannelAdapter.ViewItem) rows(screen, "pay_channel_lv").getItem(i)).channel)) {
                tapRow(screen, "pay_channel_lv", i);
                return;
            }
        }
    }

    @Test
    public void anOrderWithoutANotifyUrlKeepsItsUserAndSession() {
        JoloPayJoloOrder order = new JoloPayJoloOrder(new JoloPayJoloOrder("yhg", GAME_CODE, "G-1", "P60", "60钻石", "60 diamonds", "600", null,
                "10001", "s-1").toJsonOrder());
        assertEquals("10001", order.getUsercode());
        assertEquals("s-1", order.getSessionid());
    }

    @Test
    public void anOrderLeftUnpaidComesBackCancelled() throws Exception {
        JoloPayActivity cashier = cashier();
        choose(cashier, "2_ALIPAY");
        await(() -> server.orders.size() == 1);
        cashier.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(done(cashier)).getResultCode());
        assertFalse(server.orders.values().iterator().next().paid);
        assertEquals("pay 0", calls.get(calls.size() - 1));
    }

    @Test
    public void anOrderPaidFromTheGbaoBalanceReturnsTheSignedResult() throws Exception {
        server.account("alice").setCurrency(10000L);
        JoloPayActivity cashier = cashier();
        choose(cashier, "0_GB");
        await(() -> text(cashier, "jolopay_gbao_price_tv").startsWith("100.0 "));
        click(cashier, "jolopay_pay_submit_ok");
        Intent result = shadowOf(done(cashier)).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(cashier).getResultCode());
        assertTrue(result.getStringExtra(TordaRex.PAY_RESP_ORDER).contains("\"game_order_id\":\"G-1\""));
        assertEquals(9400, result.getIntExtra("pay_resp_gbao", -1));
        assertEquals("pay -1", calls.get(calls.size() - 1));
    }

    @Test
    public void aGbaoShortfallUnderOneYuanIsShownInFull() throws Exception {
        server.account("alice").setCurrency(550L);
        JoloPayActivity cashier = cashier();
        choose(cashier, "0_GB");
        await(() -> text(cashier, "jolopay_gbao_price_tv").startsWith("5.5 "));
        assertEquals("G宝余额不足，还需充值0.5 G宝", text(cashier, "jolopay_gbao_warning_tv"));
    }

    @Test
    public void theWechatH5PageIsNotOpenedOnASignatureJolosKeyRefuses() throws Exception {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = wechat.packageName;
        shadowOf(app.getPackageManager()).installPackage(wechat);
        JoloPayActivity cashier = cashier();
        choose(cashier, "7_WEIXINH5");
        await(() -> server.orders.size() == 1 && showing(ProgressDialog.class) == null);
        assertNull(shadowOf(game).peekNextStartedActivityForResult());
        assertFalse(cashier.isFinishing());
    }

    @Test
    public void aRechargePaidThroughAlipayRaisesTheBalance() {
        done(login("alice", "alice123"));
        click(centre("ll_float_personalcenter_right"), "recharge_tv");
        JoloRechargeActivity recharge = next(JoloRechargeActivity.class);
        GridView amounts = (GridView) view(recharge, "jolopay_recharge_amount_gv");
        amounts.performItemClick(amounts.getAdapter().getView(0, null, amounts), 0, 0);
        PayTask.setPaid(true);
        try {
            choose(recharge, "2_ALIPAY");
            await(() -> server.orders.size() == 1);
            JoloServer.Order order = server.orders.values().iterator().next();
            assertEquals(1000, order.amount);
            server.pay(order.joloOrderId);
            assertEquals(1000, shadowOf(done(recharge)).getResultIntent().getIntExtra("recharge_resp_gbao", -1));
        } finally {
            PayTask.setPaid(false);
        }
    }
}
