package com.ixvelio.gamble.proxy.callbacks;

import java.util.HashMap;

/**
 * 登录请求回调接口
 */
public interface IProxyLoginListener {

    /**
     * 登录请求成功回调
     */
    HashMap<String, String> onSuccess();

    /**
     * 登录请求失败回调
     */
    HashMap<String, String> onFail();
}
