/*
 * Reply that carries a list of trade records and an isLast flag, each under its own TLV tag;
 * toString prints both.
 */
package com.tordarex.home.bean.resp;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;
import com.tordarex.home.bean.TradeRecord;

import java.util.ArrayList;

@SuppressWarnings("serial")
public class GetTradeRecordResp extends BaseResp {
    
    @TLVAttribute(tag = 10029006)
    private ArrayList<TradeRecord> tradeRecord;
    
    /**
     * isLast starts at 1, so a reply whose codec never sets it still reads as 1.
     */
    @TLVAttribute(tag = 1016)
    private short isLast = 1;

	public ArrayList<TradeRecord> getTradeRecord() {
		return tradeRecord;
	}

	public void setTradeRecord(ArrayList<TradeRecord> tradeRecord) {
		this.tradeRecord = tradeRecord;
	}


	public short getIsLast() {
		return isLast;
	}

	public void setIsLast(short isLast) {
		this.isLast = isLast;
	}

	@Override
	public String toString() {
		return "GetTradeRecordResp [tradeRecord=" + tradeRecord + ", isLast="
				+ isLast + "]";
	}
    
}
