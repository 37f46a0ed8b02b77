package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;

import org.json.JSONException;

@HttpRequest(url = "https://ucenter.sdk-platform.example/bind/verify", builder = UrlOnlyParamsBuilder.class)
public class BindPhoneRequest extends BaseRequest {

    public BindPhoneRequest(String phone, String code) {
        buildJunSInfo(phone, code);
    }

    private void buildJunSInfo(String phone, String code) {
        try {
            jhJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), phone);
            jhJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), code);
            jhJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SDKData.getSdkUserName());
            jhJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SDKData.getSdkUserToken());
            jhJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), buildSign(SDKData.getSdkUserName(), code));
            encryptGInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
