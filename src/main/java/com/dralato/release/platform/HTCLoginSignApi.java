package com.dralato.release.platform;

import com.dralato.release.api.Url;
import com.dralato.release.net.HttpEngine;
import com.dralato.release.net.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 聚乐登录结果的签名交给发行SDK服务器校验，返回 {"flag":true} 表示签名有效
 */
public class HTCLoginSignApi extends StringRequest {

    public String zdappId;    //游戏appid
    public String platformId;    //平台标识
    public String sign;    //聚乐game_signature
    public String content;    //聚乐signature_string

    @Override
    public String getUrl() {
        return Url.BASE_URL + "platform/htc/loginsign";
    }

    @Override
    public HttpEngine.Method getMethod() {
        return HttpEngine.Method.POST;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> paramsMap = new HashMap<>(8);
        paramsMap.put("zdappId", zdappId);
        paramsMap.put("platformId", platformId);
        paramsMap.put("sign", sign);
        paramsMap.put("content", content);
        return paramsMap;
    }
}
