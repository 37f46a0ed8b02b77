package com.tordarex.home.bean;

import com.pelterel.account.net.AbstractNetData;

import java.util.List;

/**
 * 交易记录
 */
public class TradeRecordData extends AbstractNetData {
    public List<TradeRecord> tradeRecords;
}
