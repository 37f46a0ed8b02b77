package com.dralato.release.platform.htcutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fensatia.channel.youxifan.YouXiFanTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The HTC platform's pay rules: the order signature it makes and the pay result it reads. */
@RunWith(RobolectricTestRunner.class)
public class HtcUtilsTest {

    @Test
    public void orderSignatureChecksOnlyWithTheGamesKeyAndUnchangedContent() {
        Context app = RuntimeEnvironment.getApplication();
        String order = "{\"game_code\":\"1001\",\"game_order_id\":\"GB1\",\"amount\":\"600\",\"product_name\":\"60金币\"}";
        String sign = RsaSign.sign(order, PartnerConfig.CP_PRIVATE_KEY_PKCS8(app));
        assertTrue(RsaSign.doCheck(order, sign, YouXiFanTest.GAME_PUBLIC_KEY));
        assertFalse(RsaSign.doCheck(order.replace("600", "1"), sign, YouXiFanTest.GAME_PUBLIC_KEY));
        assertFalse(RsaSign.doCheck(order, sign, PartnerConfig.JOLO_PUBLIC_KEY(app)));
        assertNull(RsaSign.sign(order, "not a key"));
    }

    @Test
    public void resultOrderReadsJolosPayResultAndNothingFromAnUnreadableOne() {
        ResultOrder paid = new ResultOrder("{\"jolo_order_id\":\"J7\",\"game_order_id\":\"GB1\",\"real_amount\":\"500\","
                + "\"result_code\":200,\"result_msg\":\"支付成功\"}");
        assertEquals("J7", paid.getJoloOrderID());
        assertEquals("500", paid.getRealAmount());
        assertEquals(200, paid.getResultCode());
        assertEquals("支付成功", paid.getResultMsg());
        assertEquals(0, new ResultOrder("支付失败").getResultCode());
    }
}
