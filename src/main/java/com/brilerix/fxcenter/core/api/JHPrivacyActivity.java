/*
 * Shows a full-screen privacy consent screen whose agreement text has two tappable ranges that
 * open the user or privacy agreement in an embedded web view, with a back button that returns to
 * the text. The refuse and accept buttons drive a small two-stage flow kept in isFirst and
 * isFirstAccept. A first refuse switches to a second-chance prompt, and a second refuse sends the
 * user home and kills the process. Accepting on the normal prompt records consent in SDKData,
 * returns RESULT_OK and finishes, while accepting on the second-chance prompt restores the first
 * prompt. onCreate must bind all views before any click arrives.
 */
package com.brilerix.fxcenter.core.api;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilerix.fxcenter.core.sdk.SDKApplication;
import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.webview.SdkWebViewHolder;
import com.brilerix.fxcenter.pack.StringDecoder;

public class JHPrivacyActivity extends Activity implements View.OnClickListener {

    private Button refuseBtn;
    private Button acceptBtn;
    /**
     * True means the next refuse shows the second-chance prompt; false means the next refuse
     * exits. It is flipped after every refuse.
     */
    private boolean isFirst = true;
    /**
     * False only while the second-chance prompt is shown, so accept then restores the first prompt
     * instead of finishing.
     */
    private boolean isFirstAccept = true;
    private RelativeLayout rlContent;
    private RelativeLayout contentRl;
    private SdkWebViewHolder sdkWebViewHolder;
    private TextView txtTv;
    private LinearLayout txtLl;
    private ImageButton backIv;
    private TextView titleTv;
    private TextView agreeIntroduceTv;
    private SpannableStringBuilder spannable;

    /**
     * Link span for one of the two ranges set in onCreate; the flag picks which agreement URL is
     * loaded.
     */
    public class AgreeClickSpan extends ClickableSpan {
        
        private boolean isUserAgree; // true: 用户协议 false: 隐私协议

        public AgreeClickSpan(boolean isUserAgree) {
            this.isUserAgree = isUserAgree;
        }

        @Override
        public void onClick(View widget) {
            // Swaps the text layout for the web layout and shows the back button; a back click
            // reverses this.
            contentRl.setVisibility(View.VISIBLE);
            backIv.setVisibility(View.VISIBLE);
            txtLl.setVisibility(View.GONE);
            // Both URLs get the same gid, referPkg and partnerId query, joined with "?", so the
            // base URLs from SDKData must carry no query string of their own.
            String userAgree = SDKData.getUserAgreement() + "?gid=" + SDKApplication.getSdkConfig().getGameId() + "&referPkg=" + SDKData.getSdkReferPkg() + "&partnerId=" + SDKData.getSdkPartnerID();
            String privacyAgree = SDKData.getPrivacyAgreement() + "?gid=" + SDKApplication.getSdkConfig().getGameId() + "&referPkg=" + SDKData.getSdkReferPkg() + "&partnerId=" + SDKData.getSdkPartnerID();
            if (isUserAgree) {
                sdkWebViewHolder.loadUrl(userAgree);
            } else {
                sdkWebViewHolder.loadUrl(privacyAgree);
            }

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.BLUE);    //设置文字颜色
            ds.setUnderlineText(false); // 不显示下划线
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The immersive flags are applied only from KITKAT on, the level that introduced
        // SYSTEM_UI_FLAG_IMMERSIVE_STICKY.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            // 取消内容侵入
            int layoutParams = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;

            // 隐藏状态栏与导航栏（沉浸式）
            layoutParams = layoutParams
                    | View.SYSTEM_UI_FLAG_FULLSCREEN // 全屏
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

