/*
 * Exposes setValue to WebView JavaScript through @JavascriptInterface. It forwards the token, id
 * and status unchanged to the bridge given at construction.
 */
package com.pelterel.account.activity;

import android.webkit.JavascriptInterface;

public class GetUserAuthValue {
    private GetUserAuthBridge getUserAuthBridge;
    public GetUserAuthValue(GetUserAuthBridge getUserAuthBridge){
        this.getUserAuthBridge = getUserAuthBridge;
    }
    @JavascriptInterface
    public void setValue(String userToken, int userId, int status){
        getUserAuthBridge.setUserAuthValue(userToken,userId,status);
    }
}
