/*
 * Builds a request that verifies a change of the bound mobile number. It fills the inherited
 * jhJson with the submitted codes plus the current SDK user's name, token and a sign, then calls
 * encryptGInfo with "ginfo". The annotation's builder keeps the request URL free of query
 * parameters.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;

import org.json.JSONException;

@HttpRequest(builder = UrlOnlyParamsBuilder.class, url = "https://ucenter.sdkservice.example/delbind/newverify")
public class DelBindVerifyRequest extends BaseRequest {
    public DelBindVerifyRequest(String userName, String bindMobile, String code) {
        super();
        buildJunSInfo(userName, bindMobile, code);
    }

    private void buildJunSInfo(String userName, String bindMobile, String code) {
        try {
            // Goes by position, not name: the userName argument is stored under "mobile" and
            // bindMobile under "oldCode", so callers must pass them in that order.
            jhJson.put("mobile", userName);
            jhJson.put("oldCode", bindMobile);
            jhJson.put("code", code);
            jhJson.put("username", SDKData.getSdkUserName());
            jhJson.put("token", SDKData.getSdkUserToken());
            // The sign uses the SDK user name from SDKData rather than the userName argument,
            // together with bindMobile and code.
            jhJson.put("sign", buildSign(SDKData.getSdkUserName(), bindMobile, code));
            encryptGInfo("ginfo");
        } catch (JSONException e) {
            // If any put throws, the trace is printed, encryptGInfo is skipped and the constructor
            // still returns.
            e.printStackTrace();
        }
    }


}
