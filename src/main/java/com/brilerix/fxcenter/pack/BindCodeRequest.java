/*
 * Builds a signed bind-code request for the logged-in SDK user. The constructor fills the
 * inherited jhJson with the user name, the token and the given value as "mobile", adds a
 * signature, and then encrypts the payload under "ginfo".
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;

import org.json.JSONException;

@HttpRequest(url = "https://ucenter.example/bind/code",builder = UrlOnlyParamsBuilder.class)
public class BindCodeRequest extends BaseRequest {
    public BindCodeRequest(String mobile){
        super();
        // 组装JS数据
        buildJunSInfo(mobile);
    }

    // 生成加密信息
    private void buildJunSInfo(String code) {
        try {
            jhJson.put("username", SDKData.getSdkUserName());
            jhJson.put("token", SDKData.getSdkUserToken());
            jhJson.put("mobile", code);
            // The signature covers the user name and the same value that is sent as mobile.
            jhJson.put("sign", buildSign(SDKData.getSdkUserName(), code));
            // 执行加密
            encryptGInfo("ginfo");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
