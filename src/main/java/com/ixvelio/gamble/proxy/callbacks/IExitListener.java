/*
 * Callback with one no-argument method, onExit, used for the exit flow.
 */
package com.ixvelio.gamble.proxy.callbacks;

public interface IExitListener {
    void onExit();
}
