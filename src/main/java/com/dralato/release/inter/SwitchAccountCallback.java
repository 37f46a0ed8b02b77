/*
 * Single callback signalling that an account switch has completed successfully.
 */
package com.dralato.release.inter;

public interface SwitchAccountCallback {

    /**
     * 切换成功
     */
    void onSuccess();
}
