package com.dralato.release.api;

import com.dralato.release.net.HttpEngine;
import com.dralato.release.net.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 渠道登录校验通过后向发行SDK服务器换取token，返回 {code, msg, token}
 */
public class GetTokenApi extends StringRequest {

    private String appId;    //游戏appid

    private String platformId;    //平台标识
    private String uid;
    /**
     * 实名状态：1已实名，0未实名，2只有年龄
     */
    private String isAuthenticated = "0";
    private String age;
    private String realName;
    private String id;    //身份证号
    private String birthday;

    @Override
    public String getUrl() {
        return Url.BASE_URL + "account/token";
    }

    @Override
    public HttpEngine.Method getMethod() {
        return HttpEngine.Method.POST;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> paramsMap = new HashMap<>(16);
        paramsMap.put("appId", appId);
        paramsMap.put("platformId", platformId);
        paramsMap.put("uid", uid);
        paramsMap.put("isAuthenticated", isAuthenticated);
        paramsMap.put("age", age);
        paramsMap.put("realName", realName);
        paramsMap.put("id", id);
        paramsMap.put("birthday", birthday);
        return paramsMap;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPlatformId() {
        return platformId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getIsAuthenticated() {
        return isAuthenticated;
    }

    public void setIsAuthenticated(String isAuthenticated) {
        this.isAuthenticated = isAuthenticated == null ? "0" : isAuthenticated;
    }

    public void setIsAuthenticated(boolean isAuthenticated) {
        this.isAuthenticated = isAuthenticated ? "1" : "0";
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
