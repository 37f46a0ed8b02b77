/*
 * Builds the request for the delbind/newcode endpoint. The constructor fills the inherited jhJson
 * body with the SDK user's name and token, the given mobile number, and a sign made from name and
 * phone, then calls encryptGInfo.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;

import org.json.JSONException;

@HttpRequest(builder = UrlOnlyParamsBuilder.class,
        url = "https://ucenter.example/delbind/newcode")
public class DelBindRequest extends BaseRequest {

    public DelBindRequest(String phone) {
        super();
        buildJunSInfo(phone);
    }

    //构建自定义参数
    private void buildJunSInfo(String phone) {
        // A JSONException from any put is printed and swallowed, so the constructor still returns,
        // with jhJson holding only the fields put before the failure.
        try {
            jhJson.put("username", SDKData.getSdkUserName());
            jhJson.put("token", SDKData.getSdkUserToken());
            jhJson.put("mobile", phone);
            jhJson.put("sign", buildSign(SDKData.getSdkUserName(), phone));
            String validInfo = "ginfo";
            encryptGInfo(validInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
