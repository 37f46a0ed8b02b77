/*
 * Describes a POST login-filter request to the account/loginfilter path on Url.BASE_URL. Callers
 * fill the public fields, and getParams copies them into the form parameters along with a fixed
 * client type of "1".
 */
package com.dralato.release.api;

import com.dralato.release.net.HttpEngine;
import com.dralato.release.net.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class InterceptApi extends StringRequest {

    /**
     * Always sent as the clientType parameter; it is final, so callers cannot change it.
     */
    public final String clientType = "1";

    public String appId;    //游戏appid

    public String platformId;    //平台标识
    public String uid;
    public String deviceId;

    public String oaid;
    public String guestid;
    public String androidId;

    @Override
    public String getUrl() {
        return Url.BASE_URL + "account/loginfilter";
    }

    @Override
    public HttpEngine.Method getMethod() {
        return HttpEngine.Method.POST;
    }

    @Override
    public Map<String, String> getParams() {
        // Eight entries fit in a capacity of 16 without a resize, since the resize threshold is 16
        // × 0.75 = 12; unset fields go in as null values.
        Map<String, String> paramsMap = new HashMap<>(16);
        paramsMap.put("appId", appId);
        paramsMap.put("platformId", platformId);
        paramsMap.put("uid", uid);
        paramsMap.put("deviceId", deviceId);
        paramsMap.put("clientType", clientType);
        paramsMap.put("oaid", oaid);
        paramsMap.put("guestid", guestid);
        paramsMap.put("androidId", androidId);
        return paramsMap;
    }

}
