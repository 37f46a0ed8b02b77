/*
 * Builds an account page from a shared frame layout. Subclasses supply the page body through
 * createContentView and react in onViewReady, and the frame adds a loading overlay that swallows
 * touches and an agreement text whose two clickable ranges open AgreementDialog. initView must run
 * before any other method, because showLoading, hideLoading, resetView and release all use views
 * it looks up. The generic T is returned through an unchecked cast of this so that calls can be
 * chained on the subclass type.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.utils.Utils;
import com.brilerix.fxcenter.framework.view.common.ViewUtils;
import com.brilerix.fxcenter.framework.view.dialog.BounceEnter.BounceBottomEnter;
import com.brilerix.fxcenter.framework.view.dialog.ZoomExit.ZoomOutExit;
import com.brilerix.fxcenter.framework.view.loading.AVLoadingIndicatorView;

public abstract class BaseLoadingDialog<T> {

    public Context context;

    public Activity activity;

    /**
     * Holds the one AgreementDialog currently opened from the agreement text; showDialog replaces
     * it on each click.
     */
    public AgreementDialog loadingDialog;
    /**
     * Built in initView; it is only created here, so a subclass must place it in its own TextView
     * to make the ranges clickable.
     */
    public SpannableStringBuilder agreementText;

    public View inflatedView;
    public View contentView;
    public RelativeLayout rootContainer;
    public RelativeLayout loadingContainer;
    public AVLoadingIndicatorView loadingIndicator;

    public PageController pageController;
    public AccountHost host;

    /**
     * The context comes from the host, while the activity is kept separately because
     * AgreementDialog is built on it.
     */
    public BaseLoadingDialog(AccountHost host, Activity activity) {
        this.host = host;
        this.context = host.getContext();
        this.activity = activity;
    }

    /**
     * Inflates the frame, sets up the overlay and agreement spans, then attaches the subclass
     * content at full width and wrapped height before calling onViewReady, so onViewReady can rely
     * on contentView already being in the layout.
     */
    public T initView() {
        inflatedView = LayoutInflater.from(context).inflate(ResUtil.getLayoutID("jh_page_frame", context), null);
        rootContainer = (RelativeLayout) inflatedView.findViewById(ResUtil.getID("jh_page_root", context));

        loadingContainer = (RelativeLayout) inflatedView.findViewById(ResUtil.getID("jh_page_loading", context));
        loadingIndicator = (AVLoadingIndicatorView) inflatedView.findViewById(ResUtil.getID("jh_page_indicator", context));
        loadingIndicator.setIndicatorColor(Color.parseColor("#FF6600"));
        loadingIndicator.show();
        // The indicator is started, but its container starts hidden until showLoading makes it
        // visible.
        loadingContainer.setVisibility(View.GONE);

        // Swallow touches so nothing underneath the loading overlay reacts
        loadingContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });


        // The text is read through the Utils context's resources, while the resource id is looked
        // up with this page's context.
        agreementText = new SpannableStringBuilder(Utils.getContext().getResources().getText(ResUtil.getStringID(
                "jh_login_agreement", context)));

        // The ranges 0–8 and 9–15 are fixed character offsets, so the resource text must be at
        // least 15 characters long or setSpan throws IndexOutOfBoundsException; the first range
        // opens the dialog with true and the second with false.
        agreementText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                showDialog(true, clickCallback);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Only the colour is set, and the default underline of ClickableSpan is replaced,
                // because super.updateDrawState is not called.
                ds.setColor(Color.BLUE);
            }
        }, 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                showDialog(false, clickCallback);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.BLUE);
            }
        }, 9, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        contentView = createContentView();

        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rootContainer.addView(contentView, lps);
        onViewReady();

        return (T) this;
    }

    public View getView() {
        return inflatedView;
    }

    public void showTips(String tips) {
        ViewUtils.sdkShowTips(context, tips);
    }

    public void showLoading() {
        loadingContainer.setVisibility(View.VISIBLE);
        loadingIndicator.show();
    }

    public void hideLoading() {
        loadingIndicator.hide();
        loadingContainer.setVisibility(View.GONE);
    }

    /**
     * Hides the overlay and reruns onViewReady on the existing views without inflating again.
     */
    public T resetView() {
        loadingContainer.setVisibility(View.GONE);
        onViewReady();
        return (T) this;
    }

    /**
     * Drops the content view, the frame view and the context but keeps the containers, so
     * hideLoading still works afterward; initView cannot run again because it needs the context.
     */
    public T release() {
        loadingContainer.setVisibility(View.GONE);
        contentView = null;
        inflatedView = null;
        context = null;

        return (T) this;
    }

    /**
     * Hides the overlay and asks the host's account object to dismiss its dialog; it does not call
     * release, so the view references stay set.
     */
    public void hideAndRelease() {
        hideLoading();
        host.getJHAccount().dismissDialog();
    }

    public abstract void onViewReady();

    public abstract View createContentView();

    /**
     * The spans read this field when they are clicked, so assigning another listener after
     * initView still takes effect.
     */
    public AgreementDialog.AgreementListener clickCallback = new AgreementDialog.AgreementListener() {
        @Override
        public void onAgree() {

        }

        @Override
        public void onRefuse() {

        }
    };
    /**
     * Dismisses a dialog that is still showing before building a new one, so repeated clicks leave
     * one agreement dialog on screen; it enters with a bounce from the bottom, exits zooming out
     * and dims what is behind it.
     */
    public void showDialog(boolean serve, AgreementDialog.AgreementListener listener) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        loadingDialog = new AgreementDialog(activity, serve, listener);
        loadingDialog.showAnim(new BounceBottomEnter())
                .dismissAnim(new ZoomOutExit())
                .dimEnabled(true)
                .show();

    }
}
