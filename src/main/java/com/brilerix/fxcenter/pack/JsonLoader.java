/*
 * Loads an HTTP response as a JSONObject for the xutils request framework. load(UriRequest) sends
 * the request, reads the body as text in the configured charset, keeps that text and parses it.
 * save2Cache stores that same text, and loadFromCache parses cached text back. Because
 * responseText is an instance field, save2Cache only has text to save after a load on the same
 * instance.
 */
package com.brilerix.fxcenter.pack;

import android.text.TextUtils;

import com.brilerix.fxcenter.framework.xutils.cache.DiskCacheEntity;
import com.brilerix.fxcenter.framework.xutils.common.util.IOUtil;
import com.brilerix.fxcenter.framework.xutils.http.RequestParams;
import com.brilerix.fxcenter.framework.xutils.http.loader.Loader;
import com.brilerix.fxcenter.framework.xutils.http.request.UriRequest;

import java.io.InputStream;

import org.json.JSONObject;

public class JsonLoader extends Loader<JSONObject> {

    /**
     * This is the default charset. setParams replaces it only when the request parameters name a
     * non-empty charset.
     */
    public String charset = "UTF-8";
    public String responseText = null;

    @Override
    public Loader<JSONObject> newInstance() {
        // A fresh loader is returned, so each caller gets its own charset and responseText.
        return new JsonLoader();
    }

    @Override
    public void setParams(RequestParams params) {
        if (params != null) {
            String currentCharset = params.getCharset();
            if (!TextUtils.isEmpty(currentCharset)) {
                this.charset = currentCharset;
            }
        }
    }

    @Override
    public JSONObject load(UriRequest request) throws Throwable {
        request.sendRequest();
        return load(request.getInputStream());
    }

    @Override
    public JSONObject load(final InputStream in) throws Throwable {
        responseText = IOUtil.readStr(in, charset);
        // Malformed text makes the JSONObject constructor throw JSONException, which reaches the
        // caller; responseText still holds the raw text.
        return new JSONObject(responseText);
    }

    @Override
    public void save2Cache(UriRequest request) {
        // responseText is null here if no load on this instance has read a body.
        saveStringCache(request, responseText);
    }

    @Override
    public JSONObject loadFromCache(DiskCacheEntity cacheEntity) throws Throwable {
        if (cacheEntity != null) {
            String text = cacheEntity.getTextContent();
            if (!TextUtils.isEmpty(text)) {
                return new JSONObject(text);
            }
        }
        // A null entry or empty cached text yields null rather than an exception.
        return null;
    }
}
