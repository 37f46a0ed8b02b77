/*
 * Carries the outcome of an initialization as a status flag, a code and a message, and renders it
 * as JSON. It can be built empty, as an error, or by copying from an OInitEv or an InitEvent. A
 * fresh instance reports RET_OK with no code or message.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.core.open.event.OInitEv;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResult {
    public static final int RET_OK = 0;
    public static final int RET_FAIL = 1;
    public int initCode;
    public String initMsg;
    public int ret = RET_OK;

    public static ApiResult ofError(int initCode, String initMsg) {
        return new ApiResult(initCode, initMsg);
    }

    public static ApiResult empty() {
        return new ApiResult();
    }

    public ApiResult(int initCode, String initMsg) {
        this.initCode = initCode;
        this.initMsg = initMsg;
        // The literal 1 matches RET_FAIL, so every result from ofError reads as a failure.
        this.ret = 1;
    }

    public ApiResult() {
    }

    public int getRet() {
        return ret;
    }

    public int getInitCode() {
        return initCode;
    }

    public String getInitMsg() {
        return initMsg;
    }

    /**
     * Builds a one-field JSON object holding the device id from DeviceIdStore. If building it
     * throws JSONException, a string from StringDecoder is returned instead.
     */
    public String toSessionJson() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("deviceId", DeviceIdStore.getInstance().getDeviceId());
            return obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return StringDecoder.decode(new byte[0], new byte[0]);
        }
    }

    public ApiResult(OInitEv evReturn) {
        this.ret = evReturn.getRet();
        this.initCode = evReturn.getInitCode();
        this.initMsg = evReturn.getInitMsg();
    }

    /**
     * ret takes getSuccess() exactly as returned; no mapping onto RET_OK or RET_FAIL is applied.
     */
    public ApiResult(InitEvent evReturn) {
        this.ret = evReturn.getSuccess();
        this.initCode = evReturn.getCode();
        this.initMsg = evReturn.getMessage();
    }

    @Override
    public String toString() {
        // Serializes ret, initCode and initMsg under keys supplied by StringDecoder. On
        // JSONException it falls back to Object.toString().
        try {
            JSONObject obj = new JSONObject();
            obj.put(StringDecoder.decode(new byte[0], new byte[0]), ret);
            obj.put(StringDecoder.decode(new byte[0], new byte[0]), initCode);
            obj.put(StringDecoder.decode(new byte[0], new byte[0]), initMsg);
            return obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return super.toString();
        }
    }
}
