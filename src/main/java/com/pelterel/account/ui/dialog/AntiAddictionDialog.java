/*
 * Shows a modal prompt with a message, up to two buttons, and customer phone and QQ contact lines.
 * The constructor applies the style and layout and keeps the application context for resource and
 * preference lookups. showConfirmDlg fills the views on every call and then shows the dialog.
 * Contact values come from stored preferences, falling back to string resources.
 */
package com.pelterel.account.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelterel.account.util.ResourceUtil;
import com.pelterel.jolopay.JoloPay;
import com.pelterel.jolopay.utils.CommonPreferences;

/**
 * 防沉迷提示框
 */

public class AntiAddictionDialog extends Dialog {
    private Context ctx;


    public AntiAddictionDialog(Context context) {
        // Setting the content here lets showConfirmDlg find its views even before the dialog has
        // been shown.
        super(context, ResourceUtil.getStyleResIDByName(context, "jolo_WaitingDialogStyle"));
        setContentView(ResourceUtil.getLayoutResIDByName(context, "jolo_anti_addiction_dlg"));
        // The application context is used for resources and preferences, not the context passed to
        // super.
        ctx = context.getApplicationContext();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only outside touches are blocked; cancelable is left unchanged, so Back can still close
        // the dialog.
        this.setCanceledOnTouchOutside(false);
    }

    /**
     * 显示对话框
     *
     * @param msg                        对话框消息
     * @param okBtnText               确定键显示文字
     * @param cancelBtnText         取消键显示文字
     * @param btnsClickedListener 确定取消键单击事件，为空时点击关闭对话框
     */
    public void showConfirmDlg(CharSequence msg, String okBtnText, String cancelBtnText, View.OnClickListener btnsClickedListener) {
        TextView msgGiftView = (TextView) findViewById(ResourceUtil.getIdResIDByName(ctx, "anti_addiction_content_tv"));
        TextView phoneGiftView = (TextView) findViewById(ResourceUtil.getIdResIDByName(ctx, "anti_addiction_contact_phone"));
        TextView qqGiftView = (TextView) findViewById(ResourceUtil.getIdResIDByName(ctx, "anti_addiction_contact_qq"));
        msgGiftView.setText(msg);
        Button okBtn = (Button) findViewById(ResourceUtil.getIdResIDByName(ctx, "dlg_ok_btn"));
        // A null or empty label hides the button. The tag holds the label text, giving a shared
        // listener a value to compare.
        if (TextUtils.isEmpty(okBtnText)) {
            okBtn.setVisibility(View.GONE);
        } else {
            okBtn.setText(okBtnText);
            okBtn.setTag(okBtnText);
        }

        String jolo_tel_phone_default = ctx.getString(ResourceUtil.getStringResIDByName(ctx, "jolo_tel_phone"));
        String jolo_tel_qq_default = ctx.getString(ResourceUtil.getStringResIDByName(ctx, "jolo_tel_qq"));
        // A value stored under these keys in JoloPay.SP_CP_CONTACT_CONFIG overrides the resource
        // default; the cast expects a String to be stored there.
        String tel_phone = (String) CommonPreferences.getData(ctx, JoloPay.SP_CP_CONTACT_CONFIG, "SP_CP_PHONE_KEY", jolo_tel_phone_default);
        String tel_qq = (String) CommonPreferences.getData(ctx, JoloPay.SP_CP_CONTACT_CONFIG, "SP_CP_QQ_KEY", jolo_tel_qq_default);

        // The contact value is passed as the format argument of each label string.
        phoneGiftView.setText(ctx.getString(ResourceUtil.getStringResIDByName(ctx, "jolo_customer_tele"), tel_phone));
        qqGiftView.setText(ctx.getString(ResourceUtil.getStringResIDByName(ctx, "jolo_customer_qq"), tel_qq));

        Button cancelBtn = (Button) findViewById(ResourceUtil.getIdResIDByName(ctx, "dlg_cancel_btn"));
        if (TextUtils.isEmpty(cancelBtnText)) {
            cancelBtn.setVisibility(View.GONE);
        } else {
            cancelBtn.setText(cancelBtnText);
            cancelBtn.setTag(cancelBtnText);
        }
        // A supplied listener handles both buttons, telling them apart by view or tag, and must
        // close the dialog itself. Without one, either button simply dismisses.
        if (btnsClickedListener != null) {
            okBtn.setOnClickListener(btnsClickedListener);
            cancelBtn.setOnClickListener(btnsClickedListener);
        } else {
            View.OnClickListener clicked = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissConfirmDlg();
                }
            };
            okBtn.setOnClickListener(clicked);
            cancelBtn.setOnClickListener(clicked);
        }
        // Calling again refills the same views and shows the same dialog instance.
        show();
    }

    public void dismissConfirmDlg() {
        dismiss();
    }

}
