package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpRequest;

import org.json.JSONException;

import java.util.HashMap;
import java.util.Map;

/**
 * 创建支付订单：游戏的支付参数和当前用户
 */
@HttpRequest(url = "https://sdk.example/pay/index", builder = UrlOnlyParamsBuilder.class)
public class LoginRequest extends BaseRequest {

    public LoginRequest(HashMap<String, String> orderParams) {
        buildJunSInfo(orderParams);
    }

    private void buildJunSInfo(HashMap<String, String> orderParams) {
        try {
            for (Map.Entry<String, String> entry : orderParams.entrySet()) {
                jhJson.put(entry.getKey(), entry.getValue());
            }
            jhJson.put("uid", SDKData.getSdkUserId());
            jhJson.put("username", SDKData.getSdkUserName());
            jhJson.put("token", SDKData.getSdkUserToken());
            jhJson.put("sign", buildSign(SDKData.getSdkUserId(), orderParams.get("cpOrderId"), orderParams.get("amount")));
            encryptGInfo("ginfo");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
