/*
 * Holds a server reply's state, data and msg, with SdkResponseParser named as its parser in the
 * annotation. It can render those three fields back as a JSON object string.
 */
package com.brilerix.fxcenter.core.http;

import com.brilerix.fxcenter.framework.xutils.http.annotation.HttpResponse;
import com.brilerix.fxcenter.pack.SdkResponseParser;
import com.brilerix.fxcenter.pack.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

@HttpResponse(parser = SdkResponseParser.class)
public class JHResponse {
    public int state = 0;
    public String data = "";
    public String msg = StringDecoder.decode(new byte[]{}, new byte[]{});

    @Override
    public String toString() {
        // Builds a new JSON object from the current field values on every call, and OpenUtils
        // passes this text to OLoginCallBack after a login.
        try {
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("state", state);
            jsonObject.put("data", data);
            jsonObject.put("msg", msg);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // Falls back to Object's default class-and-hash string if the JSON cannot be built.
            return super.toString();
        }

    }
}
