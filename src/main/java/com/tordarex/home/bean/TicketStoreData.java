package com.tordarex.home.bean;

import com.pelterel.account.net.AbstractNetData;

import java.util.List;

/**
 * 在售点券
 */
public class TicketStoreData extends AbstractNetData {
    public List<GameTicket> GameTicket;
}
