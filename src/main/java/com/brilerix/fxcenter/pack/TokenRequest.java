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
        buildJunSInfo(accessToken, appSecret, currTime, channelId);
    }

    private void buildJunSInfo(String accessToken, String appSecret, String currTime, String channelId) {
        try {


            if (!TextUtils.isEmpty(accessToken))
                jhJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), accessToken);

            if (!TextUtils.isEmpty(appSecret))
                jhJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), appSecret);

            if (!TextUtils.isEmpty(currTime))
                jhJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), currTime);

            if (!TextUtils.isEmpty(channelId))
                jhJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), channelId);

            jhJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), buildSign());

            encryptGInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
