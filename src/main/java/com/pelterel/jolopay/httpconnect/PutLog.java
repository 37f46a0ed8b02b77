package com.pelterel.jolopay.httpconnect;

/**
 * Declares callback hooks for a log upload, with start, failure and success, plus a log tag.
 */
public class PutLog {

    public interface onPutLog {
        void onStart();

        void onFail();

        void onSuccess();
    }

    private static final String TAG = "PutLog";

}
