/*
 * Builds a modal confirm/cancel dialog on top of BaseDialog. A constructor stores the message
 * (plain or styled), an optional title, the cancel policy and the callback. onCreateView inflates
 * the layout and caches its views by resource name. setUiBeforeShow then fills in the text and
 * wires the buttons, so onCreateView must have run first. Each button dismisses the dialog before
 * reporting to the callback, and a back-key cancel reaches the same onCancel through the cancel
 * listener.
 */
package com.brilerix.fxcenter.framework.view.common;

import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.view.dialog.BaseDialog;
import com.brilerix.fxcenter.pack.StringDecoder;

public class ConfirmDialog extends BaseDialog<ConfirmDialog> {
    public String message;
    /**
     * Set only by the styled-text constructor; when non-null it replaces any plain message,
     * because setUiBeforeShow applies it last.
     */
    public SpannableStringBuilder spannableMessage;
    public ConfirmCallback callback;
    /**
     * Decides both whether back can cancel the dialog and whether the cancel button is shown.
     */
    public boolean cancelable;
    public TextView titleView;
    public String title;
    public RelativeLayout contentLayout;
    public TextView messageView;
    public Button confirmButton;
    public Button cancelButton;

    public ConfirmDialog(Context context, String message, boolean cancelable, ConfirmCallback callback) {
        // Title stays null here, so setUiBeforeShow keeps whatever title text the layout defines.
        super(context, false);
        this.message = message;
        this.cancelable = cancelable;
        this.callback = callback;
    }

    public ConfirmDialog(Context context, String title, String message, boolean cancelable, ConfirmCallback callback) {
        super(context, false);
        this.message = message;
        this.cancelable = cancelable;
        this.callback = callback;
        this.title = title;
    }

    public ConfirmDialog(Context context, SpannableStringBuilder message, boolean cancelable, ConfirmCallback callback) {
        super(context, false);
        this.spannableMessage = message;
        this.cancelable = cancelable;
        this.callback = callback;
    }

    /**
     * Static accessor for the stored callback; returns null when the dialog was built without one.
     */
    public static ConfirmCallback getCallback(ConfirmDialog dialog) {
        return dialog.callback;
    }

    @Override
    public View onCreateView() {
        View view = LayoutInflater.from(mContext).inflate(ResUtil.getLayoutID("jh_dialog_confirm", mContext), null);
        titleView = (TextView) view.findViewById(ResUtil.getID("jh_confirm_title", mContext));
        contentLayout = (RelativeLayout) view.findViewById(ResUtil.getID("jh_confirm_content", mContext));
        messageView = (TextView) view.findViewById(ResUtil.getID("jh_confirm_msg", mContext));
        cancelButton = (Button) view.findViewById(ResUtil.getID("jh_confirm_cancel", mContext));
        confirmButton = (Button) view.findViewById(ResUtil.getID("jh_confirm_ok", mContext));

        // Back-key cancel follows the cancelable flag, while taps outside never close the dialog,
        // so it ends only through a button or, if cancelable, back.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);

        // Without the cancel button, a non-cancelable dialog offers only confirm, so onConfirm is
        // the one outcome the callback can see.
        if (!cancelable) {
            cancelButton.setVisibility(View.GONE);
        } else {
            cancelButton.setVisibility(View.VISIBLE);
        }

        // Back-key cancels land here. Button presses call dismiss rather than cancel, so they skip
        // this listener and onCancel fires once per close.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if(callback != null) {
                    callback.onCancel();
                }
            }
        });
        return view;
    }

    @Override
    public void setUiBeforeShow() {
        // Empty or null strings are skipped so the layout's default text stays visible.
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (spannableMessage != null) {
            messageView.setText(spannableMessage);
        }
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });
    }

    public interface ConfirmCallback {
        void onConfirm();

        void onCancel();
    }
}
