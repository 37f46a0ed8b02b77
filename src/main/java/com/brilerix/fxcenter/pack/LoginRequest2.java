/*
 * Builds a login request body: the constructor puts the username, the password and a sign computed
 * from both into the inherited jhJson, then calls encryptGInfo with the key "ginfo". The request
 * URL and parameter builder come from the HttpRequest annotation. A JSONException is printed and
 * swallowed, so the object is still created with whatever fields were put before the failure.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;

import org.json.JSONException;

@HttpRequest(url = "https://ucenter.gamesdk.example/login/index", builder = UrlOnlyParamsBuilder.class)
public class LoginRequest2 extends BaseRequest {

    public LoginRequest2(String username, String password) {
        this.buildJunSInfo(username, password);
    }

    private void buildJunSInfo(String username, String password) {
        try {
            this.jhJson.put("username", username);
            this.jhJson.put("password", password);
            this.jhJson.put("sign", this.buildSign(username, password));
            this.encryptGInfo("ginfo");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
