package com.ixvelio.gamble.proxy.callbacks;

/**
 * SDK防沉迷调用回调
 */
public interface IIdentificationListener {
    /**
     * 防沉迷接口调用成功
     */
    void onSuccess(String result);

    /**
     * 防沉迷接口调用失败
     */
    void onFail(String result);
}
