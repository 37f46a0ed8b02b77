/*
 * Base for the data managers: a Handler that turns network-source results into messages and
 * processes them on its looper. A DataManagerListener, given to a network source, maps each result
 * code to a message and posts it after 200 ms. handleMessage first lets the subclass react, then
 * forwards the same values to the caller's callback.
 */
package com.pelterel.account.ui.datamgr;

import android.os.Handler;
import android.os.Message;

import com.pelterel.account.net.NetSourceListener;

import java.lang.ref.SoftReference;

public abstract class AbstractDataManager extends Handler {

	/**
	 * Held softly so the manager does not keep the caller's callback alive; once it is collected,
	 * results are no longer forwarded.
	 */
	private SoftReference<DataManagerCallBack> callback = null;

	protected abstract void handleMessage( int arg1, int arg2, int i, Object obj);

	public AbstractDataManager() {
	}

	public AbstractDataManager(DataManagerCallBack back) {
		callback = new SoftReference<DataManagerCallBack>(back);
	}

	public class DataManagerListener<T> implements NetSourceListener<T> {

		@SuppressWarnings("unchecked")
		public final void sendMessage(int type, Object obj) {
			Message msg = null;
			// Only 100 counts as success and carries data. 110, 90030000 (the value of
			// UserAuthenData.RESPONSE_CODE_LOGIN_FAILED) and 90030007 become failures with no
			// data. Any other code posts nothing.
			switch (type) {
			case 100: {
				msg = onSuccess(type, (T) obj);
				break;
			}
			case 110: {
				msg = onFailed(type);
				break;
			}
			case 90030000: {
				msg = onFailed(type);
				break;
			}
			case 90030007: {
				msg = onFailed(type);
				break;
			}
			}
			if (msg != null) {
				sendMessageDelayed(msg, 200);
			}

		}

		protected Message onSuccess(int type, T data) {
			return Message.obtain(AbstractDataManager.this, type, data);
		}

		protected Message onFailed(int type) {
			return Message.obtain(AbstractDataManager.this, type);
		}
	}

	@Override
	public final void handleMessage(Message msg) {
		handleMessage(msg.what, msg.arg1, msg.arg2, msg.obj);
		DataManagerCallBack callback = getCallBack();
		if (callback != null) {
			callback.onBack(msg.what, msg.arg1, msg.arg2, msg.obj);
		}
	}

	private DataManagerCallBack getCallBack() {
		return callback == null ? null : callback.get();
	}
}
