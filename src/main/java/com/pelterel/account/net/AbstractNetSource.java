/*
 * Base for every request in this package. A subclass builds the request bean and names its URL and
 * response class. doRequest then stamps a shared user agent and the stored user code on the
 * request and queues a NetSourceTask on the shared DataSourceThreadPool. The task reports back
 * through onSucess with raw bytes, or through onFailed. onSucess decodes the bytes into the
 * subclass's response class, hands it to parseResp and notifies the listener with WHAT_SUCCESS,
 * WHAT_NETERR or WHAT_NOT_LOGIN. The pool and the user agent are static, so all sources share
 * them.
 */
package com.pelterel.account.net;

import android.text.TextUtils;

import com.pelterel.account.beans.ClientInfo;
import com.pelterel.account.threads.DataSourceThreadPool;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.JoloHostUtils;
import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.UserAgent;
import com.pelterel.fd.codec.bean.tlv.decode.TLVDecodeContext;
import com.pelterel.fd.codec.bean.tlv.decode.TLVDecodeContextFactory;
import com.pelterel.fd.codec.bean.tlv.decode.decoders.BeanTLVDecoder;

/**
 * NetSources
 * 
 * 泛型 T 表示服务器返回数据类型的逻辑/持久化层的java类型 泛型 V 表示请求的通讯层java类型 泛型 Q 表示服务器返回数据类型的通讯层java类型
 */
public abstract class AbstractNetSource<T extends AbstractNetData, V extends BaseReq, Q extends BaseResp> implements NetSourceTask.OnReslutListener {

	/**
	 * Result built by parseResp in onSucess and returned by getData; null until a reply parses,
	 * and set back to null if parseResp returns null.
	 */
	protected T data = null;
	protected Q resp = null;

	/**
	 * Receives every outcome; when it is null, onSucess and onFailed do nothing at all, not even
	 * decoding.
	 */
	private NetSourceListener<T> listener = null;
	/**
	 * Static and shared by every source; reassigned on each doRequest and stopped and cleared by
	 * onStop.
	 */
	private static DataSourceThreadPool mMessageManager;
	/**
	 * Built once by getUA and reused by every source; after that only its network type is
	 * refreshed.
	 */
	private static UserAgent ua;

