package com.ixvelio.gamble.proxy.callbacks;

/**
 * SDK初始化成功回调接口
 */
public interface IPreparationListener {

    /**
     * SDK初始化前准备完成
     */
    void onSuccess();
}
