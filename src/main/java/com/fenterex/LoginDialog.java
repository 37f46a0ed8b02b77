/*
 * A fixed-size dialog, built in code without a layout file, that asks the user to accept the
 * service agreement and privacy policy. Tapping either linked phrase calls callback.onLinkClick
 * with 0 or 1 through AgreementSpan and PrivacySpan. The agree button dismisses the dialog and
 * calls onAgree, while cancel only dismisses it. Colours, strings, styles and drawables are looked
 * up by name through ResourceUtil2.
 */
package com.fenterex;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 隐私协议确认对话框
 *
 */
public final class LoginDialog extends Dialog {

    /**
     * Read by the two spans to route link taps.
     */
    final Callback2 callback;

    public LoginDialog(Context context, final Callback2 callback) {
        super(context, ResourceUtil2.getIdentifier(context, "style", "LSDialog"));
        this.callback = callback;
    }

    /**
     * dp转px
     */
    private int dpToPx(float dp) {
        return DensityUtil.dpToPx(getContext(), dp);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Taps outside do not close it, so the dialog is left through a button or by cancelling
        // it.
        setCanceledOnTouchOutside(false);

        // 背景布局
        final RelativeLayout backgroundLayout = new RelativeLayout(getContext());
        backgroundLayout.setBackground(ResourceUtil2.getDrawable(getContext(), "ls_bg_login_white"));

        // 中间线
        View line1 = new View(getContext());
        // A generated id lets the other views be placed relative to this divider.
        final int line1Id = View.generateViewId();
        line1.setId(line1Id);
        line1.setBackgroundColor(ResourceUtil2.getColor(getContext(), "ls_bg_gray"));
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                dpToPx(0.67f), dpToPx(38));
        params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        backgroundLayout.addView(line1, params1);

        // 底部线
        View line2 = new View(getContext());
        line2.setBackgroundColor(ResourceUtil2.getColor(getContext(), "ls_bg_gray"));
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, dpToPx(0.67f));
        // Sits directly above the vertical divider and separates the text from the buttons.
        params2.addRule(RelativeLayout.ABOVE, line1Id);
        backgroundLayout.addView(line2, params2);

        // 取消按钮
        TextView btnLater = new TextView(getContext());
        btnLater.setText(ResourceUtil2.getIdentifier(getContext(), "string", "ls_cancel"));
        btnLater.setTextColor(ResourceUtil2.getColor(getContext(), "ls_text_gray_dark"));
        btnLater.setTextSize(14);
        btnLater.setBackground(DrawableFactory.newButtonBackground());
        btnLater.setGravity(Gravity.CENTER);
        btnLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                dismiss();

            }
        });
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Aligned with the divider's top and stretched to the bottom, each button is 38 dp tall.
        // START_OF puts cancel on the divider's start side, and agree uses END_OF for the other
        // side.
        params3.addRule(RelativeLayout.ALIGN_TOP, line1Id);
        params3.addRule(RelativeLayout.START_OF, line1Id);
        params3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        backgroundLayout.addView(btnLater, params3);

        // 同意按钮
        TextView btnStart = new TextView(getContext());
        btnStart.setText(ResourceUtil2.getIdentifier(getContext(), "string", "ls_agree"));
        btnStart.setTextColor(ResourceUtil2.getColor(getContext(), "ls_theme_color_1"));
        btnStart.setTextSize(14);
        btnStart.setBackground(DrawableFactory.newButtonBackground());
        btnStart.setGravity(Gravity.CENTER);
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                dismiss();
                // Runs after the dismiss request, so the dialog is already closing when onAgree
                // runs.
                callback.onAgree();

            }
        });
        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params4.addRule(RelativeLayout.ALIGN_TOP, line1Id);
        params4.addRule(RelativeLayout.END_OF, line1Id);
        params4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        backgroundLayout.addView(btnStart, params4);

        // 隐私协议文字
        TextView policy = new TextView(getContext());
        String policyStr = policy.getResources().getString(ResourceUtil2.getIdentifier(policy.getContext(), "string", "ls_protocol_view_tips2"));
        SpannableString agreementSpannableString = new SpannableString(policyStr);
        //服务协议
        String agreementStr = policy.getResources().getString(ResourceUtil2.getIdentifier(policy.getContext(), "string", "ls_service_agreement"));
        // Both phrases must appear in the tip text: indexOf returns -1 otherwise, and setSpan
        // rejects a negative start with an exception.
        int agreementIndex = policyStr.indexOf(agreementStr);
        agreementSpannableString.setSpan(new AgreementSpan(this), agreementIndex, agreementIndex + agreementStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //隐私政策
        String privacyStr = policy.getResources().getString(ResourceUtil2.getIdentifier(policy.getContext(), "string", "ls_privacy_policy"));
        int privacyIndex = policyStr.indexOf(privacyStr);
        agreementSpannableString.setSpan(new PrivacySpan(this), privacyIndex, privacyIndex + privacyStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        policy.setText(agreementSpannableString);
        // LinkMovementMethod routes taps on the text to the two ClickableSpans.
        policy.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight keeps a pressed link from flashing a background.
        policy.setHighlightColor(Color.TRANSPARENT);
        policy.setTextSize(16);
        policy.setTextColor(ResourceUtil2.getColor(getContext(), "ls_text_gray"));
        policy.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, dpToPx(96));
        backgroundLayout.addView(policy, params5);

        setContentView(backgroundLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (getWindow() != null) {
            // Fixes the window at 292 by 136 dp; this is skipped when the dialog has no window.
            getWindow().setLayout(dpToPx(292), dpToPx(136));
        }
    }

    public interface Callback2 {

        /**
         * Called only from the agree button, after the dismiss.
         */
        void onAgree();

        /**
         * Receives 0 for the service agreement and 1 for the privacy policy.
         */
        void onLinkClick(int type);

    }
}
