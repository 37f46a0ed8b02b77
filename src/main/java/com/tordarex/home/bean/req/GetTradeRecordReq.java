/*
 * Request for trade records between startTime and endTime, positioned by lastItemId, with a
 * protocolVer field. It has no game code or Page.
 */
package com.tordarex.home.bean.req;

import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

public class GetTradeRecordReq extends BaseReq {
	/**
	 * lastItemId, startTime and endTime are primitives and read 0 when never set.
	 */
	@TLVAttribute(tag = 1014)
	private int lastItemId;
	@TLVAttribute(tag = 1018)
	private long startTime;
	@TLVAttribute(tag = 1019)
	private long endTime;
	/**
	 * protocolVer is boxed but starts at 0, so it is non-null unless setProtocolVer(null) is
	 * called.
	 */
	@TLVAttribute(tag = 34)
	private Integer protocolVer = 0;

	public int getLastItemId() {
		return lastItemId;
	}

	public void setLastItemId(int lastItemId) {
		this.lastItemId = lastItemId;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public Integer getProtocolVer() {
		return protocolVer;
	}
  
	public void setProtocolVer(Integer protocolVer) {
		this.protocolVer = protocolVer;
	}

	
	
}
