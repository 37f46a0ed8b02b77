package com.fenterex.lib.http;

/**
 * http 返回结果
 *
 */
public interface Callback {

    /**
     * callback
     *
     * @param responseBody http body
     */
    void callback(String responseBody);
}
