package com.pelterel.joloalipay;

/**
 * 支付宝支付结束的回调(在主线程), issuccess 为 true 表示支付宝返回支付成功
 */
public interface JoloAliPayListener {
    void payNotify(boolean issuccess);
}
