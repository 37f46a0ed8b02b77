/*
 * Holds the outcome of an API call as either a success that carries a data string or an error that
 * carries a numeric code and a message, and the status field tells the two apart. The two static
 * factories simply wrap the two constructors. toString writes all four fields into one JSON
 * object.
 */
package com.brilerix.fxcenter.pack;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResult2 {
    public int status = 0; // 0: OK, 1: ERROR
    public int code;
    public String message;
    public String data;

    /**
     * Success form: status is 0, code stays 0 and message stays null.
     */
    public ApiResult2(String data){
        status = 0;
        this.data = data;
    }

    /**
     * Error form: status is 1 and data stays null.
     */
    public ApiResult2(int code, String message) {
        status = 1;
        this.code = code;
        this.message = message;
    }

    public static ApiResult2 ofData(String t) {
        return new ApiResult2(t);
    }

    public static ApiResult2 ofError(int code, String message) {
        return new ApiResult2(code, message);
    }

    public int getStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString(){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), status);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), data);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), code);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), message);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only when building the JSON throws, and then falls back to the default Object
        // representation.
        return super.toString();
    }
}
