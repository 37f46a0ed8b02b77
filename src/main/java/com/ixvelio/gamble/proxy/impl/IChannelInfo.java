package com.ixvelio.gamble.proxy.impl;

public interface IChannelInfo {
    /**
     * 渠道号
     */
    int getChannelID();

    /**
     * 渠道名称
     */
    String getChannelName();
    /**
     * 渠道版本
     */
    String getChannelVersion();
}