            getWindow().getDecorView().setSystemUiVisibility(layoutParams);
            // Display cutout mode exists only from API 28, so it is set in its own check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // 刘海屏全屏显示FLAG
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(params);
            }
        }
        // Layout, view and string IDs are resolved by name at runtime through ResUtil, so the
        // resource names must exist in the host package.
        setContentView(ResUtil.getLayoutID("jh_activity_privacy",this));
        txtLl = findViewById(ResUtil.getID("jh_privacy_txt_layout",this));
        refuseBtn = findViewById(ResUtil.getID("jh_privacy_refuse",this));
        acceptBtn = findViewById(ResUtil.getID("jh_privacy_accept",this));
        contentRl = findViewById(ResUtil.getID("jh_privacy_web_layout",this));
        rlContent = findViewById(ResUtil.getID("jh_privacy_content",this));
        txtTv = findViewById(ResUtil.getID("jh_privacy_txt",this));
        backIv = findViewById(ResUtil.getID("jh_privacy_back",this));
        titleTv = findViewById(ResUtil.getID("jh_privacy_title",this));
        agreeIntroduceTv = findViewById(ResUtil.getID("jh_privacy_introduce",this));
        spannable = new SpannableStringBuilder(getResources().getText(ResUtil.getStringID("jh_privacy_agreement_text",this)));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        // The holder's view is added to fill contentRl; the scale and viewport settings make pages
        // render at a fixed zoom rather than fitting the page width.
        sdkWebViewHolder = new SdkWebViewHolder(this);
        sdkWebViewHolder.getSdkWebView().setInitialScale(200);
        sdkWebViewHolder.getSdkWebView().getSettings().setUseWideViewPort(false);
        sdkWebViewHolder.getSdkWebView().getSettings().setLoadWithOverviewMode(false);
        contentRl.addView(sdkWebViewHolder.getHolderView(),params);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans.
        txtTv.setMovementMethod(LinkMovementMethod.getInstance());
        // Fixed offsets 4 to 10 and 11 to 17 (end exclusive) must match the wording of the string
        // resource. setSpan throws if the text is shorter than 17 characters.
        spannable.setSpan(new AgreeClickSpan(true),4,10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AgreeClickSpan(false),11,17,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtTv.setText(spannable);
        refuseBtn.setOnClickListener(this);
        acceptBtn.setOnClickListener(this);
        backIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == refuseBtn.getId()) {
            if (isFirst) {
                // The second-chance prompt hides the link text and closes any open agreement page.
                txtTv.setVisibility(View.GONE);
                titleTv.setText(ResUtil.getStringID("jh_privacy_title_again",this));
                agreeIntroduceTv.setText(ResUtil.getStringID("jh_privacy_introduce_again",this));
                refuseBtn.setText(ResUtil.getStringID("jh_privacy_exit",this));
                acceptBtn.setText(ResUtil.getStringID("jh_privacy_agree_again",this));
                txtLl.setVisibility(View.VISIBLE);
                backIv.setVisibility(View.GONE);
                contentRl.setVisibility(View.GONE);
                isFirstAccept = false;
            }else {
                // Goes to the home screen first, then ends the process; nothing after this point
                // in the method is meant to run.
                Intent intent = new Intent("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.HOME");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
            // After the first refuse this leaves isFirst false, so the next refuse exits.
            isFirst = !isFirst;
        }else if (v.getId() == acceptBtn.getId()){
            if(isFirstAccept) {
                // Consent is stored in SDKData before the result is returned, so it persists after
                // the screen finishes.
                SDKData.setIsAgreeDone(1);
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(new byte[]{},new byte[]{}),StringDecoder.decode(new byte[]{},new byte[]{}));
                setResult(Activity.RESULT_OK,intent);
                finish();
            }else {
                // Puts back the first prompt's texts and resets both flags, so the refuse and
                // accept cycle can repeat.
                txtTv.setVisibility(View.VISIBLE);
                titleTv.setText(ResUtil.getStringID("jh_privacy_title_first",this));
                agreeIntroduceTv.setText(ResUtil.getStringID("jh_privacy_introduce_first",this));
                refuseBtn.setText(ResUtil.getStringID("jh_privacy_refuse",this));
                acceptBtn.setText(ResUtil.getStringID("jh_privacy_agree",this));
                isFirstAccept = true;
                isFirst = true;
            }
        }else if (v.getId() == backIv.getId()) {
            // Returns from an open agreement page to the consent text.
            contentRl.setVisibility(View.GONE);
            txtLl.setVisibility(View.VISIBLE);
            backIv.setVisibility(View.GONE);
        }
    }

}
