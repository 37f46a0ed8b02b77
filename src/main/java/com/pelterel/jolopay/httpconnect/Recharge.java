/*
 * Starts payment requests on a worker thread and reports the outcome through a Handler bound to
 * the caller's thread. Each entry point returns at once if the order or listener is null.
 * Otherwise it builds the Handler, then starts a thread that posts BEGIN, makes the blocking
 * HttpConnect call and posts one result message. A null response means a network error, response
 * code 200 means success, and any other code means failure. The recharge path also keeps the order
 * and a ticket manager in static fields, and refreshes the ticket count and balance on success.
 */
package com.pelterel.jolopay.httpconnect;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.pelterel.account.util.JoloHostUtils;
import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.jolopay.bean.RechargeResp;
import com.pelterel.jolopay.units.OrderBean;
import com.tordarex.home.bean.CouponNumberData;
import com.tordarex.home.bean.resp.BuyGameTicketResp;
import com.tordarex.home.datamgr.TicketUsableMgr;
import com.tordarex.home.utils.SaveDataBeanMgr;

public class Recharge {
	private static final String TAG = "Recharge";

	
	/**
	 * Callers get onStart first and then exactly one of onSuccess, onFail or onNetError, all on
	 * the thread that called recharge or TicketRecharge.
	 */
	public interface onRecharge{
		public void onStart();
		public void onSuccess(String channel, String orderId, String orderString, String channelTradeNumber, String sign);
		public void onFail(int responseCode, String message);
		public void onNetError();
	}
	public interface OnTicketBuy {
		void onTicketBuySuccess();
	}
	
	/**
	 * Created on the first month-card success and reused after that, so every later refresh
	 * reports through ticketCallback.
	 */
	public static TicketUsableMgr ticketUsableMgr;

