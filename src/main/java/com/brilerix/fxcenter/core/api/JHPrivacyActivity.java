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
    private boolean isFirst = true;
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

    public class AgreeClickSpan extends ClickableSpan {
        
        private boolean isUserAgree; // true: 用户协议 false: 隐私协议

        public AgreeClickSpan(boolean isUserAgree) {
            this.isUserAgree = isUserAgree;
        }

        @Override
        public void onClick(View widget) {
            contentRl.setVisibility(View.VISIBLE);
            backIv.setVisibility(View.VISIBLE);
            txtLl.setVisibility(View.GONE);
            String userAgree = SDKData.getUserAgreement() + StringDecoder.decode(new byte[]{},new byte[]{}) + SDKApplication.getSdkConfig().getGameId() + StringDecoder.decode(new byte[]{},new byte[]{}) + SDKData.getSdkReferPkg() + StringDecoder.decode(new byte[]{},new byte[]{}) + SDKData.getSdkPartnerID();
            String privacyAgree = SDKData.getPrivacyAgreement() + StringDecoder.decode(new byte[]{},new byte[]{}) + SDKApplication.getSdkConfig().getGameId() + StringDecoder.decode(new byte[]{},new byte[]{}) + SDKData.getSdkReferPkg() + StringDecoder.decode(new byte[]{},new byte[]{}) + SDKData.getSdkPartnerID();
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
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // 刘海屏全屏显示FLAG
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(params);
            }
        }
        setContentView(ResUtil.getLayoutID(StringDecoder.decode(new byte[]{},new byte[]{}),this));
        txtLl = findViewById(ResUtil.getID(StringDecoder.decode(new byte[]{},new byte[]{}),this));
        refuseBtn = findViewById(ResUtil.getID(StringDecoder.decode(new byte[]{},new byte[]{}),this));
        acceptBtn = findViewById(ResUtil.getID(StringDecoder.decode(new byte[]{},new byte[]{}),this));
        contentRl = findViewById(ResUtil.getID(StringDecoder.decode(new byte[]{},new byte[]{}),this));
        rlContent = findViewById(ResUtil.getID(StringDecoder.decode(new byte[]{},new byte[]{}),this));
        txtTv = findViewById(ResUtil.getID(StringDecoder.decode(new byte[]{},new byte[]{}),this));
        backIv = findViewById(ResUtil.getID(StringDecoder.decode(new byte[]{},new byte[]{}),this));
        titleTv = findViewById(ResUtil.getID(StringDecoder.decode(new byte[]{},new byte[]{}),this));
        agreeIntroduceTv = findViewById(ResUtil.getID(StringDecoder.decode(new byte[]{},new byte[]{}),this));
        spannable = new SpannableStringBuilder(getResources().getText(ResUtil.getStringID(StringDecoder.decode(new byte[]{},new byte[]{}),this)));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        sdkWebViewHolder = new SdkWebViewHolder(this);
        sdkWebViewHolder.getSdkWebView().setInitialScale(200);
        sdkWebViewHolder.getSdkWebView().getSettings().setUseWideViewPort(false);
        sdkWebViewHolder.getSdkWebView().getSettings().setLoadWithOverviewMode(false);
        contentRl.addView(sdkWebViewHolder.getHolderView(),params);
        txtTv.setMovementMethod(LinkMovementMethod.getInstance());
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
                txtTv.setVisibility(View.GONE);
                titleTv.setText(ResUtil.getStringID(StringDecoder.decode(new byte[]{},new byte[]{}),this));
                agreeIntroduceTv.setText(ResUtil.getStringID(StringDecoder.decode(new byte[]{},new byte[]{}),this));
                refuseBtn.setText(ResUtil.getStringID(StringDecoder.decode(new byte[]{},new byte[]{}),this));
                acceptBtn.setText(ResUtil.getStringID(StringDecoder.decode(new byte[]{},new byte[]{}),this));
                txtLl.setVisibility(View.VISIBLE);
                backIv.setVisibility(View.GONE);
                contentRl.setVisibility(View.GONE);
                isFirstAccept = false;
            }else {
                Intent intent = new Intent(StringDecoder.decode(new byte[]{},new byte[]{}));
                intent.addCategory(StringDecoder.decode(new byte[]{},new byte[]{}));
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
            isFirst = !isFirst;
        }else if (v.getId() == acceptBtn.getId()){
            if(isFirstAccept) {
                SDKData.setIsAgreeDone(1);
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(new byte[]{},new byte[]{}),StringDecoder.decode(new byte[]{},new byte[]{}));
                setResult(Activity.RESULT_OK,intent);
                finish();
            }else {
                txtTv.setVisibility(View.VISIBLE);
                titleTv.setText(ResUtil.getStringID(StringDecoder.decode(new byte[]{},new byte[]{}),this));
                agreeIntroduceTv.setText(ResUtil.getStringID(StringDecoder.decode(new byte[]{},new byte[]{}),this));
                refuseBtn.setText(ResUtil.getStringID(StringDecoder.decode(new byte[]{},new byte[]{}),this));
                acceptBtn.setText(ResUtil.getStringID(StringDecoder.decode(new byte[]{},new byte[]{}),this));
                isFirstAccept = true;
                isFirst = true;
            }
        }else if (v.getId() == backIv.getId()) {
            contentRl.setVisibility(View.GONE);
            txtLl.setVisibility(View.VISIBLE);
            backIv.setVisibility(View.GONE);
        }
    }

}
