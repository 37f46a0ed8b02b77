/*
 * Builds the registration request for the annotated URL. The constructor puts the mobile, the
 * password and a sign made by buildSign from both into jhJson, then calls encryptGInfo with
 * "ginfo"; a JSONException is only printed.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;

import org.json.JSONException;

@HttpRequest(
        url = "https://ucenter.example/reg/index",
        builder = UrlOnlyParamsBuilder.class
)
public class RegisterRequest extends BaseRequest {

    public RegisterRequest(String mobile, String pwd) {
        buildJunSInfo(mobile, pwd);
    }

    private void buildJunSInfo(String mobile, String pwd) {
        try {
            jhJson.put("mobile", mobile);
            jhJson.put("password", pwd);
            jhJson.put("sign", buildSign(mobile , pwd));

            encryptGInfo("ginfo");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
