/*
 * Fills the request body for the current SDK user with a phone number, a code, the username and
 * token, and a sign over the username and code, then calls encryptGInfo with the key ginfo.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;

import org.json.JSONException;

@HttpRequest(url = "https://ucenter.sdk-platform.example/bind/verify", builder = UrlOnlyParamsBuilder.class)
public class BindPhoneRequest extends BaseRequest {

    public BindPhoneRequest(String phone, String code) {
        buildJunSInfo(phone, code);
    }

    private void buildJunSInfo(String phone, String code) {
        try {
            jhJson.put("mobile", phone);
            jhJson.put("code", code);
            jhJson.put("username", SDKData.getSdkUserName());
            jhJson.put("token", SDKData.getSdkUserToken());
            jhJson.put("sign", buildSign(SDKData.getSdkUserName(), code));
            encryptGInfo("ginfo");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
