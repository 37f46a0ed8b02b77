package com.pelterel.jolopay;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * 用聚乐公钥校验服务器返回内容的 RSA 签名(SHA1WithRSA)
 */
public class RsaCheck {
    private static final String SIGN_ALGORITHMS = "SHA1WithRSA";

    /**
     * @param content   签名的内容
     * @param sign      Base64 编码的签名
     * @param publicKey Base64 编码的 X509 公钥
     * @return 签名有效时返回 true, 其他情况(包括参数为空、格式错误)返回 false
     */
    public static boolean doCheck(String content, String sign, String publicKey) {
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            byte[] encodedKey = Base64.decode(publicKey, Base64.DEFAULT);
            PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));

            Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
            signature.initVerify(pubKey);
            signature.update(content.getBytes("UTF-8"));
            return signature.verify(Base64.decode(sign, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
