package com.fenterex;

import android.app.Activity;
import android.app.Dialog;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.http.Callback;
import com.fenterex.lib.utils.ToastUtil;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class HttpRequestTask extends BaseRequestTask {
	private String method;
	private String url;
	private String body;
	private Dialog progressDialog;
	private Callback callback;
	private boolean encodeRequest = true;
	boolean decodeResponse = true;
	boolean showErrorToast = true;
	private StringCipher cipher = new TripleDesCipher();
	
	public HttpRequestTask(String method, String url, String body, Callback callback, Dialog progressDialog) {
		this.method = method;
		this.url = url;
		this.body = body;
		this.progressDialog = progressDialog;
		this.callback = callback;
	}

	private HttpResult performRequest() {
		if ("GET".equals(method)) {
			return HttpClient.get(url);
		} else {
			while (true) {
				try {
					try {
						JSONObject jo = new JSONObject(body);
						boolean d = jo.has(EncodedStrings.ENCODE_FLAG_KEY);
						if (d) {
							jo.put(EncodedStrings.ENCODE_FLAG_KEY, HostRotator.FLAG_VALUE);
							body = jo.toString();
						}
					} catch (JSONException | java.lang.NumberFormatException e) {
					}

					String encryptedData;
					if (encodeRequest) {
						encryptedData = cipher.encrypt(body);
					} else {
						encryptedData = body;
					}
					
					return HttpClient.post(url, encryptedData);
					
				} catch (SocketTimeoutException e) {
					Pattern pattern = Pattern.compile("://([^/]+)");
					Matcher matcher = pattern.matcher(url);
					String newUrl = null;
					if (matcher.find()) {
						String host = matcher.group(1);
						if (HostRotator.getHosts().contains(host)) {
							if (HostRotator.getIndex() < HostRotator.getHosts().size() - 1) {
								// Retry with the next host
								int index = HostRotator.getIndex() + 1;
								HostRotator.setIndex(index);
								newUrl = matcher.replaceFirst("://" + HostRotator.getHosts().get(index));
							} else {
								HostRotator.setIndex(0);
							}
						}
					}
					Activity activity = CoreData.getInstance().getActivity();
					if (newUrl == null || activity == null || activity.isFinishing()) {
						HttpResult result = new HttpResult();
						result.message = e.getMessage();
						return result;
					}
					url = newUrl;
				}
			}
		}
	}

	@Override
	protected final HttpResult doInBackground(String... params) {
		HttpResult result = performRequest();
		return result;
	}

	@Override
	protected final void onCancelled() {
		super.onCancelled();
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected final void onPostExecute(HttpResult result) {
		onResultDelivered((HttpResult) result);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		if (progressDialog != null && !progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	@Override
	protected final void onResultDelivered(HttpResult result) {
		super.onResultDelivered(result);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		
		if (!result.isSuccess()) {
			if (showErrorToast) {
				ToastUtil.toast(CoreData.getInstance().getContext(), result.message);
			}
			if (callback != null) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put(EncodedStrings.CODE_KEY, -1);
				map.put(EncodedStrings.MESSAGE_KEY, result.message);
				callback.callback(new JSONObject(map).toString());
			}
		} else {
			String json;
			if (decodeResponse) {
				json = cipher.decrypt(result.data);
			} else {
				json = result.data;
			}
			if (callback != null) {
				callback.callback(json);
			}
		}
	}
}
