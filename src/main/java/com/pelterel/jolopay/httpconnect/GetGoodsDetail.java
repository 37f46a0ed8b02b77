/*
 * Fetches goods and coupon details for an order on a background thread. It fills a
 * JolopayOrderBean that is returned to the caller before the data arrives. The listener then
 * receives that same filled bean through onSuccess, or gets onFail after the main host is updated.
 * Callbacks run on the calling thread's Looper.
 */
package com.pelterel.jolopay.httpconnect;

import android.os.Handler;
import android.os.Message;

import com.pelterel.account.util.JoloHostUtils;
import com.pelterel.jolopay.bean.GetOrderDetailsResp;
import com.pelterel.jolopay.bean.OrderDetails;
import com.pelterel.jolopay.units.JolopayOrderBean;
import com.pelterel.jolopay.units.OrderBean;

public class GetGoodsDetail {

	private final static int GET_ORDER_DETAIL_SUCCESS = 1000;
	private final static int GET_ORDER_DETAIL_FAIL = 1001;
	private final static int GET_ORDER_DETAIL_ERROR = 1002;

	/**
	 * Returns null without making a request when order or listener is null. The returned bean
	 * stays empty until the worker fills it, so its fields hold server data only once onSuccess
	 * has run.
	 */
	public static JolopayOrderBean getGoodsInfo(final OrderBean order,
			final onGetGoodsInfo listener) {
		if (order == null) {
			return null;
		}
		
		OrderDetails orderDetails = new OrderDetails();
		orderDetails.setAmount(order.amount);
		orderDetails.setRealAmount(order.amount);
		
		final JolopayOrderBean orderBean = new JolopayOrderBean();
		if (listener == null) {
			return null;
		}

		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {

				case GET_ORDER_DETAIL_SUCCESS:

					JolopayOrderBean joloOrder = (JolopayOrderBean) msg.obj;

					listener.onSuccess(joloOrder);
					break;
				case GET_ORDER_DETAIL_FAIL:
					JoloHostUtils.updateMainHost(NetworkDef.getJoloPushURL());
					listener.onFail();
					break;
				case GET_ORDER_DETAIL_ERROR:
					JoloHostUtils.updateMainHost(NetworkDef.getJoloPushURL());
					listener.onFail();
					break;
				default:
					break;
				}
			}
		};
		new Thread(new Runnable() {

			@Override
			public void run() {
				GetOrderDetailsResp resp = HttpConnect.getGoodsInfo(order);
				if (resp != null) {
					// The fields are written on the worker thread before the message is sent, so
					// the Handler receives the bean already filled.
					if (resp.getResponseCode() == 200) {
						orderBean.couponsAvailable = resp.getCouponsAvailable()
								.shortValue();
						orderBean.couponNumber = resp.getCouponNumber();
						orderBean.orderDetails = resp.getOrderDetails();
						orderBean.myCouponNumberList = resp.getUserCouponList();

						Message msg = handler.obtainMessage(
								GET_ORDER_DETAIL_SUCCESS, orderBean);
						handler.sendMessage(msg);
					} else if (resp.getResponseCode().intValue() == ERROR.ORDER_NOTEXIST) {
						handler.sendEmptyMessage(GET_ORDER_DETAIL_FAIL);
					} else if (resp.getResponseCode().intValue() == ERROR.SESSION) {
						handler.sendEmptyMessage(GET_ORDER_DETAIL_FAIL);
					} else if (resp.getResponseCode().intValue() == ERROR.ORDER_FAIL) {
						Message msg = handler.obtainMessage(
								GET_ORDER_DETAIL_FAIL);
						handler.sendMessage(msg);
					} else {
						handler.sendEmptyMessage(GET_ORDER_DETAIL_FAIL);
					}
				} else {
					handler.sendEmptyMessage(GET_ORDER_DETAIL_ERROR);
				}

			}
		}).start();
		return orderBean;

	}

	public interface onGetGoodsInfo {
		void onSuccess(JolopayOrderBean orderBean);

		void onFail();

		void onNetError();
	}



}
