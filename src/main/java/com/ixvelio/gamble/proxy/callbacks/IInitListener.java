/*
 * Reports the outcome of channel initialization: result text on success, a message on failure.
 */
package com.ixvelio.gamble.proxy.callbacks;

public interface IInitListener {
    /**
     * 初始化成功回调
     */
    void onSuccess(String result);

    /**
     * 初始化失败回调
     */
    void onFail(String message);
}
