/*
 * Builds the heartbeat request body from the current SDK user's name, uid and token, the interval
 * and a signature over the uid. It then passes it to encryptGInfo under the key ginfo.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;

import org.json.JSONException;

@HttpRequest(
        url = "https://ucenter.gamesdk.example/heartbeat/index",
        builder = UrlOnlyParamsBuilder.class)
public class UserInfoRequest extends BaseRequest {

    public UserInfoRequest(int actioncode) {
        this.buildJunSInfo(actioncode);
    }

    private void buildJunSInfo(int actioncode) {

        try {
            jhJson.put("username", SDKData.getSdkUserName());
            jhJson.put("uid", SDKData.getSdkUserId());
            jhJson.put("token", SDKData.getSdkUserToken());
            // The interval is whatever the caller passes, which SdkManager sets to its retry
            // delay.
            jhJson.put("interval", actioncode);
            jhJson.put("sign", buildSign(SDKData.getSdkUserId()));

            this.encryptGInfo("ginfo");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
