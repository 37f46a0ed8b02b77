/*
 * A callback pair that reports either a string result or the exception that stopped the work.
 */
package com.fenterex;

public interface ResultListener {

    void onSuccess(String result);

    void onError(Exception exception);
}