	/**
	 * Decodes the bytes as TLV into the class from getRespClass. A decode exception is printed and
	 * leaves resp null, which is reported through onFailed(null).
	 */
	@Override
	public final void onSucess(byte[] result) {
		if (listener != null) {
			BeanTLVDecoder decoder = new BeanTLVDecoder();

			TLVDecodeContextFactory decodeContextFactory = new BeanTLVDecoder().getDecodeContextFactory();
			TLVDecodeContext context = decodeContextFactory.createDecodeContext(getRespClass(), null);
			BaseResp resp = null;
			try {
				resp = (BaseResp) decoder.decode(result.length, result, context);
				System.err.println("原始response响应码：" + resp.getResponseCode());
				System.err.println("原始responseMsg：" + resp.getResponseMsg());
				System.err.println("原始responseClass：" + resp.getClass());
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (resp == null) {
				this.onFailed(resp);
				return;
			}
			// A missing response code counts as 0, which matches neither login code, so such a
			// reply goes on to parseResp.
			int repCode = 0;
			if (resp.getResponseCode() != null) {
				repCode = resp.getResponseCode();
			}
			// Both the session-expired code (90030007) and the not-logged-in code (90030000) reach
			// the listener as WHAT_NOT_LOGIN with the server message, and parseResp is skipped.
			if (NetSourceListener.WHAT_SESSION_OUT_DATE == repCode || NetSourceListener.WHAT_NOT_LOGIN == repCode) {
				System.err.println("NetSourceListener" + listener.getClass());
				String msg = null;
				if (resp != null) {
					msg = resp.getResponseMsg();
				}
				listener.sendMessage(NetSourceListener.WHAT_NOT_LOGIN, msg);
				return;
			}
			// A null result or any exception from parseResp or from copying the code is reported
			// as WHAT_NETERR with the server message.
			try {
				data = parseResp((Q) resp);

				if (data != null) {
					data.reponseCode = resp.getResponseCode();
					data.responseMsg = resp.getResponseMsg();
				} else {
					this.onFailed(resp);
					return;
				}
			} catch (Exception e) {
				this.onFailed(resp);
				return;
			}

			if (listener != null) {
				listener.sendMessage(NetSourceListener.WHAT_SUCCESS, data);
			}

		}

	}

	/**
	 * With a response, reports WHAT_NETERR and its message. With null, it first asks JoloHostUtils
	 * to update the main host for this source's URL, then reports WHAT_NETERR with a null message.
	 */
	@Override
	public final void onFailed(BaseResp resp) {
		if (listener != null) {
			if (resp != null) {
				String msg = resp.getResponseMsg();
				listener.sendMessage(NetSourceListener.WHAT_NETERR, msg);

			} else {
				String uri = getUrl();
				JoloHostUtils.updateMainHost(uri);
				listener.sendMessage(NetSourceListener.WHAT_NETERR, null);
			}
		}
	}

	/**
	 * 由子类实现 实例化一个请求对象 该方法总是最先执行
	 * 
	 * @return
	 */
	protected abstract V getRequest();

	/**
	 * Maps the decoded reply into T. It is called only after decoding succeeded and no login code
	 * came back, so resp is not null here. Returning null makes the base report a failure.
	 */
	protected abstract T parseResp(Q resp);

	/**
	 * Class the TLV decoder builds from the reply bytes; it must match Q, because onSucess casts
	 * the decoded bean to Q for parseResp.
	 */
	protected abstract Class<? extends BaseResp> getRespClass();

	/**
	 * 获得请求服务器的url
	 * 
	 * @return
	 */
	public abstract String getUrl();

	/**
	 * 绑定回调的listener
	 * 
	 */
	public void setListener(NetSourceListener<T> hl) {
		this.listener = hl;
	}
	
	/**
	 * Subclass trigger methods store their fields first and then call this, because getRequest
	 * reads those fields.
	 */
	public final void doRequest() {
		mMessageManager = DataSourceThreadPool.getInstance();
		
		V requestData = getRequest();
		UserAgent ua = getUA();
		requestData.setUserAgent(ua);
		// Runs after getRequest, so a non-empty stored user code replaces any usercode the
		// subclass set; an empty one leaves the subclass value in place.
		String sessionId = JoloAccoutUtil.getUserCode();
		if (!TextUtils.isEmpty(sessionId)) {
			requestData.setUsercode(sessionId);
		}
		NetSourceTask task = new NetSourceTask<>(getUrl(), this, requestData);
		
		mMessageManager.execute(task);
	}

	public final T getData() {
		return data;
	}

	/**
	 * The first call builds the agent from JoloAccoutUtil's client info, mixing static ClientInfo
	 * fields with instance fields. Later calls only copy the current network type.
	 */
	private final UserAgent getUA() {
		if (ua == null) {
			ua = new UserAgent();
			ClientInfo clentInfo = JoloAccoutUtil.getClentInfo();
			if (clentInfo != null) {
				ua.setAndroidSystemVer(ClientInfo.androidVer);
				ua.setApkVer(ClientInfo.apkVerName);
				ua.setApkverInt(ClientInfo.apkVerCode);
				ua.setCpu(clentInfo.cpu);
				ua.setHsman(clentInfo.hsman);
				ua.setHstype(clentInfo.hstype);
				ua.setImei(ClientInfo.imei);
				ua.setImsi(ClientInfo.imsi);
				ua.setNetworkType(ClientInfo.networkType);
				ua.setPackegeName(ClientInfo.packageName);
				ua.setProvider(clentInfo.provider);
				ua.setChannelCode(ClientInfo.channelCode);
				ua.setRamSize(clentInfo.ramSize);
				ua.setRomSize(clentInfo.romSize);
				ua.setScreenSize(clentInfo.screenSize);
				ua.setDpi(clentInfo.dpi);
				ua.setMac(ClientInfo.mac);
			}
		} else {
			ua.setNetworkType(ClientInfo.networkType);
		}
		return ua;
	}

	/**
	 * Stops the shared pool for every source; the next doRequest fetches
	 * DataSourceThreadPool.getInstance() again.
	 */
	public static void onStop() {
		if (mMessageManager != null) {
			mMessageManager.stop();
			mMessageManager = null;
		}
	}
}
