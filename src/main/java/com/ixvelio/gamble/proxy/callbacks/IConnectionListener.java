package com.ixvelio.gamble.proxy.callbacks;

import com.ixvelio.gamble.proxy.beans.ResponseBean;

/**
 * 网络请求回调接口
 */
public interface IConnectionListener {
    /**
     * 网络请求成功回调
     */
    <T extends ResponseBean> void onSuccess(T t);

    /**
     * 网络请求失败回调
     */
    void onFail(String message);
}
