/*
 * Single-method listener that is called once a logout has happened.
 */
package com.brilerix.fxcenter.core.api.callback;

public interface JHLogoutCallback {
    void onLogout();
}
