/*
 * Holds one IPayListener behind a getter and setter, in a class marked Serializable.
 */
package com.ixvelio.gamble.proxy.callbacks;

import java.io.Serializable;

public class OrderResultListener implements Serializable {
    private IPayListener iPayListener;

    public IPayListener getIPayListener() {
        return iPayListener;
    }

    public void setIPayListener(IPayListener iPayListener) {
        this.iPayListener = iPayListener;
    }
}
