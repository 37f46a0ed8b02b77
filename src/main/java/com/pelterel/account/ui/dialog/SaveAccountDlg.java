/*
 * Shows a confirmation dialog on the jolo_save_account_image_dlg layout, with a message and
 * optional OK and cancel buttons. The constructor inflates the layout by name. showConfirmDlg
 * fills in the content, hides any button whose text is empty, sets each remaining button's text as
 * its tag, attaches one listener to both and shows the dialog.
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

public class SaveAccountDlg extends Dialog {
    private Context ctx;

    public SaveAccountDlg(Context context) {
        super(context, ResourceUtil.getStyleResIDByName(context, "jolo_WaitingDialogStyle"));
        setContentView(ResourceUtil.getLayoutResIDByName(context, "jolo_save_account_image_dlg"));
        // Application context, used for the view lookups in showConfirmDlg.
        ctx = context.getApplicationContext();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs when the dialog is first shown; touching outside will not close it.
        setCanceledOnTouchOutside(false);

    }

    /**
     * 显示对话框
     *
     * @param content   :  对话框内容
     * @param okText    :  确定按钮的文字（为空时不显示该按钮）
     * @param cancelText:  取消按钮的文字（为空时不显示该按钮）
     * @param listener  :  两个按钮的点击事件
     */
    public void showConfirmDlg(CharSequence content, String okText,
                               String cancelText, View.OnClickListener listener) {
        TextView contentTV = (TextView) findViewById(ResourceUtil.getIdResIDByName(ctx, "confirm_content_tv"));
        contentTV.setText(content);
        Button okBtn = (Button) findViewById(ResourceUtil.getIdResIDByName(ctx, "dlg_ok_btn"));
        // Empty or null okText hides the button. Otherwise the label is also stored as the tag,
        // which a shared listener can compare with the okText it passed.
        if (TextUtils.isEmpty(okText)) {
            okBtn.setVisibility(View.GONE);
        } else {
            okBtn.setText(okText);
            okBtn.setTag(okText);
        }
        Button cancelBtn = (Button) findViewById(ResourceUtil.getIdResIDByName(ctx, "dlg_cancel_btn"));
        // The same rule applies to cancelText on the cancel button.
        if (TextUtils.isEmpty(cancelText)) {
            cancelBtn.setVisibility(View.GONE);
        } else {
            cancelBtn.setText(cancelText);
            cancelBtn.setTag(cancelText);
        }
        // One listener handles both buttons and must dismiss the dialog itself. Without one, each
        // click simply dismisses.
        if (listener != null) {
            okBtn.setOnClickListener(listener);
            cancelBtn.setOnClickListener(listener);
        } else {
            View.OnClickListener listener1 = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissConfirmDlg();
                }
            };
            okBtn.setOnClickListener(listener1);
            cancelBtn.setOnClickListener(listener1);
        }
        show();
    }

    /**
     * 消失
     */
    public void dismissConfirmDlg() {
        dismiss();
    }
}
