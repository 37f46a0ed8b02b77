/*
 * Reports the outcome of IChannelInfo.pay as result text or a failure message.
 */
package com.ixvelio.gamble.proxy.callbacks;

public interface IPayListener {

    void onSuccess(String result);

    void onFail(String message);
}
