/*
 * Loads the user's trade records with a cursor instead of page numbers. Each response advances
 * lastItemId by the number of records received and sets lastEndtime to the last record's order
 * date, and the next request sends both back. getTradeRecords only requests while isLast is 0. A
 * 2000 ms guard through contralConcurrent and a static Handler turns rapid repeat calls into
 * hasNextPage without sending.
 */
package com.tordarex.home.net;

import android.os.Handler;

import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.JoloHostUtils;
import com.pelterel.fd.codec.bean.BaseResp;
import com.tordarex.home.bean.TradeRecord;
import com.tordarex.home.bean.TradeRecordData;
import com.tordarex.home.bean.req.GetTradeRecordReq;
import com.tordarex.home.bean.resp.GetTradeRecordResp;

import java.util.Iterator;

/**
 * 交易记录
 *
 *
 */
public class GetTradeRecordNetSrc extends
		AbstractNetSource<TradeRecordData, GetTradeRecordReq, GetTradeRecordResp> {

	private static final int VERSION_NUMBER = 1;//协议版本号
	/**
	 * Starts at 0, which getTradeRecords treats as more pages available; any other value stored
	 * from a response stops further requests.
	 */
	private short isLast;
	private int lastItemId;
	private long lastEndtime;


	/**
	 * Return codes of getTradeRecords: the request was sent now, more pages exist but the call was
	 * throttled, or no more pages exist.
	 */
	public static final int realSendRequest = -1;
	public static final int hasNextPage = -2;
	public static final int noNextPage = -3;

	/**
	 * Static, so every instance shares one Handler, bound to the Looper of the thread that first
	 * initializes this class.
	 */
	private static Handler mHandler = new Handler();

	private boolean contralConcurrent = true;//2秒内不重复发起请求

	private Runnable contralConThread = new Runnable() {
		@Override
		public void run() {
			contralConcurrent = true;
		}
	};


	@Override
	protected GetTradeRecordReq getRequest() {
		GetTradeRecordReq req = new GetTradeRecordReq();
		req.setSessionid(JoloAccoutUtil.getSessionId());
		req.setLastItemId(lastItemId);
		req.setUsercode(JoloAccoutUtil.getUserCode());
		req.setStartTime(0);
		req.setEndTime(lastEndtime);
		req.setProtocolVer(Integer.valueOf(VERSION_NUMBER + ""));
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetTradeRecordResp.class;
	}

	@Override
	protected TradeRecordData parseResp(GetTradeRecordResp resp) {
		TradeRecordData data = new TradeRecordData();
		data.tradeRecords = resp.getTradeRecord();

		// Example: a first page of 10 records leaves lastItemId at 10 and lastEndtime at the tenth
		// record's order date, and a second page of 10 raises lastItemId to 20.
		Iterator<TradeRecord> iter = resp.getTradeRecord().iterator();
		while (iter.hasNext()) {
			TradeRecord tradeRecord = iter.next();
			lastEndtime = tradeRecord.getOrderDate();
			lastItemId++;
		}

		isLast = resp.getIsLast();


		return data;
	}

	@Override
	public String getUrl() {
		return JoloHostUtils.getPAYHost() + "getTradeRecord";
	}

	public int getTradeRecords() {
		if (isLast == 0) {
			if (contralConcurrent) {
				contralConcurrent = false;
				doRequest();

				mHandler.postDelayed(contralConThread, 2000);
				return realSendRequest;
			} else {
				return hasNextPage;
			}

		} else {
			return noNextPage;
		}

	}

	public void reloadTradeRecords() {
	}

	public TradeRecordData getTradeRecordData() {
		return this.data;
	}

	public GetTradeRecordResp getTradeRecordResp() {
		return this.resp;
	}


}
