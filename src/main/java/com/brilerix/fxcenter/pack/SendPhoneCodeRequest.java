package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;

import org.json.JSONException;

@HttpRequest(url = "https://ucenter.sdk-platform.example/delbind/code", builder = UrlOnlyParamsBuilder.class)
public class SendPhoneCodeRequest extends BaseRequest {

    public SendPhoneCodeRequest() {
        buildJunSInfo();
    }

    private void buildJunSInfo() {
        try {
            jhJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SDKData.getSdkUserName());
            jhJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SDKData.getSdkUserToken());
            jhJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), buildSign(SDKData.getSdkUserName()));
            encryptGInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
