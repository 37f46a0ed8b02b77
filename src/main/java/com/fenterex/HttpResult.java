package com.fenterex;

/**
 * 一次 HTTP 请求的结果：成功时 data 为响应体，失败时 message 为原因
 */
public final class HttpResult {
    public String message;
    public String data;

    public boolean isSuccess() {
        return data != null;
    }
}
