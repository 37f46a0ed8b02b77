/*
 * Exception thrown for a server error response. It keeps the response's msg and data, and uses the
 * response's toString as its message. sendPost shows getServerMsg to the user.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.core.http.JHResponse;

/**
 * 本异常用于标识服务器出错
 */
public class ServerException2 extends Exception {

    private String serverMsg;

    private String serverData;

    public ServerException2(JHResponse response) {
        super(response.toString());
        this.serverMsg = response.msg;
        this.serverData = response.data;
    }

    public String getServerData() {
        return serverData;
    }

    public String getServerMsg() {
        return serverMsg;
    }
}
