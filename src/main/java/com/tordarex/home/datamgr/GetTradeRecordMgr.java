/*
 * Fetches the trade record list over the network and turns each result into a Message addressed to
 * this manager. getTradeRecord checks connectivity first: offline it posts WHAT_NET_ERROR and
 * returns 0; online it creates the source on first use, requests records and remembers whether
 * more remain. The listener maps a non-null record list to WHAT_GET_TRADERECORD_SUCCESS, and a
 * null list or a failure to WHAT_GET_TRADERECORD_FAILED.
 */
package com.tordarex.home.datamgr;

import android.content.Context;
import android.os.Message;

import com.pelterel.account.ui.datamgr.AbstractDataManager;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.tordarex.home.bean.TradeRecord;
import com.tordarex.home.bean.TradeRecordData;
import com.tordarex.home.net.GetTradeRecordNetSrc;
import com.tordarex.home.utils.CommonUtils;

import java.util.List;

public class GetTradeRecordMgr extends AbstractDataManager {

	/**
	 * Both codes are negative and WHAT_NET_ERROR is 403, so the three message codes never collide.
	 */
	public static final int WHAT_GET_TRADERECORD_SUCCESS = -1;
	public static final int WHAT_GET_TRADERECORD_FAILED = -2;

	private GetTradeRecordNetSrc tradeRecordNetSrc;

	private boolean hasMoreTradeRecord;

	public GetTradeRecordMgr(DataManagerCallBack callBack) {
		super(callBack);
	}

	DataManagerListener<TradeRecordData> listener = new DataManagerListener<TradeRecordData>() {
		@Override
		protected Message onSuccess(int resCode, TradeRecordData data) {

			List<TradeRecord> tradeRecords = data.tradeRecords;
			if (tradeRecords != null) {
				// Message.obtain takes a Handler, so this manager is the message's target, and the
				// record list travels as its obj.
				return Message.obtain(GetTradeRecordMgr.this,
						WHAT_GET_TRADERECORD_SUCCESS, tradeRecords);
			} else {
				return Message.obtain(GetTradeRecordMgr.this,
						WHAT_GET_TRADERECORD_FAILED);
			}
		}

		@Override
		protected Message onFailed(int resCode) {
			return Message.obtain(GetTradeRecordMgr.this,
					WHAT_GET_TRADERECORD_FAILED);
		}
	};
	
	/**
	 * 网络错误的标志位.
	 */
	public static final int WHAT_NET_ERROR = 403;


	/**
	 * 获取交易记录.<br>
	 * @param context
	 * @return 网络请求的结果码, 网络不可用时为0
	 */
	public int getTradeRecord(Context context) {
		boolean networkAvailable = CommonUtils.checkNetWorkUse(context);
		int resCode ;
		// 如果当前网络可用.
		if (networkAvailable) {
			if (tradeRecordNetSrc == null) {
				tradeRecordNetSrc = new GetTradeRecordNetSrc();
				tradeRecordNetSrc.setListener(listener);
			}
			// With resCode 0, hasMoreTradeRecord becomes true; with -3 it becomes false.
			resCode = tradeRecordNetSrc.getTradeRecords();
			// 结果码为 -3 时表示没有更多记录
			hasMoreTradeRecord = resCode != -3;
			
			
		} else {// 如果当前网络不可用,直接立即返回,并且发送一个提示,告知目前网络不可用的情况.
			// Returns before hasMoreTradeRecord is touched, so it keeps the value from the last
			// online call, or false if there was none.
			sendEmptyMessage(WHAT_NET_ERROR);
			return 0;
		}
		return resCode;
	}

	public boolean hasMoreTradeRecord() {
		return hasMoreTradeRecord;
	}

	/**
	 * 重新加载交易记录.
	 */
	public void reloadTradeRecords() {
		// Builds the source the same way as getTradeRecord, but skips the network check and leaves
		// hasMoreTradeRecord unchanged.
		if (tradeRecordNetSrc == null) {
			tradeRecordNetSrc = new GetTradeRecordNetSrc();
			tradeRecordNetSrc.setListener(listener);
		}
		tradeRecordNetSrc.reloadTradeRecords();
	}

	@Override
	protected void handleMessage(int arg0, int arg1, int arg2, Object obj) {

	}

}
