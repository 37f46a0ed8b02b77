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
            jhJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SDKData.getSdkUserName());
            jhJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SDKData.getSdkUserId());
            jhJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SDKData.getSdkUserToken());
            jhJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), actioncode);
            jhJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), buildSign(SDKData.getSdkUserId()));

            this.encryptGInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
