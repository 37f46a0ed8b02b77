package com.dralato.release.platform.htcutils;

import android.util.Base64;

import com.pelterel.jolopay.RsaCheck;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 订单签名与支付结果验签(SHA1WithRSA)
 */
public class RsaSign {
    private static final String SIGN_ALGORITHMS = "SHA1WithRSA";

    /**
     * @param content    签名的内容
     * @param privateKey Base64 编码的 PKCS8 私钥
     * @return Base64 编码的签名，失败时返回 null
     */
    public static String sign(String content, String privateKey) {
        try {
            PrivateKey priKey = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
            signature.initSign(priKey);
            signature.update(content.getBytes("UTF-8"));
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 用聚乐公钥校验，与聚乐SDK的校验相同
     */
    public static boolean doCheck(String content, String sign, String publicKey) {
        return RsaCheck.doCheck(content, sign, publicKey);
    }
}
