package com.brilerix.fxcenter.framework.xutils.http.request;

import com.brilerix.fxcenter.framework.xutils.common.util.IOUtil;
import com.brilerix.fxcenter.framework.xutils.common.util.KeyValue;
import com.brilerix.fxcenter.framework.xutils.http.RequestParams;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一次 HttpURLConnection 请求：GET，或把表单参数作为 POST 的请求体
 */
public class UriRequest implements Closeable {
    public static final int TIMEOUT = 15 * 1000;

    public final RequestParams params;
    public final String method;
    public final Map<String, String> headers = new LinkedHashMap<>();
    public HttpURLConnection connection;
    public InputStream inputStream;

    public UriRequest(RequestParams params, String method) {
        this.params = params;
        this.method = method;
    }

    public String getRequestUri() {
        return params.getUri();
    }

    public void setHeader(String name, String value) {
        headers.put(name, value);
    }

    /**
     * 发出请求；回复码 300 及以上抛出 IOException
     */
    public void sendRequest() throws Throwable {
        connection = (HttpURLConnection) new URL(getRequestUri()).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        connection.setRequestMethod(method);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        if ("POST".equals(method)) {
            byte[] body = buildFormBody();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=" + params.getCharset());
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body);
            } finally {
                IOUtil.closeQuietly(out);
            }
        }
        int responseCode = connection.getResponseCode();
        if (responseCode >= 300) {
            throw new IOException("HTTP " + responseCode + " " + connection.getResponseMessage() + ": " + getRequestUri());
        }
    }

    public byte[] buildFormBody() throws IOException {
        String charset = params.getCharset();
        StringBuilder sb = new StringBuilder();
        for (KeyValue kv : params.getBodyParams()) {
            if (kv.value == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(kv.key, charset)).append('=').append(URLEncoder.encode(kv.value.toString(), charset));
        }
        return sb.toString().getBytes(charset);
    }

    public int getResponseCode() throws IOException {
        return connection.getResponseCode();
    }

    public long getContentLength() {
        return connection.getContentLengthLong();
    }

    public String getResponseHeader(String name) {
        return connection.getHeaderField(name);
    }

    public InputStream getInputStream() throws IOException {
        if (inputStream == null) {
            inputStream = connection.getInputStream();
        }
        return inputStream;
    }

    @Override
    public void close() {
        IOUtil.closeQuietly(inputStream);
        if (connection != null) {
            connection.disconnect();
        }
    }
}
