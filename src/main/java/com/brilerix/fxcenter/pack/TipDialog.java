/*
 * Shows a message dialog in one of two modes. In dismissable mode the back key, an outside tap or
 * a close control closes it. Otherwise it cannot be cancelled, shows a confirm button that posts
 * an empty ExitResult on the default bus, shows a tip through ViewUtils, and posts the same event
 * by itself after ten seconds. Any dismissal calls the FinishListener when one is set. The static
 * show helpers build a dialog and show it with a Tada entry animation, a ZoomOutExit exit
 * animation and a dimmed background.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.view.common.ViewUtils;
import com.brilerix.fxcenter.framework.view.dialog.Attention.Tada;
import com.brilerix.fxcenter.framework.view.dialog.BaseDialog;
import com.brilerix.fxcenter.framework.view.dialog.ZoomExit.ZoomOutExit;
import com.brilerix.fxcenter.framework.xbus.Bus;

public class TipDialog extends BaseDialog<TipDialog> {

    public TextView messageText;
    public RelativeLayout closeLayout;
    public Button confirmButton;

    public FinishListener finishListener;


    /**
     * Only the four-argument constructor sets this, so the other two constructors always give the
     * mode that cannot be cancelled.
     */
    public boolean dismissable = false;

    /**
     * Each constructor sets only one of message and spannableMessage; setUiBeforeShow prefers the
     * plain string.
     */
    public String message;
    public SpannableStringBuilder spannableMessage;
    public Handler handler = new Handler(Looper.getMainLooper());


    public interface FinishListener {
        void onFinish();
    }


    /**
     * No finish listener is set, so dismissing triggers no callback.
     */
    public TipDialog(Activity context, String message) {
        super(context, false);

        this.message = message;
    }


    public TipDialog(Activity context, SpannableStringBuilder spannableMessage) {
        super(context, false);

        this.spannableMessage = spannableMessage;
    }


    public TipDialog(Activity context, String message, boolean dismissable, FinishListener finishListener) {
        super(context, false);

        this.dismissable = dismissable;
        this.message = message;
        this.finishListener = finishListener;
    }


    /**
     * No reference to the dialog is returned, so callers cannot dismiss it later.
     */
    public static void show(Activity activity, String message, boolean dismissable, FinishListener finishListener) {
        TipDialog dialog = new TipDialog(activity, message, dismissable, finishListener);
        dialog
        .showAnim(new Tada())
        .dismissAnim(new ZoomOutExit())
        .dimEnabled(true)
        .show();
    }

    public static void show(Activity activity, String message) {
        TipDialog dialog = new TipDialog(activity, message);
        dialog
        .showAnim(new Tada())
        .dismissAnim(new ZoomOutExit())
        .dimEnabled(true)
        .show();
    }

    public static void show(Activity activity, SpannableStringBuilder spannableMessage) {
        TipDialog dialog = new TipDialog(activity, spannableMessage);
        dialog
        .showAnim(new Tada())
        .dismissAnim(new ZoomOutExit())
        .dimEnabled(true)
        .show();
    }


    @Override
    public void dismiss() {
        super.dismiss();

    }


    @Override
    public View onCreateView() {
        View inflateView = LayoutInflater.from(mContext).inflate(ResUtil.getLayoutID("jh_dialog_tip", mContext), null);
        messageText = (TextView) inflateView.findViewById(ResUtil.getID("jh_tip_msg", mContext));

        closeLayout = (RelativeLayout) inflateView.findViewById(ResUtil.getID("jh_tip_close", mContext));

        confirmButton = (Button) inflateView.findViewById(ResUtil.getID("jh_tip_confirm", mContext));
        return inflateView;
    }

    @Override
    public void setUiBeforeShow() {
        // The two modes swap controls: the close control in dismissable mode and the confirm
        // button otherwise, so exactly one of them is visible.
        if (dismissable) {
            setCanceledOnTouchOutside(true);
            setCancelable(true);

            closeLayout.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.GONE);
        } else {
            setCanceledOnTouchOutside(false);
            setCancelable(false);

            closeLayout.setVisibility(View.GONE);
            confirmButton.setVisibility(View.VISIBLE);
        }

        // If the plain message is null or empty, the spannable is used when it is non-empty; if
        // both are empty, the text view keeps the text from the layout.
        if (TextUtils.isEmpty(message)) {
            if (!TextUtils.isEmpty(spannableMessage)) {
                messageText.setText(spannableMessage);
            }
        } else {
            messageText.setText(message);
        }

        // Runs on every dismissal path, including the back key and outside taps in dismissable
        // mode.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (finishListener != null) {
                    finishListener.onFinish();
                }
            }
        });

        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Confirm does not dismiss the dialog itself; it only posts the empty ExitResult, and what
        // follows depends on the bus subscribers.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bus.getDefault().post(ExitResult.createEmpty());
            }
        });

        // In the mode that cannot be cancelled, the same event is posted automatically 10 * 1000 =
        // 10000 ms after setup, whether or not confirm was pressed.
        if (!dismissable) {
            ViewUtils.sdkShowTips(mContext, StringDecoder.decode(new byte[]{}, new byte[]{}));

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Bus.getDefault().post(ExitResult.createEmpty());
                }
            }, 10 * 1000);
        }
    }
}
