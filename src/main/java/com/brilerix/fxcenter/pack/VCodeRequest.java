/*
 * Builds a request body from the stored SDK session's user name, user id and token, plus the two
 * constructor arguments. The first argument is stored as "realName" and the second as "idCard".
 * The sign is computed from the user name, the user id and the second argument. encryptGInfo is
 * then called with "ginfo", and a JSONException is printed and swallowed.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;

import org.json.JSONException;

/**
 * 验证码请求
 */
@HttpRequest(url = "https://ucenter.gamesdk.example/vcode/index", builder = UrlOnlyParamsBuilder.class)
public class VCodeRequest extends BaseRequest {

    public VCodeRequest(String mobile, String vcode) {
        this.buildJunSInfo(mobile, vcode);
    }

    private void buildJunSInfo(String username, String userid) {
        try {
            this.jhJson.put("username", SDKData.getSdkUserName());
            this.jhJson.put("uid", SDKData.getSdkUserId());
            this.jhJson.put("token", SDKData.getSdkUserToken());
            this.jhJson.put("realName", username);
            this.jhJson.put("idCard", userid);
            this.jhJson.put("sign", buildSign(SDKData.getSdkUserName(), SDKData.getSdkUserId(), userid));

            // encrypt
            this.encryptGInfo("ginfo");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
