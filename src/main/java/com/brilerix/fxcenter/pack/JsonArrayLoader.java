/*
 * Loads an HTTP response or a disk cache entry as a JSONArray. load(UriRequest) sends the request
 * and reads the body in the configured charset, keeping the raw text. save2Cache later writes that
 * text, so it only stores something after a network load on the same instance.
 */
package com.brilerix.fxcenter.pack;

import android.text.TextUtils;

import com.brilerix.fxcenter.framework.xutils.cache.DiskCacheEntity;
import com.brilerix.fxcenter.framework.xutils.common.util.IOUtil;
import com.brilerix.fxcenter.framework.xutils.http.RequestParams;
import com.brilerix.fxcenter.framework.xutils.http.loader.Loader;
import com.brilerix.fxcenter.framework.xutils.http.request.UriRequest;

import java.io.InputStream;

import org.json.JSONArray;

public class JsonArrayLoader extends Loader<JSONArray> {

    /**
     * Defaults to UTF-8. It changes only when setParams receives a non-empty charset, and an empty
     * or null value keeps the current one.
     */
    public String charset = "UTF-8";
    public String responseText = null;

    @Override
    public Loader<JSONArray> newInstance() {
        // Returns a fresh loader so that charset and responseText are never shared between
        // requests.
        return new JsonArrayLoader();
    }

    @Override
    public void save2Cache(UriRequest request) {
        saveStringCache(request, responseText);
    }

    @Override
    public void setParams(final RequestParams params) {
        if (params != null) {
            String charset = params.getCharset();
            if (!TextUtils.isEmpty(charset)) {
                this.charset = charset;
            }
        }
    }

    @Override
    public JSONArray loadFromCache(DiskCacheEntity entity) throws Throwable {
        if (entity != null) {
            String text = entity.getTextContent();
            if (!TextUtils.isEmpty(text)) {
                return new JSONArray(text);
            }
        }

        return null;
    }

    @Override
    public JSONArray load(final InputStream in) throws Throwable {
        // The text is stored before parsing, so responseText is set even when the body is not
        // valid JSON and the constructor below throws.
        responseText = IOUtil.readStr(in, charset);
        return new JSONArray(responseText);
    }

    @Override
    public JSONArray load(UriRequest request) throws Throwable {
        request.sendRequest();
        return load(request.getInputStream());
    }
}
