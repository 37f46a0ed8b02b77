package com.ixvelio.gamble.proxy.beans;

/**
 * 维护公告
 */
public class DownTimeResult extends ResponseBean {
    private String content;

    @Override
    public String toString() {
        return "DownTimeResult: {" +
                " code = " + getCode() +
                " ," + "msg = " + getMsg() +
                " ," + "content = " + content +
                " }";
    }

    public String getContent() {
        return content;
    }
}
