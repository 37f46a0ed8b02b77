package com.brilerix.fxcenter.framework.view.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.brilerix.fxcenter.framework.view.dialog.animation.BaseAnimatorSet;

/**
 * Base of the SDK's dialogs. A subclass builds its content in {@link #onCreateView()} and fills it in
 * {@link #setUiBeforeShow()}, which runs each time the dialog is shown. The content sits in
 * {@link #getmLlTop()}, a transparent layer over the screen: a touch on it outside the content
 * cancels the dialog when {@link #setCanceledOnTouchOutside(boolean)} allows it. The show animation
 * plays when the dialog appears, the dismiss animation before it really goes.
 *
 * @param <T> the subclass, so the setters chain
 */
public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {
    public Context mContext;
    public boolean mIsPopupStyle;
    public LinearLayout mLlTop;
    public LinearLayout mLlControlHeight;
    public View mOnCreateView;
    public boolean mCancel;
    public BaseAnimatorSet mShowAnim;
    public BaseAnimatorSet mDismissAnim;
    public boolean mIsDismissAnim;

    /**
     * @param isPopupStyle true: the dialog window only wraps its content; false: it covers the screen
     */
    public BaseDialog(Context context, boolean isPopupStyle) {
        super(context);
        mContext = context;
        mIsPopupStyle = isPopupStyle;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        setCanceledOnTouchOutside(true);
    }

    /** Builds the content view; called once, when the dialog is first shown. */
    public abstract View onCreateView();

    /** Sets up the content; called every time before the dialog appears. */
    public abstract void setUiBeforeShow();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLlTop = new LinearLayout(mContext);
        mLlTop.setGravity(Gravity.CENTER);

        mLlControlHeight = new LinearLayout(mContext);
        mLlControlHeight.setOrientation(LinearLayout.VERTICAL);

        mOnCreateView = onCreateView();
        // touches inside the content must not reach the cancelling layer below
        mOnCreateView.setClickable(true);
        mLlControlHeight.addView(mOnCreateView);
        mLlTop.addView(mLlControlHeight);

        if (mIsPopupStyle) {
            setContentView(mLlTop, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            setContentView(mLlTop, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        mLlTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCancel) {
                    cancel();
                }
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setUiBeforeShow();
        if (mShowAnim != null) {
            mShowAnim.listener(null).playOn(mLlControlHeight);
        } else {
            BaseAnimatorSet.reset(mLlControlHeight);
        }
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        mCancel = cancel;
        super.setCanceledOnTouchOutside(cancel);
    }

    @Override
    public void dismiss() {
        if (mDismissAnim == null || mLlControlHeight == null || !isShowing()) {
            superDismiss();
            return;
        }
        if (mIsDismissAnim) {
            return;
        }
        mIsDismissAnim = true;
        mDismissAnim.listener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mIsDismissAnim = false;
                superDismiss();
            }
        }).playOn(mLlControlHeight);
    }

    /** Dismisses at once, without the dismiss animation. */
    public void superDismiss() {
        super.dismiss();
    }

    @SuppressWarnings("unchecked")
    public T showAnim(BaseAnimatorSet showAnim) {
        mShowAnim = showAnim;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T dismissAnim(BaseAnimatorSet dismissAnim) {
        mDismissAnim = dismissAnim;
        return (T) this;
    }

    /** Dims the screen behind the dialog or not. */
    @SuppressWarnings("unchecked")
    public T dimEnabled(boolean isDimEnabled) {
        if (isDimEnabled) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return (T) this;
    }

    /** The layer over the screen that holds the content. */
    public LinearLayout getmLlTop() {
        return mLlTop;
    }
}
