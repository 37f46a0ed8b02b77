/*
 * Registered through IChannelInfo.addLogoutListener and receives a Boolean logout flag.
 */
package com.ixvelio.gamble.proxy.callbacks;

public interface ILogoutListener {

    /**
     * 游戏是否退出
     */
    void onLogout(Boolean isLogout);
}
