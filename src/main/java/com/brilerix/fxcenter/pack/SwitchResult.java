/*
 * Carries a ret flag, a user-info string, a switch code and a message. It is filled from a
 * user-info string, a (code, msg) pair, an OSwitchEv or an ApiResult2, and toString renders the
 * four fields as JSON with keys from StringDecoder.decode.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.core.open.event.OSwitchEv;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Switch数据放回类
 */
public class SwitchResult {
    /**
     * 运行结果
     */
    public static final int RET_FAIL = 0;
    public static final int RET_OK = 1;

    /**
     * Only the (code, msg) constructor sets RET_OK. The user-info constructor keeps RET_FAIL, and
     * the event and ApiResult2 constructors copy whatever value their source gives.
     */
    public int ret = RET_FAIL;//默认失败
    //用户信息
    public String userInfo;
    public int switchCode;
    public String switchMsg;

    public int getSwitchCode() {
        return this.switchCode;
    }

    public String getSwitchMsg() {
        return this.switchMsg;
    }

    public String getUserInfo() {
        return this.userInfo;
    }


    /**
     * A null userInfo or switchMsg is dropped from the JSON because org.json removes keys put with
     * null.
     */
    @Override
    public String toString() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ret);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), userInfo);

            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), switchCode);
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), switchMsg);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.toString();
    }


    public static SwitchResult fromUserInfo(String userInfo) {
        return new SwitchResult(userInfo);
    }

    /**
     * Only userInfo is set, so ret stays RET_FAIL, switchCode stays 0 and switchMsg stays null.
     */
    public SwitchResult(String userInfo) {
        this.userInfo = userInfo;
    }


    public static SwitchResult create(int code, String msg) {
        return new SwitchResult(code, msg);
    }

    public SwitchResult(int code, String msg) {
        ret = RET_OK;
        switchCode = code;
        switchMsg = msg;
    }

    public int getRet() {
        return this.ret;
    }


    public SwitchResult(OSwitchEv event) {
        this.ret = event.getRet();
        this.switchCode = event.getSwitchCode();
        this.switchMsg = event.getSwitchMsg();
        this.userInfo = event.getUserInfo();
    }

    /**
     * The mapping is status to ret, code to switchCode, message to switchMsg and data to userInfo.
     */
    public SwitchResult(ApiResult2 result) {
        this.ret = result.getStatus();
        this.switchCode = result.getCode();
        this.switchMsg = result.getMessage();
        this.userInfo = result.getData();
    }

}
