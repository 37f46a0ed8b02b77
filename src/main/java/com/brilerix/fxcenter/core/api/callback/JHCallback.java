/*
 * Callback contract for an operation's outcome: a success string, or an integer error code with a
 * message.
 */
package com.brilerix.fxcenter.core.api.callback;

public interface JHCallback {
    void onSuccess(String ok);
    void onFail(int errorCode, String msg);
}
