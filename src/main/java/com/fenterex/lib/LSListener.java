/*
 * Callbacks the host implements to receive SDK outcomes as integer result codes, several of which
 * share values.
 */
package com.fenterex.lib;

public interface LSListener {

    int CODE_NO_LOGINED = 201;
    int CODE_TIME_OUT = 202;
    int CODE_NET_ERROR = 203;
    int CODE_PARAMS_ERROR = 204;
    int CODE_CANCEL_LOGIN = 205;
    /**
     * Same value as CODE_CANCEL_LOGIN, so a 205 is told apart only by which callback receives it.
     */
    int CODE_CANCEL_PAY = 205;


    int CODE_INIT_SUCCESS = 0;
    int CODE_INIT_FAIL = -1;

    int CODE_LOGIN_SUCCSSE = 0;
    int CODE_LOGIN_FAIL_EXCEPTION = -2;
    int CODE_LOGIN_FAIL = -1;


    int CODE_PAY_SUCCESS = 0;
    int CODE_PAY_FAIL = -1;
    int CODE_PAY_UNKNOW_STATUS = -2;

    /**
     * Repeats CODE_NET_ERROR (203) and CODE_PARAMS_ERROR (204).
     */
    int ERROR_GET_DATA_FAILD = 203;
    int ERROR_BAD_PARAMES = 204;

    void init(int code, String msg);

    void login(int code, String msg);

    void logout();

    void exit();

    void paySuccess(int code, String msg);

    void payCancel();

}
