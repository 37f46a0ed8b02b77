/*
 * Carries a server-reported failure from a JHResponse, keeping its msg and data; AppStarter posts
 * getServerMsg() on the Bus instead of retrying.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.core.http.JHResponse;

/**
 * 服务器返回异常情况
 */
public class ServerException extends Exception {

    private String serverMsg;
    private String serverData;

    public ServerException(JHResponse res) {
        super(res.toString());
        this.serverMsg = res.msg;
        this.serverData = res.data;
    }

    public String getServerData() {
        return serverData;
    }

    public String getServerMsg() {
        return serverMsg;
    }

}
