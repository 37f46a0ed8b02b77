/*
 * Carries an operation result as status, message, code and data, and serializes them into a JSON
 * string. The two-argument constructor sets status to 1 and leaves message null. The no-argument
 * constructor sets status to 0 with a decoded message, leaving code 0 and data null.
 */
package com.brilerix.fxcenter.pack;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseData {

    public static final String DEFAULT_MESSAGE = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * 操作是否成功
     */
    public int status;

    /**
     * 操作结果文本的描述
     */
    public String message;

    /**
     * 操作代码
     */
    public int code;

    /**
     * 携带的数据
     */
    public String data;

    /**
     * code and data are stored as given, and message is not set.
     */
    public ResponseData(int code, String data) {
        status = 1;
        this.code = code;
        this.data = data;
    }

    public static ResponseData create(int code, String data) {
        return new ResponseData(code, data);
    }

    public static ResponseData createEmpty() {
        return new ResponseData();
    }

    public ResponseData() {
        status = 0;
        message = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }


    @Override
    public String toString() {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            // With Android's JSONObject, put with a null value removes the key, so a null message
            // or data is left out of the output.
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), status);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), message);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), code);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), data);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.toString();
    }
}
