/*
 * Static entry points for HTTP calls. get starts an HttpRequestTask directly, with no dialog, no
 * response decoding and no error toast. The post overloads all funnel into the JSONObject variant,
 * with showDialog and errToast defaulting to true. That variant adds common parameters through
 * ParamsBuilder and sends the JSON text through an HttpHelper.
 */
package com.fenterex;

import android.content.Context;
import android.text.TextUtils;

import com.fenterex.lib.http.Callback;

import java.util.HashMap;

import org.json.JSONObject;

public class HttpRequester {
    private static HttpRequester instance;

    private HttpRequester() {
    }

    /**
     * The null check runs under the class lock, so only one instance is created even when several
     * threads pass the unlocked check in getInstance at once.
     */
    private static HttpRequester createInstance() {
        synchronized (HttpRequester.class) {
            if (instance == null) {
                instance = new HttpRequester();
            }
        }
        return instance;
    }

    public static HttpRequester getInstance() {
        return (instance == null ? createInstance() : instance);
    }

    public static void get(Context context, String url, Callback callback) {
        if (TextUtils.isEmpty(url));
        HttpHelper helper = new HttpHelper(context, false, (byte) 0);
        HttpRequestTask task = new HttpRequestTask("GET", url, null, callback, helper.dialog);
        task.decodeResponse = false;
        task.showErrorToast = false;
        task.executeCompat();
    }

    public static void post(Context context, String url, HashMap<String, String> params, Callback callback)
    {
        post(context, url, params, callback, true);
    }

    public static void post(Context context, String url, HashMap<String, String> params, Callback callback, boolean showDialog)
    {
        post(context, url, params, callback, showDialog, true);
    }

    public static void post(Context context, String url, HashMap<String, String> params, Callback callback, boolean showDialog, boolean errToast)
    {
        // Each map entry becomes a top-level string field of the JSON body, so {uid=7} is sent as
        // {"uid":"7"} along with the common parameters.
        post(context, url, new JSONObject(params), callback, showDialog, errToast);
    }

    public static void post(Context context, String url, JSONObject params, Callback callback, boolean showDialog, boolean errToast)
    {
        JSONObject requestParams = ParamsBuilder.addCommonParams(context, params);
        if (TextUtils.isEmpty(url));
        HttpHelper helper = new HttpHelper(context, showDialog, (byte) 0);

        helper.post(url, requestParams.toString(), callback, errToast);
    }
}
