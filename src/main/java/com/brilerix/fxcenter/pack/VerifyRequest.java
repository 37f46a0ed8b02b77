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
            jhJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), username);
            jhJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), token);
            jhJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), buildSign(username, token));
            encryptGInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
