package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;

import org.json.JSONException;

@HttpRequest(builder = UrlOnlyParamsBuilder.class, url = "https://ucenter.sdkservice.example/delbind/newverify")
public class DelBindVerifyRequest extends BaseRequest {
    public DelBindVerifyRequest(String userName, String bindMobile, String code) {
        super();
        buildJunSInfo(userName, bindMobile, code);
    }

    private void buildJunSInfo(String userName, String bindMobile, String code) {
        try {
            jhJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), userName);
            jhJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bindMobile);
            jhJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), code);
            jhJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SDKData.getSdkUserName());
            jhJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SDKData.getSdkUserToken());
            jhJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), buildSign(SDKData.getSdkUserName(), bindMobile, code));
            encryptGInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
