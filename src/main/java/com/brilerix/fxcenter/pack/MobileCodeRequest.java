/*
 * Builds a signed request that carries only a mobile number. The constructor puts the number and
 * its signature into the inherited jhJson, then encrypts the payload under "ginfo".
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;

import org.json.JSONException;

// 请求验证码
@HttpRequest(url = "https://ucenter.example/mobile/code",builder = UrlOnlyParamsBuilder.class)
public class MobileCodeRequest extends BaseRequest {
    public MobileCodeRequest(String mobile){
        super();
        // 组装JS数据
        buildJunSInfo(mobile);
    }

    // 生成加密信息
    private void buildJunSInfo(String mobile) {
        try {
            jhJson.put("mobile", mobile);
            jhJson.put("sign", buildSign(mobile));
            // 执行加密
            encryptGInfo("ginfo");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
