/*
 * Builds a payment-result query request whose annotation names UrlOnlyParamsBuilder as its
 * builder. The constructor fills the inherited jhJson with the current user's token, id and name,
 * the current order id and a signature, then calls encryptGInfo("ginfo"). Every value is read from
 * SDKData when the object is constructed, so the user session and current order must be set there
 * before creating an instance.
 */
package com.brilerix.fxcenter.core.http.params;

import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.utils.AppUtils;
import com.brilerix.fxcenter.framework.utils.EncryptUtils;
import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;
import com.brilerix.fxcenter.pack.BaseRequest;
import com.brilerix.fxcenter.pack.JHSdkImpl;
import com.brilerix.fxcenter.pack.StringDecoder;
import com.brilerix.fxcenter.pack.UrlOnlyParamsBuilder;

import org.json.JSONException;

/**
 * 支付结果查询
 */
@HttpRequest(builder = UrlOnlyParamsBuilder.class, url = "https://sdk.example/search/index")
public class MPayQueryParam extends BaseRequest {
    public MPayQueryParam() {

        buildJunSInfo();
    }

    private void buildJunSInfo() {
        try {
            // A JSONException from any put is caught below, which leaves jhJson only partly filled
            // and skips encryptGInfo.
            jhJson.put("token", SDKData.getSdkUserToken());
            jhJson.put("uid", SDKData.getSdkUserId());
            jhJson.put("username", SDKData.getSdkUserName());
            jhJson.put("orderId", SDKData.getCurrentMPayOrder());
            jhJson.put("sign", buildSign(SDKData.getSdkUserId(), SDKData.getCurrentMPayOrder()));
            encryptGInfo("ginfo");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Concatenates, in order, partner id, SdkGID, referring package, host app version name, a
     * fixed decoded string, current Unix time in seconds, app key and then each argument, and
     * returns the lowercase MD5 hex of the result. Because the time has one-second resolution, two
     * calls with the same arguments within the same second give the same value.
     */
    private String querySign(String... args) {
        final StringBuilder sb = new StringBuilder();
        String source = "";
        sb.append(SDKData.getSdkPartnerID());
        sb.append(SDKData.getSdkGID());
        sb.append(SDKData.getSdkReferPkg());
        // Needs JHSdkImpl to have a current activity, because its package name selects whose
        // version name is read.
        sb.append(AppUtils.getAppVersionName(JHSdkImpl.getCurrentActivity().getPackageName()));
        sb.append(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        sb.append(String.valueOf(System.currentTimeMillis() / 1000));
        sb.append(SDKData.getSdkAppKey());

        for (String arg : args) {
            sb.append(arg);
        }
        source = sb.toString();
        return EncryptUtils.encryptMD5ToString(source).toLowerCase();
    }

}
