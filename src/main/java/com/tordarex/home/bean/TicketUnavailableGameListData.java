package com.tordarex.home.bean;

import com.pelterel.account.net.AbstractNetData;

import java.util.List;

/**
 * 优惠券不可用的游戏
 */
public class TicketUnavailableGameListData extends AbstractNetData {
    public List<String> myAvailableGameList;
}
