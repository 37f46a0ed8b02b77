/*
 * Submits a direct payment on a background thread and reports the outcome to an onDirectPay
 * listener through a Handler bound to the calling thread. On success, the Handler also refreshes
 * the balance through GetPayAccount. When a ticket number was selected, it also asks
 * TicketUsableMgr for the usable ticket count, and ticketCallback stores that count in
 * SaveDataBeanMgr. The static orderBean, ticketUsableMgr and ticketCallback are shared by every
 * call.
 */
package com.pelterel.jolopay.httpconnect;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.util.JoloHostUtils;
import com.pelterel.jolopay.bean.DirectPayResp;
import com.pelterel.jolopay.units.OrderBean;
import com.tordarex.home.bean.CouponNumberData;
import com.tordarex.home.datamgr.TicketUsableMgr;
import com.tordarex.home.utils.SaveDataBeanMgr;

public class DirectPay {
	private final static int DIRECTPAY_BEGIN = 1000;
	private final static int DIRECTPAY_FAIL = 1001;
	private final static int DIRECTPAY_NET_ERROR = 1002;
	private final static int DIRECTPAY_SUCCESS = 1003;
	/**
	 * Holds the order from the most recent directPay call; the success branch reads it for the
	 * balance refresh.
	 */
	private static OrderBean orderBean;
	
	/**
	 * Returns silently, with no callback, when order or listener is null or when joloorderString
	 * or joloorderSign is empty. The other arguments, including cardNo, cardPwd and couponNumber,
	 * are passed to HttpConnect.directPay without checks.
	 */
	public static void directPay(final OrderBean order, final String channel,
			final String joloorderString, final String joloorderSign, final String cardNo,
			final String cardPwd, final int amount,
			final onDirectPay listener, final String selectTicketNum,String couponNumber) {
		if (order == null || listener == null) {
			return;
		}

		if (TextUtils.isEmpty(joloorderString) || TextUtils.isEmpty(joloorderSign)) {
			return;
		}
		orderBean = order;
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {

				case DIRECTPAY_BEGIN:
					listener.onStart();
					break;
				case DIRECTPAY_SUCCESS:
					
					// The balance refresh runs without waiting for a result: its start and failure
					// callbacks do nothing, and only a success writes the new balance to
					// SaveDataBeanMgr.
					GetPayAccount.getPayAccount(orderBean, new GetPayAccount.onGetPayAccount() {
						@Override
						public void onSuccess(int balance) {
							SaveDataBeanMgr.getInstance()
									.setNewGbao(balance);
						}
						
						@Override
						public void onStart() {
							
						}
						
						@Override
						public void onFail() {
						}
					});
					
				
				
					if (selectTicketNum!=null) {
						// Created once, lazily, and reused by later successful payments.
						if (ticketUsableMgr == null) {
							ticketUsableMgr = new TicketUsableMgr(ticketCallback);
						}
						ticketUsableMgr.request();
					}
					
					DirectPayResp resp = (DirectPayResp) msg.obj;
					String jolopayOrderId = resp.getJoloOrderId();
					String orderString = resp.getOrderString();
					String channelTradeNumber = resp.getChannelTradeNumber();
					String sign = resp.getSign();
					// A 200 response without a jolo order id is reported as onNetError rather than
					// onSuccess.
					if (!TextUtils.isEmpty(jolopayOrderId)) {
						listener.onSuccess(channel, jolopayOrderId, orderString,
								sign, channelTradeNumber);
					} else {
						listener.onNetError();
					}

					break;
				case DIRECTPAY_FAIL:
					DirectPayResp resp1 = (DirectPayResp) msg.obj;
					int err = resp1.getResponseCode();
					String message = resp1.getResponseMsg();
					
					
					listener.onFail(err, message);
					break;
				case DIRECTPAY_NET_ERROR:
					JoloHostUtils.updateMainHost(NetworkDef.getJoloPushURL());
					listener.onNetError();
					break;

				default:
					break;
				}

			}
		};
		new Thread(new Runnable() {

			@Override
			public void run() {
				handler.sendEmptyMessage(DIRECTPAY_BEGIN);

				DirectPayResp resp = HttpConnect.directPay(order, channel,
						joloorderString, joloorderSign, cardNo, cardPwd, amount,
						selectTicketNum,couponNumber);
				// Any non-null response with a code other than 200 goes to onFail with the
				// server's code and message; only a null response counts as a network error.
				if (resp != null
						&& resp.getResponseCode() == 200) {
					handler.sendMessage(handler.obtainMessage(
							DIRECTPAY_SUCCESS, resp));
				} else if (resp != null) {
					handler.sendMessage(handler.obtainMessage(DIRECTPAY_FAIL,
							resp));
				} else {
					handler.sendEmptyMessage(DIRECTPAY_NET_ERROR);
				}

			}
		}).start();

	}


	public interface onDirectPay {
		void onStart();

		void onSuccess(String channel, String orderId, String orderString,
				String sign, String channelTradeNumber);

		void onFail(int err, String message);

		void onNetError();
	}
	
	
	public static TicketUsableMgr ticketUsableMgr;
	/**
	 * Shared callback for TicketUsableMgr requests. It handles only what == 100 with a network
	 * data object and ignores every other result.
	 */
	public static DataManagerCallBack ticketCallback = new DataManagerCallBack() {
		
		@Override
		public void onBack(int what, int errCode, int flag, Object object) {
			// 100: result of the usable ticket count request
			if (what == 100 && object instanceof AbstractNetData) {
				CouponNumberData _data = (CouponNumberData) object;
				SaveDataBeanMgr.getInstance().mAbleTicketTotal = _data.totalNumber;
			}
			
		}
	};
	
	private static OnTicketPay onTicketPay;
	
	
	public void setOnTicketPayListener(OnTicketPay onTicketPay) {
		// This instance method writes a static field, so the listener set last applies to the
		// whole class.
		DirectPay.onTicketPay = onTicketPay;
	}
	
	public interface OnTicketPay {
		public void onTicketPaySuccess();
	}
	
	

}
