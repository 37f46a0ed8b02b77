package com.ixvelio.gamble.proxy.beans;

import java.io.Serializable;

/**
 * 服务端响应的公共字段
 */
public class ResponseBean implements Serializable {
    private int code;
    private String msg;
    private String data;
    private String protocol_id;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getProtocol_id() {
        return protocol_id;
    }
}
