/*
 * Returns the pay channels cached in CommonPreferences at once and refreshes them from the server
 * on a background thread. A fresh list is saved back to the cache and passed to
 * OnGetChannels.onSuccess on the calling thread. A failed fetch updates the main host and then
 * calls onFail.
 */
package com.pelterel.jolopay.httpconnect;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.pelterel.account.util.JoloHostUtils;
import com.pelterel.jolopay.JoloRechargeActivity;
import com.pelterel.jolopay.bean.PayChannel;
import com.pelterel.jolopay.units.OrderBean;
import com.pelterel.jolopay.utils.CommonPreferences;

import java.util.ArrayList;

public class GetChannels {
	private final static int GETCHANNELS_BEGIN = 1000;
	private final static int GETCHANNELS_SUCCESS = 1001;
	private final static int GETCHANNELS_FAIL = 1002;
	public final static String TAG = "GetChannels";

	/**
	 * Returns the cached list, which may be null, without fetching when order or listener is null.
	 * It must run on a thread with a Looper because of the Handler.
	 */
	public static ArrayList<PayChannel> getPayChannels(final OrderBean order,
			final Context ctx, final OnGetChannels listener) {
		final ArrayList<PayChannel> lastchannels = CommonPreferences
				.getPayChannels(ctx);
		if (order == null) {
			return lastchannels;
		}

		if (listener == null) {
			return lastchannels;
		}
		Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case GETCHANNELS_BEGIN:
					listener.onStart();
					break;
				case GETCHANNELS_FAIL:
					JoloHostUtils.updateMainHost(NetworkDef.getJoloPushURL());
					listener.onFail();
					break;
				case GETCHANNELS_SUCCESS:

					@SuppressWarnings("unchecked")
					ArrayList<PayChannel> channels = (ArrayList<PayChannel>) msg.obj;

					CommonPreferences.savePayChannels(ctx, channels);

					listener.onSuccess(channels);

				default:
					break;
				}
			}

		};

		new Thread(new Runnable() {

			@Override
			public void run() {
				// onStart is reported only when there is no cached list to show, such as on first
				// use.
				if (lastchannels == null || lastchannels.size() == 0) {
					handler.sendEmptyMessage(GETCHANNELS_BEGIN);
				}
				// Sent to the server as 1 for any context other than JoloRechargeActivity and left
				// null for JoloRechargeActivity.
				Integer isShow=null;
				// isShow stays null when opened from JoloRechargeActivity
				if (ctx instanceof JoloRechargeActivity) {
				}else {
					isShow = 1;
				}
				ArrayList<PayChannel> channels = HttpConnect.getPayChannels(
						order, isShow);

				if (channels != null) {

					handler.sendMessage(handler.obtainMessage(
							GETCHANNELS_SUCCESS, channels));

				} else {
					handler.sendEmptyMessage(GETCHANNELS_FAIL);
				}

			}
		}).start();
		return lastchannels;

	}

	public interface OnGetChannels {
		void onStart();

		void onSuccess(ArrayList<PayChannel> channels);

		void onFail();
	}

}
