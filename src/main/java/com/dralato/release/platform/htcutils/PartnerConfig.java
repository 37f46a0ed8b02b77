package com.dralato.release.platform.htcutils;

import android.content.Context;

import com.dralato.release.api.Url;
import com.dralato.release.util.SDKUtils;
import com.pelterel.jolopay.JoloRechargeActivity;

/**
 * 聚乐支付的合作方配置
 */
public class PartnerConfig {

    /**
     * 聚乐支付结果的服务器通知地址
     */
    public static String CP_NOTIFY_URL = Url.BASE_URL + "platform/htc/notify";

    /**
     * 聚乐公钥，校验支付结果(与聚乐SDK JoloPayActivity 使用的相同)
     */
    public static String JOLO_PUBLIC_KEY(Context context) {
        return JoloRechargeActivity.JOLO_PUBLIC_KEY;
    }

    /**
     * 游戏的订单签名私钥(PKCS8, Base64)，meta-data HTC_PRIVATE_KEY，值为 "HTC_PRIVATE_KEY:私钥"
     */
    public static String CP_PRIVATE_KEY_PKCS8(Context context) {
        return SDKUtils.getMeteData(context, "HTC_PRIVATE_KEY");
    }
}
