/*
 * Shows a tips dialog in one of two modes fixed at construction. The first two constructors make a
 * two-button dialog whose cancel and extra buttons report to a TipsCallback, with optional custom
 * labels. The third makes a non-cancelable single-action dialog whose confirm button reports to a
 * TipsConfirmCallback. onCreateView inflates the layout and caches views by resource name.
 * setUiBeforeShow uses those views to pick the visible message layout, fill in text and wire all
 * three buttons, each of which dismisses before calling back.
 */
package com.brilerix.fxcenter.framework.view.common;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.view.dialog.BaseDialog;
import com.brilerix.fxcenter.pack.StringDecoder;

public class TipsDialog extends BaseDialog<TipsDialog> {
    public String message;
    public TipsCallback callback;
    /**
     * Used only by the confirm button; stays null unless the third constructor ran, and in that
     * case callback is null instead.
     */
    public TipsConfirmCallback confirmCallback;
    /**
     * True only after the third constructor; it swaps which message layout is visible and makes
     * the message text always applied.
     */
    public boolean singleMode = false;
    public boolean cancelable;
    public TextView titleView;
    public String title;
    public LinearLayout containerLayout;
    public LinearLayout singleMessageLayout;
    public LinearLayout multiMessageLayout;
    public TextView messageView;
    public Button confirmButton;
    public Button extraButton;
    public Button cancelButton;
    /**
     * Label overrides, applied only when non-empty; confirmText goes onto the extra button, not
     * the confirm button.
     */
    public String cancelText;
    public String confirmText;

    public TipsDialog(Context context, boolean cancelable, String message, TipsCallback callback) {
        super(context, false);
        this.cancelable = cancelable;
        this.callback = callback;
        this.message = message;
    }

    public TipsDialog(Context context, boolean cancelable, String message, String cancelText, String confirmText, TipsCallback callback) {
        super(context, false);
        this.cancelable = cancelable;
        this.message = message;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.callback = callback;
    }

    public TipsDialog(Context context, String message, TipsConfirmCallback callback) {
        super(context, false);
        // Back cannot close a single-action dialog, and with callback left null the cancel
        // listener would report nothing anyway.
        cancelable = false;
        this.message = message;
        confirmCallback = callback;
        singleMode = true;
    }

    public static TipsCallback getCallback(TipsDialog dialog) {
        return dialog.callback;
    }

    public static TipsConfirmCallback getConfirmCallback(TipsDialog dialog) {
        return dialog.confirmCallback;
    }

    @Override
    public View onCreateView() {
        View view = LayoutInflater.from(mContext).inflate(ResUtil.getLayoutID("jh_dialog_tips", mContext), null);
        containerLayout = (LinearLayout) view.findViewById(ResUtil.getID("jh_tips_container", mContext));
        titleView = (TextView) view.findViewById(ResUtil.getID("jh_tips_title", mContext));
        messageView = (TextView) view.findViewById(ResUtil.getID("jh_tips_msg", mContext));
        cancelButton = (Button) view.findViewById(ResUtil.getID("jh_tips_cancel", mContext));
        extraButton = (Button) view.findViewById(ResUtil.getID("jh_tips_extra", mContext));
        singleMessageLayout = (LinearLayout) view.findViewById(ResUtil.getID("jh_tips_single", mContext));
        multiMessageLayout = (LinearLayout) view.findViewById(ResUtil.getID("jh_tips_multi", mContext));
        confirmButton = (Button) view.findViewById(ResUtil.getID("jh_tips_confirm", mContext));

        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);

        // Only reaches the TipsCallback; in single-action mode that is null, so a cancel there
        // reports nothing.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
        return view;
    }

    @Override
    public void setUiBeforeShow() {
        // In single mode the multi layout is shown and the single one hidden; the two-button mode
        // gets the reverse.
        if (singleMode) {
            singleMessageLayout.setVisibility(View.GONE);
            multiMessageLayout.setVisibility(View.VISIBLE);
        } else {
            singleMessageLayout.setVisibility(View.VISIBLE);
            multiMessageLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        // Single mode sets the message even when it is empty or null, clearing any layout default;
        // the other mode keeps the default for an empty message.
        if (singleMode) {
            messageView.setText(message);
        } else if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            // The confirm label belongs on the extra button, since that button is the one wired to
            // callback.onConfirm below.
            extraButton.setText(confirmText);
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
        // In the two-button mode confirmCallback is null, so this button only dismisses the
        // dialog.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (confirmCallback != null) {
                    confirmCallback.onConfirm();
                }
            }
        });
        // The extra button carries the positive answer for TipsCallback users.
        extraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });


    }

    public interface TipsConfirmCallback {
        void onConfirm();
    }

    public interface TipsCallback {
        void onConfirm();

        void onCancel();
    }
}
