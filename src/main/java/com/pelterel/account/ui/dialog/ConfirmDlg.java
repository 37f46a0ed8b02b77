package com.pelterel.account.ui.dialog;

import android.content.Context;

/**
 * 确认对话框（实名提示等），与登录提示框同一布局和用法
 */
public class ConfirmDlg extends JoloLoginMessageDlg {

    public ConfirmDlg(Context context) {
        super(context);
    }
}