	private static OnTicketBuy onTicketBuy;
	/**
	 * Writes a static field, so the listener is shared by every instance and the last call wins.
	 */
	public void setOnTicketBuyListener(OnTicketBuy mOnTicketBuy) {
		onTicketBuy = mOnTicketBuy;
	}
	/**
	 * Must be called on a thread that has a Looper, because the no-argument Handler binds to the
	 * calling thread.
	 */
	public static void recharge(final OrderBean orderBean, final String channel,
			final String cardNum, final String cardPassword,
			final String cardSecret, final int ylSerialNum,
			final onRecharge listener,final boolean isMonthCard) {
		// A null order or listener returns without any callback, so the listener never even gets
		// onStart.
		if(orderBean == null||listener == null){
			return;
		}
		
		// Kept in a static field so the success branch can pass it to GetPayAccount. A second call
		// made before the first finishes replaces it.
		Recharge.orderBean = orderBean;
		final Handler handler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case RECHARGE_BEGIN:
					listener.onStart();
					break;
				case RECHARGE_SUCCESS:
					// For month cards, the usable-ticket count is refreshed as well, and the
					// result comes back through ticketCallback.
					if(isMonthCard){
						if(null == ticketUsableMgr){
				    			ticketUsableMgr = new TicketUsableMgr(ticketCallback);
				    		}
				    		ticketUsableMgr.request();
					}
					// Refreshes the balance without waiting for it. Only a successful result is
					// stored, in SaveDataBeanMgr, while start and failure are ignored, and
					// listener.onSuccess runs without waiting for this call.
					GetPayAccount.getPayAccount(Recharge.orderBean, new GetPayAccount.onGetPayAccount() {
						
						@Override
						public void onStart() {
							
						}
						
						@Override
						public void onSuccess(int gbao) {
							SaveDataBeanMgr.getInstance().setNewGbao(gbao);
						}
						
						@Override
						public void onFail() {
							
						}
					});
					RechargeResp resp = (RechargeResp) msg.obj;
					String jolopayOrderId = resp.getJoloOrderId();
					String orderString = resp.getOrderString();
					String channelTradeNumber = resp.getChannelTradeNumber();
					String sign = resp.getSign();
					// A 200 response with an empty order id is reported as a network error rather
					// than a success.
					if (!TextUtils.isEmpty(jolopayOrderId)) {
						listener.onSuccess(channel, jolopayOrderId, orderString, channelTradeNumber, sign);
					} else {
						listener.onNetError();
					}
					break;
				case RECHARGE_FAIL:
					resp = (RechargeResp) msg.obj;
					int responseCode = resp.getResponseCode();// 失败, 返回服务器错误代码
					String responseMsg = resp.getResponseMsg();// 返回的错误信息

					listener.onFail(responseCode, responseMsg);
					break;
				case RECHARGE_NET_ERROR:
					// Before the listener is told, the main host is switched to the push URL, so
					// later requests go there.
					JoloHostUtils.updateMainHost(NetworkDef.getJoloPushURL());
					listener.onNetError();
					break;
				}
			}
			
		};
		
		Thread rechargeThrd = new Thread(
				new Runnable(){

					@Override
					public void run() {
						// BEGIN is queued before the blocking call on the same Handler, so onStart
						// always runs before the outcome.
						handler.sendEmptyMessage(RECHARGE_BEGIN);
						RechargeResp resp = null;
						
						resp = HttpConnect.recharge(orderBean, channel,
								cardNum, cardPassword, cardSecret,
								ylSerialNum, isMonthCard);

						// For example, a response with code 500 posts RECHARGE_FAIL and ends in
						// onFail(500, msg), while a null response posts RECHARGE_NET_ERROR.
						if (resp != null && resp.getResponseCode()==200) {
							handler.sendMessage(handler.obtainMessage(RECHARGE_SUCCESS, resp));
							
						} else if (resp != null) {
							handler.sendMessage(handler.obtainMessage(
									RECHARGE_FAIL, resp));
						} else {
							handler.sendEmptyMessage(RECHARGE_NET_ERROR);
						}
					}
			
		});
		rechargeThrd.start();
	}
	// 点卡支付
		public static void TicketRecharge(final OrderBean orderBean, final String channel,
				final String cardNum, final String cardPassword,
				final String cardSecret, final int ylSerialNum,
				final onRecharge listener, String PingAnCardFour) {
			if(orderBean == null||listener == null){
				return;
			}
			
			final Handler handler = new Handler(){
				
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case RECHARGE_BEGIN:
						listener.onStart();
						break;
					case DIRECTPAY_SUCCESS:
						BuyGameTicketResp resp = (BuyGameTicketResp) msg.obj;
						String jolopayOrderId = resp.getJoloOrderId();
						String orderString = resp.getOrderString();
						String channelTradeNumber = resp.getChannelTradeNumber();
						String sign = resp.getSign();
						if (!TextUtils.isEmpty(jolopayOrderId)) {
							listener.onSuccess(channel, jolopayOrderId, orderString, channelTradeNumber, sign);
						} else {
							listener.onNetError();
						}
						break;
					case RECHARGE_FAIL:
						// Only the code and message are read, so the base type is enough here.
						BaseResp failResp = (BaseResp) msg.obj;
						int responseCode = failResp.getResponseCode();// 失败, 返回服务器错误代码
						String responseMsg = failResp.getResponseMsg();// 返回的错误信息

						listener.onFail(responseCode, responseMsg);
						break;
					case RECHARGE_NET_ERROR:
						JoloHostUtils.updateMainHost(NetworkDef.getJoloPushURL());
						listener.onNetError();
						break;
					}
				}
				
			};
			
			Thread rechargeThrd = new Thread(
					new Runnable(){
						
						@Override
						public void run() {
							handler.sendEmptyMessage(RECHARGE_BEGIN);
							BuyGameTicketResp resp = HttpConnect.TicketRecharge(orderBean, channel, cardNum, cardPassword, cardSecret, ylSerialNum, PingAnCardFour);
							if (resp != null && resp.getResponseCode() == 200) {
								handler.sendMessage(handler.obtainMessage(DIRECTPAY_SUCCESS, resp));
							} else if (resp != null) {
								handler.sendMessage(handler.obtainMessage(RECHARGE_FAIL, resp));
							} else {
								handler.sendEmptyMessage(RECHARGE_NET_ERROR);
							}
						}
						
					});
			rechargeThrd.start();
		}
		
		/**
		 * Handler message codes: RECHARGE_BEGIN is 1000, FAIL is 1001, NET_ERROR is 1002 and
		 * SUCCESS is 1003.
		 */
		private static final int RECHARGE_BEGIN = 1000;
		private static final int RECHARGE_FAIL = RECHARGE_BEGIN + 1;
		private static final int RECHARGE_NET_ERROR = RECHARGE_BEGIN + 2;
		private static final int RECHARGE_SUCCESS = RECHARGE_BEGIN + 3;
		private static final int DIRECTPAY_SUCCESS = 1003;
		private static OrderBean orderBean;
		/**
		 * Only handles subId 100 with AbstractNetData data, storing its totalNumber as the
		 * available ticket total. All other callbacks are ignored.
		 */
		public static DataManagerCallBack ticketCallback = new DataManagerCallBack() {

	        @Override
	        public void onBack(int subId, int status, int updateCount, Object data) {
	            if (subId == 100&&(data instanceof AbstractNetData)) {
	                CouponNumberData data1 = (CouponNumberData) data;
	                SaveDataBeanMgr.getInstance().mAbleTicketTotal = data1.totalNumber;
	            }
	        }
	    };
	

}
