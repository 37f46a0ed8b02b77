/*
 * Reports IChannelInfo.submitRoleInfo: failure carries a message, success carries nothing.
 */
package com.ixvelio.gamble.proxy.callbacks;

public interface ISubmitRoleInfoListener {
    void onFail(String message);

    void onSuccess();
}
