package com.tordarex.home.bean;

import com.pelterel.account.net.AbstractNetData;

import java.util.List;

/**
 * 我的点券
 */
public class TicketNumberData extends AbstractNetData {
    public List<GameTicketNumber> gameTicketNumberList;
    public int totalNumber;
}
