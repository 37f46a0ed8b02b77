/*
 * Reports the outcome of IChannelInfo.login as result text or a failure message.
 */
package com.ixvelio.gamble.proxy.callbacks;

public interface ILoginListener {

    void onSuccess(String Result);

    void onFail(String message);
}
