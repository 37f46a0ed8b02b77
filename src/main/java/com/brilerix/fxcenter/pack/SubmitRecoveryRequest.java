package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;

import org.json.JSONException;

@HttpRequest(url = "https://ucenter.sdk-platform.example/delbind/verify", builder = UrlOnlyParamsBuilder.class)
public class SubmitRecoveryRequest extends BaseRequest {

    public SubmitRecoveryRequest( String code) {
        buildJunSInfo(code);
    }

    private void buildJunSInfo( String code) {
        try {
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
