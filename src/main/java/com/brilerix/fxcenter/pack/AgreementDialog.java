/*
 * Shows a dialog that cannot be cancelled and that embeds a web page, either the user agreement or
 * the privacy agreement depending on showUserAgreement, and reports the user's choice to an
 * AgreementListener. onCreateView inflates the layout, creates the web view holder and adds it to
 * the container. setUiBeforeShow then wires the click handlers, builds the page URL and loads it,
 * so it depends on onCreateView having run first. Every click path dismisses first, which also
 * destroys the web view holder, and only then calls the listener.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.brilerix.fxcenter.core.sdk.SDKApplication;
import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.view.dialog.BaseDialog;
import com.brilerix.fxcenter.framework.webview.SdkWebViewHolder;

public class AgreementDialog extends BaseDialog<AgreementDialog> implements View.OnClickListener {

    public RelativeLayout webContainer;
    public RelativeLayout agreeLayout;
    public Button agreeButton;
    public Button refuseButton;
    /**
     * Created in onCreateView and destroyed in dismiss, so its life matches one showing of the
     * dialog.
     */
    public SdkWebViewHolder webViewHolder;

    /**
     * true loads the user agreement page and false loads the privacy agreement page.
     */
    public boolean showUserAgreement;
    public AgreementListener listener;
    /**
     * Bound to the main looper so the delayed setup in setUiBeforeShow runs on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());


    public interface AgreementListener {
        void onAgree();

        void onRefuse();
    }


    /**
     * listener may be null, because onClick checks it before every call.
     */
    public AgreementDialog(Activity context, boolean showUserAgreement, AgreementListener listener) {
        super(context, false);

        this.showUserAgreement = showUserAgreement;
        this.listener = listener;
    }


    @Override
    public void dismiss() {
        super.dismiss();

        // The base dismiss runs first and then the holder is destroyed, so all three buttons in
        // onClick also tear down the page.
        webViewHolder.destroy();
    }

    @Override
    public void onClick(View view) {
        // The agree layout and the agree button lead to the same result, and the refuse button
        // leads to onRefuse; a click from any other view does nothing.
        if (view.getId() == agreeLayout.getId()) {
            dismiss();
            if (listener != null) {
                listener.onAgree();
            }
        } else if (view.getId() == agreeButton.getId()) {
            dismiss();
            if (listener != null) {
                listener.onAgree();
            }
        } else if (view.getId() == refuseButton.getId()) {
            dismiss();
            if (listener != null) {
                listener.onRefuse();
            }
        }
    }


    @Override
    public View onCreateView() {
        // Layout and view IDs are looked up by resource name at runtime through ResUtil.
        View inflateView = LayoutInflater.from(mContext).inflate(ResUtil.getLayoutID("jh_dialog_agreement", mContext), null);
        webContainer = inflateView.findViewById(ResUtil.getID("jh_agreement_web", mContext));

        agreeLayout = inflateView.findViewById(ResUtil.getID("jh_agreement_agree_layout", mContext));
        agreeButton = inflateView.findViewById(ResUtil.getID("jh_agreement_agree", mContext));
        refuseButton = inflateView.findViewById(ResUtil.getID("jh_agreement_refuse", mContext));

        // The web view fills the whole container in both directions.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        webViewHolder = new SdkWebViewHolder(mContext);
        webContainer.addView(webViewHolder.getHolderView(), rlp);
        return inflateView;
    }

    @Override
    public void setUiBeforeShow() {
        // The back key and outside taps cannot close the dialog, so the agree and refuse controls
        // are the only way out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        agreeLayout.setOnClickListener(this);
        agreeButton.setOnClickListener(this);
        refuseButton.setOnClickListener(this);

        // Both URLs carry the same query: the base address plus "?gid=" game id, "&referPkg=" and
        // "&partnerId=", appended as plain strings.
        final String userAgreementUrl = SDKData.getUserAgreement() + "?gid=" + SDKApplication.getSdkConfig().getGameId() + "&referPkg=" + SDKData.getSdkReferPkg() +
                "&partnerId=" + SDKData.getSdkPartnerID();

        final String privacyAgreementUrl = SDKData.getPrivacyAgreement() + "?gid=" + SDKApplication.getSdkConfig().getGameId() + "&referPkg=" + SDKData.getSdkReferPkg() +
                "&partnerId=" + SDKData.getSdkPartnerID();

        // onCreateView normally sets the holder before this runs; the else branch repeats the same
        // setup 100 ms later on the main thread.
        if (webViewHolder != null) {
            // Sets the initial scale to 200 percent and turns off wide viewport and overview mode,
            // so the page is not shrunk to fit the width.
            webViewHolder.getSdkWebView().setInitialScale(200);
            webViewHolder.getSdkWebView().getSettings().setUseWideViewPort(false);
            webViewHolder.getSdkWebView().getSettings().setLoadWithOverviewMode(false);
            if (showUserAgreement) {
                webViewHolder.loadUrl(userAgreementUrl);
            } else {
                webViewHolder.loadUrl(privacyAgreementUrl);
            }
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    webViewHolder.getSdkWebView().setInitialScale(200);
                    webViewHolder.getSdkWebView().getSettings().setUseWideViewPort(false);
                    webViewHolder.getSdkWebView().getSettings().setLoadWithOverviewMode(false);
                    if (showUserAgreement) {
                        webViewHolder.loadUrl(userAgreementUrl);
                    } else {
                        webViewHolder.loadUrl(privacyAgreementUrl);
                    }
                }
            }, 100);
        }
    }

}
