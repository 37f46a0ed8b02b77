/*
 * Takes no arguments: the body holds only the current SDK user's username and token plus a sign
 * over the username, then encryptGInfo is called with the key ginfo.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;

import org.json.JSONException;

@HttpRequest(url = "https://ucenter.sdk-platform.example/delbind/code", builder = UrlOnlyParamsBuilder.class)
public class SendPhoneCodeRequest extends BaseRequest {

    public SendPhoneCodeRequest() {
        buildJunSInfo();
    }

    private void buildJunSInfo() {
        try {
            jhJson.put("username", SDKData.getSdkUserName());
            jhJson.put("token", SDKData.getSdkUserToken());
            jhJson.put("sign", buildSign(SDKData.getSdkUserName()));
            encryptGInfo("ginfo");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
