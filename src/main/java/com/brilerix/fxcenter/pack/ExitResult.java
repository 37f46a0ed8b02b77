/*
 * Carries the outcome of an exit request: a status in ret, plus info text, a numeric code and a
 * message. Instances are built empty, from a code and message, or by copying fields from an
 * OExitEv or a ResponseData. toString renders the four fields as a JSON object.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.core.open.event.OExitEv;

import org.json.JSONException;
import org.json.JSONObject;

public class ExitResult  {

    public static final int RET_NONE = 0;
    public static final int RET_OK = 1;

    public int ret;
    public String exitInfo;
    public static final String DEFAULT_EXIT_INFO = StringDecoder.decode(new byte[]{}, new byte[]{});

    public int exitCode;
    public String exitMsg;

    public static ExitResult create(int ret, String exitMsg) {
        return new ExitResult(ret, exitMsg);
    }

    /**
     * Yields ret equal to RET_NONE, exitCode 0 and a null exitMsg.
     */
    public static ExitResult createEmpty() {
        return new ExitResult();
    }

    public ExitResult() {
        this.ret = RET_NONE;
        this.exitInfo = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * The argument named ret is stored in exitCode, while ret itself is always set to RET_OK, and
     * exitInfo stays null; for example, create(5, "m") gives ret 1 and exitCode 5.
     */
    public ExitResult(int ret, String exitMsg) {
        this.ret = RET_OK;
        this.exitCode = ret;
        this.exitMsg = exitMsg;
    }

    public ExitResult(OExitEv event) {
        this.ret = event.getRet();
        this.exitInfo = event.getExitInfo();
        this.exitCode = event.getExitCode();
        this.exitMsg = event.getExitMsg();
    }

    /**
     * Maps the response's status to ret, its message to exitInfo, its code to exitCode and its
     * data to exitMsg.
     */
    public ExitResult(ResponseData event) {
        this.ret = event.getStatus();
        this.exitInfo = event.getMessage();
        this.exitCode = event.getCode();
        this.exitMsg = event.getData();
    }

    public String getExitInfo() {
        return exitInfo;
    }

    public String getExitMsg() {
        return exitMsg;
    }

    public int getRet() {
        return ret;
    }

    public int getExitCode() {
        return exitCode;
    }

    @Override
    public String toString() {
        try {
            JSONObject obj = new JSONObject();
            obj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ret);
            obj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), exitInfo);
            obj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), exitCode);
            obj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), exitMsg);
            return obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return super.toString();
        }
    }
}
