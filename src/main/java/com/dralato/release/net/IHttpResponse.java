package com.dralato.release.net;

public interface IHttpResponse {

    /**
     * @param response 服务器返回的body，请求失败时为null
     */
    void response(String response);
}
