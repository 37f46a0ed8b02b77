package com.dralato.release.networkRoute;

/**
 * Delivers the decoded route response on success, or an error message otherwise.
 */
public interface RouteCallBack {

    void onSuccess(String response);

    void onFail(String msg);
}
