/*
 * Callback pair reporting whether the user agreed or rejected the dialog.
 */
package com.dralato.release.inter;

public interface AgreeDialogCallback {

    /**
     * 用户同意--用户点击了同意按钮
     */
    void agree();

    /**
     * 用户拒绝--用户点击了拒绝按钮
     */
    void reject();
}
