package com.ixvelio.gamble.proxy.beans;

import java.util.Map;

/**
 * 网络请求参数
 */
public class RequestBean {
    private String requestMethod;
    private String url;
    private Map<String, String> params;
    private String acceptCharset = "UTF-8";
    private String contentType = "application/x-www-form-urlencoded;charset=UTF-8";
    private int connectTimeout = 10000;
    private int readTimeout = 10000;

    public RequestBean(String requestMethod, String url, Map<String, String> params) {
        this.requestMethod = requestMethod;
        this.url = url;
        this.params = params;
    }

    public String getRequestMethod() {
        return requestMethod;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public String getAcceptCharset() {
        return acceptCharset;
    }

    public String getContentType() {
        return contentType;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }
}
