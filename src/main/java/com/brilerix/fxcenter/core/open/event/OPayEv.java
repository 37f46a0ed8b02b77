/*
 * Holds a payment result whose factories fix ret at 1 for failure and 0 for success, with both
 * keeping a message. toString renders ret and the message as JSON.
 */
package com.brilerix.fxcenter.core.open.event;

import com.brilerix.fxcenter.pack.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class OPayEv {

    private int ret;
    private String payMsg;

    /**
     * The constructor is private, so ret is only ever 0 or 1, through the factories.
     */
    private OPayEv(int ret, String payMsg) {
        this.ret = ret;
        this.payMsg = payMsg;
    }

    public static OPayEv getFail(String payMsg) {
        return new OPayEv(1, payMsg);
    }

    public static OPayEv getSucc(String payMsg) {
        return new OPayEv(0, payMsg);
    }

    public String getPayMsg() {
        return payMsg;
    }

    public int getRet() {
        return ret;
    }

    @Override
    public String toString() {
        // On JSONException the trace is printed and Object.toString is returned.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ret);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), payMsg);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return super.toString();
        }
    }
}
