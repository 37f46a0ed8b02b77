package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;

import org.json.JSONException;

/**
 * 注册和重置密码的短信验证码
 */
@HttpRequest(url = "https://ucenter.example/reset/code", builder = UrlOnlyParamsBuilder.class)
public class SendCodeRequest extends BaseRequest {

    public SendCodeRequest(String mobile) {
        buildJunSInfo(mobile);
    }

    private void buildJunSInfo(String mobile) {
        try {
            jhJson.put("mobile", mobile);
            jhJson.put("sign", buildSign(mobile));
            encryptGInfo("ginfo");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
