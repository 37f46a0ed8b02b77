/*
 * Queries the payment status of an order on a background thread and reports the outcome to an
 * onCheckOrder listener through a Handler, so the callbacks run on the thread that called
 * checkOrder. The worker sends a begin message, calls HttpConnect.checkPayOrder, and then sends
 * one result message chosen by the response code. The Handler turns each message into exactly one
 * listener call.
 */
package com.pelterel.jolopay.httpconnect;

import android.os.Handler;
import android.os.Message;

import com.pelterel.account.util.JoloHostUtils;
import com.pelterel.jolopay.bean.CheckOrderResp;
import com.pelterel.jolopay.units.JoloOrderResult;
import com.pelterel.jolopay.units.OrderBean;

public class CheckOrder {
	/**
	 * Message codes passed only between the worker thread and the Handler in this class; they are
	 * not the server's response codes.
	 */
	private final static int CHECKORDER_BEGIN = 1000;
	private final static int CHECKORDER_ORDERNOTEXIST = 1001;
	private final static int CHECKORDER_PAYSUCCESS = 1002;
	private final static int CHECKORDER_PAYING = 1003;
	private final static int CHECKORDER_PAYFAIL = 1004;
	private final static int CHECKORDER_NETERROR = 1005;

	/**
	 * Returns silently, with no callback, when any argument is null. It must be called on a thread
	 * with a Looper, because the Handler below binds to the calling thread.
	 */
	public static void checkOrder(final OrderBean order, final String jolopayOrderId,
			final onCheckOrder listener) {

		if (order == null) {
			return;
		}
		if (jolopayOrderId == null) {
			return;
		}
		if (listener == null) {
			return;
		}
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {

				case CHECKORDER_BEGIN:
					listener.onStart();
					break;
				case CHECKORDER_PAYSUCCESS:
					JoloOrderResult orderResult = (JoloOrderResult) msg.obj;
					listener.onSuccess(orderResult);
					break;
				case CHECKORDER_PAYING:
					listener.onPaying();
					break;
				case CHECKORDER_PAYFAIL:
					JoloOrderResult orderResult1 = (JoloOrderResult) msg.obj;
					listener.onFail(orderResult1);
					break;
				case CHECKORDER_NETERROR:
					// A null response counts as a network failure, so the main host is updated
					// with the push URL before onNetError is reported.
					JoloHostUtils.updateMainHost(NetworkDef.getJoloPushURL());
					listener.onNetError();
					break;
				case CHECKORDER_ORDERNOTEXIST:
					listener.onOrderNotExits();
					break;
				default:
					break;
				}

			}
		};
		new Thread(new Runnable() {

			@Override
			public void run() {

				// This is sent before the request, so onStart is queued ahead of the result
				// message and the Handler delivers them in that order.
				handler.sendEmptyMessage(CHECKORDER_BEGIN);
				CheckOrderResp resp = HttpConnect.checkPayOrder(order,
						jolopayOrderId);
				if (resp != null) {
					System.err.println("CheckOrderResp响应码"+resp.getResponseCode());
					System.err.println("CheckOrderResp响应消息"+resp.getResponseMsg());
					// This is built for every non-null response, but only the success and failure
					// branches pass it on. For example, code 90110002 (ERROR.ORDER_PAYING) goes to
					// onPaying with no result object.
					JoloOrderResult result = new JoloOrderResult(
							resp.getOrderString(), resp.getSign(),
							resp.getBalance(), resp.getResponseMsg(),
							resp.getTipType());
					if (resp.getResponseCode() == 200) {
						Message msg = handler.obtainMessage(
								CHECKORDER_PAYSUCCESS, result);
						handler.sendMessage(msg);

					} else if (resp.getResponseCode() == ERROR.ORDER_NOTEXIST) {
						handler.sendEmptyMessage(CHECKORDER_ORDERNOTEXIST);

					} else if (resp.getResponseCode() == ERROR.ORDER_PAYING) {
						handler.sendEmptyMessage(CHECKORDER_PAYING);

					} else {
						Message msg = handler.obtainMessage(CHECKORDER_PAYFAIL,
								result);
						handler.sendMessage(msg);

					}
				} else {
					handler.sendEmptyMessage(CHECKORDER_NETERROR);
				}

			}
		}).start();
	}

	public interface onCheckOrder {
		void onStart();

		void onPaying();

		void onSuccess(JoloOrderResult orderResult);

		void onOrderNotExits();

		void onFail(JoloOrderResult orderResult);

		void onNetError();
	}

}
