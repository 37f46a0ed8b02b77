/*
 * Listener for a payment's end: the payment id on finish, or a failure message.
 */
package com.brilerix.fxcenter.core.api.callback;

public interface JHPayCallback {
    void onFinish(String payId);
    void onFail(String msg);
}
