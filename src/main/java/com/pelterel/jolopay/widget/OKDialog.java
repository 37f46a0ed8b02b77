package com.pelterel.jolopay.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.pelterel.jolopay.utils.AndroidUtils;

/**
 * 只有一个"确定"按钮的提示框, 必须点确定关闭(点确定后回调 listener)
 */
public class OKDialog extends AlertDialog {

    public interface OnOKClickListener {
        void onOKClick();
    }

    public OKDialog(Context context, String title, String msg, final OnOKClickListener listener) {
        super(context);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        setMessage(msg);
        setCancelable(false);
        setButton(BUTTON_POSITIVE, context.getString(AndroidUtils.getStringResIDByName(context, "jolopay_dialog_ok")),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismiss();
                        if (listener != null) {
                            listener.onOKClick();
                        }
                    }
                });
    }
}
