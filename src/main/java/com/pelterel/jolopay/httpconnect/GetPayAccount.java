/*
 * Requests the pay account for an order on a background thread and reports its balance to an
 * onGetPayAccount listener through a Handler on the calling thread. On success, the Handler also
 * stores that balance in SaveDataBeanMgr.
 */
package com.pelterel.jolopay.httpconnect;

import android.os.Handler;
import android.os.Message;

import com.pelterel.account.util.JoloHostUtils;
import com.pelterel.jolopay.bean.GetPayAccountResp;
import com.pelterel.jolopay.bean.PayAccount;
import com.pelterel.jolopay.units.OrderBean;
import com.pelterel.jolopay.utils.SLog;
import com.tordarex.home.utils.SaveDataBeanMgr;

public class GetPayAccount {

	private final static int GETPAYACCOUNT_BEGIN = 1000;
	private final static int GETPAYACCOUNT_FAIL = 1001;
	private final static int GETPAYACCOUNT_SUCCESS = 1002;
	private final static String TAG = "GetPayAccount";

	/**
	 * Returns silently, with no callback, when order or listener is null. It must be called on a
	 * thread with a Looper.
	 */
	public static void getPayAccount(final OrderBean order,
			final onGetPayAccount listener) {

		if (order == null) {
			return;
		}
		if (listener == null) {
			return;
		}

		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {

				case GETPAYACCOUNT_BEGIN:
					listener.onStart();
					break;
				case GETPAYACCOUNT_FAIL:
					JoloHostUtils.updateMainHost(NetworkDef.getJoloPushURL());
					listener.onFail();
					break;
				case GETPAYACCOUNT_SUCCESS:
					PayAccount payAccount = (PayAccount) msg.obj;
					listener.onSuccess(payAccount.getBalance());
					SaveDataBeanMgr.getInstance().setNewGbao(payAccount.getBalance());
					break;

				default:
					break;
				}
			}
		};
		new Thread(new Runnable() {

			@Override
			public void run() {
				handler.sendEmptyMessage(GETPAYACCOUNT_BEGIN);
				GetPayAccountResp resp = HttpConnect.getAccount(order);
				// A 200 response with a null PayAccount is treated as a failure, just like a null
				// response or any other code. Each failure updates the main host before onFail.
				if (resp != null
						&& resp.getResponseCode() == 200) {
					PayAccount payAccount = resp.getPayAccount();
					SLog.i(TAG, "account = "+payAccount);
					if(payAccount!=null){
						handler.sendMessage(handler.obtainMessage(
								GETPAYACCOUNT_SUCCESS, payAccount));
					} else {
						handler.sendEmptyMessage(GETPAYACCOUNT_FAIL);
					}
					

				} else {
					handler.sendEmptyMessage(GETPAYACCOUNT_FAIL);
				}

			}
		}).start();

	}

	public interface onGetPayAccount {
		void onStart();

		void onSuccess(int balance);

		void onFail();
	}

}
