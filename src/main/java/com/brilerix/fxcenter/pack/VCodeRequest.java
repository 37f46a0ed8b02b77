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
            this.jhJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SDKData.getSdkUserName());
            this.jhJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SDKData.getSdkUserId());
            this.jhJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SDKData.getSdkUserToken());
            this.jhJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), username);
            this.jhJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), userid);
            this.jhJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), buildSign(SDKData.getSdkUserName(), SDKData.getSdkUserId(), userid));

            // encrypt
            this.encryptGInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
