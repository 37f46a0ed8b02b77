/*
 * Callback that receives a user token, a user id and a status.
 */
package com.pelterel.account.activity;

public interface GetUserAuthBridge {
    public void setUserAuthValue(String userToken, int userId, int status);
}
