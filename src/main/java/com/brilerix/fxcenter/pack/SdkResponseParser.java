/*
 * Turns an HTTP response body into a JHResponse. checkResponse records the request's host. parse
 * then removes every occurrence of one fixed string, decrypts the result with JHEncrypt using that
 * host, and copies state, data and msg from the JSON. Because host is shared instance state,
 * checkResponse must run before parse for the same request.
 */
package com.brilerix.fxcenter.pack;

import android.text.TextUtils;

import com.brilerix.fxcenter.core.http.JHResponse;
import com.brilerix.fxcenter.framework.safe.JHEncrypt;
import com.brilerix.fxcenter.framework.xutils.http.app.ResponseParser;
import com.brilerix.fxcenter.framework.xutils.http.request.UriRequest;

import java.lang.reflect.Type;
import java.net.URL;

import org.json.JSONObject;

public class SdkResponseParser implements ResponseParser {

    // host of the last request, used when decrypting its response body
    public String host;

    @Override
    public void checkResponse(UriRequest request) throws Throwable {
        URL url = new URL(request.getRequestUri());
        host = url.getHost();
    }

    @Override
    public Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable {
        JSONObject json;
        JHResponse response = new JHResponse();
        String s_original = result.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        String dinfo_decrypt = JHEncrypt.decryptDInfo(host, StringDecoder.decode(new byte[]{}, new byte[]{}), s_original);
        JHSdkImpl.log.print(StringDecoder.decode(new byte[]{}, new byte[]{}) + dinfo_decrypt);
        json = new JSONObject(dinfo_decrypt);
        if (json.has("state")) {
            response.state = json.getInt("state");
        }
        if (json.has("data")) {
            String data = json.getString("data");
            // data is kept only when it is non-empty and differs from two fixed strings; otherwise
            // response.data is left untouched.
            if (!TextUtils.isEmpty(data) && !data.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) && !data.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                response.data = data;
            }
        }
        if (json.has("msg")) {
            response.msg = json.getString("msg");
        }
        // Example: state 2 throws ServerException, state 0 throws ServerException2, and state 1
        // returns the response.
        if (response.state == 2) {
            throw new ServerException(response);
        } else if (response.state == 0) {
            throw new ServerException2(response);
        } else {
            return response;
        }
    }
}
