package com.fenterex;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * HttpURLConnection 的 GET / POST，响应体按 UTF-8 读出
 */
public final class HttpClient {
    private static final int CONNECT_TIMEOUT = 10000;
    private static final int READ_TIMEOUT = 15000;

    public static HttpResult get(String url) {
        try {
            return request("GET", url, null);
        } catch (IOException e) {
            return failure(e);
        }
    }

    public static HttpResult post(String url, String body) throws SocketTimeoutException {
        try {
            return request("POST", url, body);
        } catch (SocketTimeoutException e) {
            throw e;
        } catch (IOException e) {
            return failure(e);
        }
    }

    private static HttpResult request(String method, String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setUseCaches(false);
            if (body != null) {
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
                connection.setFixedLengthStreamingMode(bytes.length);
                OutputStream out = connection.getOutputStream();
                out.write(bytes);
                out.close();
            }
            HttpResult result = new HttpResult();
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                result.message = "HTTP " + code;
                return result;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int count;
            while ((count = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, count);
            }
            in.close();
            result.data = new String(buffer.toByteArray(), StandardCharsets.UTF_8);
            return result;
        } finally {
            connection.disconnect();
        }
    }

    private static HttpResult failure(IOException e) {
        HttpResult result = new HttpResult();
        result.message = e.getMessage() != null ? e.getMessage() : e.toString();
        return result;
    }
}
