/*
 * Builds the token request body: the annotation sends it through UrlOnlyParamsBuilder to a fixed
 * endpoint. The constructor fills the inherited jhJson with the supplied values, adds a signature
 * and then calls encryptGInfo("ginfo").
 */
package com.brilerix.fxcenter.pack;

import android.text.TextUtils;

import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;

import org.json.JSONException;

@HttpRequest(
        builder = UrlOnlyParamsBuilder.class,
        url = "https://ucenter.example/client/token"
)
public class TokenRequest extends BaseRequest {

    public TokenRequest(String accessToken,
                        String appSecret,
                        String currTime,
                        String channelId) {
        // The body is complete once the constructor returns, so later changes to the inputs have
        // no effect on it.
        buildJunSInfo(accessToken, appSecret, currTime, channelId);
    }

    /**
     * Each argument is stored only if non-empty, under keys that differ from the parameter names:
     * accessToken goes under "uid", appSecret under "username", currTime under "token" and
     * channelId under "sn". The "sign" entry is added after these four and before encryptGInfo. A
     * JSONException is only printed, so the request can still be sent with a partly filled body.
     */
    private void buildJunSInfo(String accessToken, String appSecret, String currTime, String channelId) {
        try {


            if (!TextUtils.isEmpty(accessToken))
                jhJson.put("uid", accessToken);

            if (!TextUtils.isEmpty(appSecret))
                jhJson.put("username", appSecret);

            if (!TextUtils.isEmpty(currTime))
                jhJson.put("token", currTime);

            if (!TextUtils.isEmpty(channelId))
                jhJson.put("sn", channelId);

            jhJson.put("sign", buildSign());

            encryptGInfo("ginfo");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
