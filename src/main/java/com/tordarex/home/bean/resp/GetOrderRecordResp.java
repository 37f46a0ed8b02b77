package com.tordarex.home.bean.resp;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;
import com.tordarex.home.bean.OrderRecord;
import com.tordarex.home.bean.Page;

import java.util.ArrayList;

/**
 * 订单记录的响应
 */
public class GetOrderRecordResp extends BaseResp {

	@TLVAttribute(tag = 20011043)
	private ArrayList<OrderRecord> directOrderRecord;

	@TLVAttribute(tag = 10021000)
	private Page page;

	public ArrayList<OrderRecord> getDirectOrderRecord() {
		return directOrderRecord;
	}

	public void setDirectOrderRecord(ArrayList<OrderRecord> directOrderRecord) {
		this.directOrderRecord = directOrderRecord;
	}

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}
}
