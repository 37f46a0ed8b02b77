package com.pelterel.account.net;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.encode.encoders.BeanTLVEncoder;
import com.pelterel.fd.util.ByteUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

/**
 * 把请求 bean 按 TLV 编码后 POST 到 url, 响应的原始字节交给 listener
 */
public class NetSourceTask<V> implements Runnable {

	private static final int RESPONSE_SUCCESS = 200;
	private static final int MAX_TIMEOUT_TIME = 60000;

	private final String url;
	private final OnReslutListener listener;
	private final V request;

	public interface OnReslutListener {
		void onSucess(byte[] result);

		void onFailed(BaseResp resp);
	}

	public NetSourceTask(String url, OnReslutListener listener, V request) {
		this.url = url;
		this.listener = listener;
		this.request = request;
	}

	@Override
	public void run() {
		byte[] result = null;
		try {
			BeanTLVEncoder encoder = new BeanTLVEncoder();
			byte[] packageBody = ByteUtils.union(encoder.encode(request,
					encoder.getEncodeContextFactory().createEncodeContext(request.getClass(), null)));

			HttpURLConnection httpConn = (HttpURLConnection) new URL(url).openConnection();
			httpConn.setReadTimeout(MAX_TIMEOUT_TIME);
			httpConn.setConnectTimeout(MAX_TIMEOUT_TIME);
			httpConn.setRequestMethod("POST");
			httpConn.setDoInput(true);
			httpConn.setDoOutput(true);
			httpConn.setUseCaches(false);
			httpConn.setRequestProperty("Content-Type", "application/x-tar");
			httpConn.setRequestProperty("Content-Length", String.valueOf(packageBody.length));
			httpConn.setRequestProperty("Accept-Encoding", "gzip");
			httpConn.setRequestProperty("Connection", "Keep-Alive");
			httpConn.setRequestProperty("Charset", "UTF-8");

			OutputStream outStream = httpConn.getOutputStream();
			outStream.write(packageBody);
			outStream.flush();
			outStream.close();

			if (RESPONSE_SUCCESS == httpConn.getResponseCode()) {
				InputStream is = httpConn.getInputStream();
				if ("gzip".equalsIgnoreCase(httpConn.getContentEncoding())) {
					is = new GZIPInputStream(is);
				}
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int length;
				while ((length = is.read(buffer)) != -1) {
					bos.write(buffer, 0, length);
				}
				is.close();
				result = bos.toByteArray();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (null != result) {
			listener.onSucess(result);
		} else {
			listener.onFailed(null);
		}
	}
}
