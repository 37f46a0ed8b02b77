package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;

import org.json.JSONException;

/**
 * 重置密码校验请求
 */
@HttpRequest(url= "https://ucenter.example/reset/verify",builder = UrlOnlyParamsBuilder.class)
public class ResetVerifyRequest extends BaseRequest {

    public ResetVerifyRequest(String name,String identity)  {
        buildJunSInfo(name, identity);
    }

    private void buildJunSInfo(String name, String identity) {
        try {
            jhJson.put("mobile",name);
            jhJson.put("code",identity);
            jhJson.put("token",SDKData.getSdkUserToken());
            jhJson.put("sign",buildSign(name,identity));//对元数据的签名
            encryptGInfo("ginfo");
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
}
