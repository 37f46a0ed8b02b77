/*
 * Shows a loading dialog that cannot be cancelled, with the stored user name and an orange
 * spinner, while it posts a login request. It then passes the server response or error to a
 * LoginFlowController. Results are delayed so the dialog stays up at least MIN_DISPLAY_MS after
 * the request starts. The confirm button lets the user leave early by calling the ConfirmListener,
 * setting confirmed and dismissing. The delayed callbacks check confirmed and drop any result that
 * arrives after that.
 */
package com.brilerix.fxcenter.pack;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brilerix.fxcenter.core.http.JHResponse;
import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.view.dialog.BaseDialog;
import com.brilerix.fxcenter.framework.view.loading.AVLoadingIndicatorView;
import com.brilerix.fxcenter.framework.xutils.common.Callback;
import com.brilerix.fxcenter.framework.xutils.x;

public class LoadingDialog extends BaseDialog<LoadingDialog> {

    public TextView messageText;
    public Button confirmButton;
    public AVLoadingIndicatorView loadingView;
    public ConfirmListener confirmListener;

    public interface ConfirmListener {
        void onConfirm();
    }

    /**
     * Provides the user name shown in the dialog and the name and app id sent in the request.
     */
    public LoginInfo config;
    public LoginFlowController resultListener = null;
    /**
     * Only the confirm button sets this; once it is true, pending login results are ignored.
     */
    public boolean confirmed = false;

    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Wall-clock time in ms when the current request started; each loadData call resets it.
     */
    public long startTime = 0;

    /**
     * Minimum time in ms between the start of the request and handing over its result.
     */
    public static final int MIN_DISPLAY_MS = 2000;


    public LoadingDialog(Context context, LoginFlowController resultListener, LoginInfo config, ConfirmListener listener) {
        super(context, false);

        this.resultListener = resultListener;
        this.config = config;
        this.confirmListener = listener;

    }


    @Override
    public View onCreateView() {
        View inflateView = LayoutInflater.from(mContext).inflate(ResUtil.getLayoutID("jh_dialog_auto_login", mContext), null);
        confirmButton = (Button) inflateView.findViewById(ResUtil.getID("jh_auto_login_switch", mContext));
        messageText = (TextView) inflateView.findViewById(ResUtil.getID("jh_auto_login_name", mContext));
        loadingView = (AVLoadingIndicatorView) inflateView.findViewById(ResUtil.getID("jh_auto_login_indicator", mContext));
        return inflateView;
    }

    @Override
    public void setUiBeforeShow() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no confirm listener the button does nothing: confirmed stays false and the
                // dialog stays open.
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                    confirmed = true;
                    dismiss();
                }
            }
        });
        messageText.setText(config.getUserName());
        loadingView.setIndicatorColor(Color.parseColor("#FF6600"));
        loadingView.show();

        // The request starts during setup, so each showing sends one login request.
        loadData();
    }

    public final void loadData() {
        // Taken before the post so the elapsed time covers the whole network round trip.
        startTime = System.currentTimeMillis();
        LoginRequest2 params = new LoginRequest2(config.getUserName(), config.getAppId());
        x.http().post(params, new Callback.CommonCallback<JHResponse>() {
            @Override
            public void onError(final Throwable error, boolean arg1) {
                // The delay is what is left of MIN_DISPLAY_MS: a reply after 500 ms waits 1500 ms
                // more, while a reply after 3000 ms gives -1000, which Handler treats as due at
                // once.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (confirmed) {
                            return;
                        }
                        // Reports the error with the literal 1; this dialog does not dismiss
                        // itself here.
                        resultListener.onLoginError(1, error);
                    }
                }, MIN_DISPLAY_MS - System.currentTimeMillis() + startTime);
            }

            @Override
            public void onSuccess(final JHResponse response) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (confirmed) {
                            return;
                        }
                        // Same timing rule as onError; passes the literal 1 and the app id from
                        // config.
                        resultListener.handleLoginResponse(1, response, config.getAppId());
                    }
                }, MIN_DISPLAY_MS - System.currentTimeMillis() + startTime);
            }

            // Results arrive only through onError and onSuccess, so cancellation and finish need
            // no handling.
            @Override
            public void onCancelled(Callback.CancelledException arg0) {

            }

            @Override
            public void onFinished() {
            }
        });
    }
}
