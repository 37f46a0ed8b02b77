/*
 * Builds a verification request for the annotated endpoint. The constructor puts mobile, code and
 * a buildSign signature into jhJson, then calls encryptGInfo with "ginfo". The builder sends only
 * URL parameters.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;

import org.json.JSONException;

@HttpRequest(url = "https://ucenter.platform.example/mobile/verify", builder = UrlOnlyParamsBuilder.class)
public class VerifyRequest extends BaseRequest {

    public VerifyRequest(String username, String token) {
        this.buildJunSInfo(username, token);
    }

    /**
     * 信息组装.
     */
    private void buildJunSInfo(String username, String token) {
        try {
            jhJson.put("mobile", username);
            jhJson.put("code", token);
            jhJson.put("sign", buildSign(username, token));
            encryptGInfo("ginfo");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
