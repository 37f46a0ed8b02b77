/*
 * Shows a privacy consent dialog that cannot be cancelled, and only lets the caller continue once
 * the user accepts. Its text links open the user agreement or privacy policy in an embedded web
 * view. onCreateView inflates the layout and builds the web view; setUiBeforeShow then uses the
 * views it found to attach the link spans and click listeners. onClick moves between pages using
 * isFirst and isFirstAccept: a first refusal swaps to a second-chance page, a second refusal
 * finishes the Activity and exits the process, and accept either dismisses the dialog or goes back
 * from the second-chance page to the first. AgreementSpan and the back button switch between the
 * text page and the web page.
 */
package com.brilerix.fxcenter.core.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.view.dialog.BaseDialog;
import com.brilerix.fxcenter.framework.view.dialog.BounceEnter.BounceBottomEnter;
import com.brilerix.fxcenter.framework.view.dialog.ZoomExit.ZoomOutExit;
import com.brilerix.fxcenter.framework.webview.SdkWebViewHolder;
import com.brilerix.fxcenter.pack.StringDecoder;

public class JHPrivacyDialog extends BaseDialog<JHPrivacyDialog> implements View.OnClickListener{
    private JHPrivacyCallBack callBack;
    private SdkWebViewHolder sdkWebViewHolder;
    private SpannableStringBuilder spannable;

    private TextView agreeIntroduceTv;
    private ImageButton backIv;
    private Button refuseBtn;
    private Button acceptBtn;
    private LinearLayout txtLl;
    /**
     * 是否是第一次进入
     */
    private boolean isFirst = true;
    /**
     * False only while the second-chance page is shown after a refusal; in that state accept goes
     * back to the first page instead of ending the dialog.
     */
    private boolean isFirstAccept = true;

    private RelativeLayout contentRl,rlContent;
    private TextView txtTv;
    private TextView titleTv;

    /**
     * 开发者调用 请求隐私判断
     */
    public static void show(Activity activity,JHPrivacyCallBack callBack){
        // Enters with a bounce from the bottom, leaves with a zoom-out, and dims the background
        // behind it.
        new JHPrivacyDialog(activity,callBack)
                .showAnim(new BounceBottomEnter())
                .dismissAnim(new ZoomOutExit())
                .dimEnabled(true)
                .show();
    }

    public JHPrivacyDialog(Context context) {
        super(context, false);
    }

    /**
     * Only this constructor sets callBack, which is invoked when the user accepts on the first
     * page.
     */
    public JHPrivacyDialog(Context context, JHPrivacyCallBack callBack) {
        super(context, false);
        this.callBack=callBack;
    }

    public interface JHPrivacyCallBack{
        /**
         * 隐私合规回调
         */
        void toContinue();
    }

    @Override
    public void onClick(View v) {
        //拒絕
        if(v.getId() == refuseBtn.getId()){
            // isFirst is true while the first page is shown, so a first refusal swaps in the
            // _again strings, hides the link text and web area, and clears isFirstAccept so the
            // next accept goes back rather than continuing.
            if(isFirst){
                //第二次弹窗
                txtTv.setVisibility(View.GONE);

                titleTv.setText(ResUtil.getStringID("jh_privacy_title_again", mContext));
                agreeIntroduceTv.setText(ResUtil.getStringID("jh_privacy_introduce_again", mContext));
                refuseBtn.setText(ResUtil.getStringID("jh_privacy_exit", mContext));
                acceptBtn.setText(ResUtil.getStringID("jh_privacy_agree_again", mContext));

                txtLl.setVisibility(View.VISIBLE);
                backIv.setVisibility(View.GONE);
                contentRl.setVisibility(View.GONE);
                isFirstAccept =false;
            }else{
                //第三次弹窗选择退出
                if(!((Activity)mContext).isFinishing()){
                    ((Activity)mContext).finish();
                }
                // Reached on a second refusal in a row; the cast above requires mContext to be an
                // Activity, as show() supplies.
                System.exit(0);
            }
            // After a first refusal this toggle leaves isFirst false, so the next refuse takes the
            // exit branch; the accept branch below sets it back to true.
            isFirst=!isFirst;
        }else if(v.getId() == acceptBtn.getId()){
            // Trace: accept on the first page dismisses and calls toContinue; after one refusal
            // isFirstAccept is false, so accept restores the first-page strings instead.
            if(isFirstAccept){
                if(isShowing()){
                    dismiss();
                }
                callBack.toContinue();//点击同意的下一步操作
            }else{
                //第一次点击不同意 的同意操作
                txtTv.setVisibility(View.VISIBLE);

                titleTv.setText(ResUtil.getStringID("jh_privacy_title_first", mContext));
                agreeIntroduceTv.setText(ResUtil.getStringID("jh_privacy_introduce_first", mContext));
                refuseBtn.setText(ResUtil.getStringID("jh_privacy_refuse", mContext));
                acceptBtn.setText(ResUtil.getStringID("jh_privacy_agree", mContext));
                isFirstAccept =true;
                // Without this reset, a refusal after going back would exit at once instead of
                // showing the second-chance page again.
                isFirst=true;
            }
        }else if(v.getId() == backIv.getId()){
            //返回后显示第一页
            contentRl.setVisibility(View.GONE);
            // Reverses what AgreementSpan.onClick does: the web area is hidden and the link text
            // page returns.
            txtLl.setVisibility(View.VISIBLE);
            backIv.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView() {
        // The layout, view IDs and strings are looked up by resource name through ResUtil, so each
        // of these names must exist in the app's resources.
        View inflate = LayoutInflater.from(mContext).inflate(ResUtil.getLayoutID("jh_activity_privacy", mContext), null);
        txtLl = inflate.findViewById(ResUtil.getID("jh_privacy_txt_layout", mContext));
        refuseBtn = inflate.findViewById(ResUtil.getID("jh_privacy_refuse", mContext));
        acceptBtn = inflate.findViewById(ResUtil.getID("jh_privacy_accept", mContext));

        contentRl = inflate.findViewById(ResUtil.getID("jh_privacy_web_layout", mContext));
        rlContent=inflate.findViewById(ResUtil.getID("jh_privacy_content", mContext));
        txtTv=inflate.findViewById(ResUtil.getID("jh_privacy_txt", mContext));
        backIv=inflate.findViewById(ResUtil.getID("jh_privacy_back", mContext));
        titleTv=inflate.findViewById(ResUtil.getID("jh_privacy_title", mContext));
        agreeIntroduceTv=inflate.findViewById(ResUtil.getID("jh_privacy_introduce", mContext));
        //给Spannable对象中添加内容
        spannable = new SpannableStringBuilder(mContext.getResources().getText(ResUtil.getStringID("jh_privacy_agreement_text", mContext)));

        // The holder view fills contentRl, the area that an AgreementSpan click makes visible.
        RelativeLayout.LayoutParams sdkLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        sdkWebViewHolder = new SdkWebViewHolder(mContext);
        // setInitialScale takes a percentage, so 200 draws pages at twice their default size; with
        // wide viewport and overview mode off, the page is not zoomed out to fit its width.
        sdkWebViewHolder.getSdkWebView().setInitialScale(200);
        sdkWebViewHolder.getSdkWebView().getSettings().setUseWideViewPort(false);
        sdkWebViewHolder.getSdkWebView().getSettings().setLoadWithOverviewMode(false);
        //用户协议、隐私政策 区域
        contentRl.addView(sdkWebViewHolder.getHolderView(), sdkLayoutParams);

        return inflate;
    }

    @Override
    public void setUiBeforeShow() {
        // Neither an outside touch nor the back key closes the dialog, so it ends only through
        // accept or the exit path.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        //加载SpannableStringBuilder到TextView中
        txtTv.setMovementMethod(LinkMovementMethod.getInstance());//实现跳转必须有这句话

        // Uses txtTv and spannable from onCreateView, so that method must have run first. The end
        // index is exclusive, so the first span covers characters 4 to 9 and the second covers 11
        // to 16; these must line up with the agreement text resource.
        spannable.setSpan(new AgreementSpan(true), 4, 10,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AgreementSpan(false), 11, 17,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtTv.setText(spannable);

        // onClick tells these three views apart by comparing view IDs.
        refuseBtn.setOnClickListener(this);
        acceptBtn.setOnClickListener(this);
        backIv.setOnClickListener(this);
    }

    /**
     * A {@link ClickableSpan} which shows the user agreement or the privacy policy in the web view.
     */
    public class AgreementSpan extends ClickableSpan {
        /**
         * Chooses which URL onClick loads: true for the user agreement, false for the privacy
         * policy.
         */
        public boolean isUserAgreement;

        public AgreementSpan(boolean isUserAgreement) {
            this.isUserAgreement = isUserAgreement;
        }


        @Override
        public void onClick(View widget) {
            // Switches to the web page and shows the back button that leads back to the text.
            contentRl.setVisibility(View.VISIBLE);
            backIv.setVisibility(View.VISIBLE);
            txtLl.setVisibility(View.GONE);
            // Both URLs share one query built from the game ID in SDKConfig and the refer package
            // and partner ID in SDKData, so those values must be set before a link is tapped.
            String userAgreementUrl=SDKData.getUserAgreement()+"?gid="+SDKApplication.getSdkConfig().getGameId()+"&referPkg="+SDKData.getSdkReferPkg()+"&partnerId="+SDKData.getSdkPartnerID();
            String privacyAgreementUrl = SDKData.getPrivacyAgreement()+"?gid="+SDKApplication.getSdkConfig().getGameId()+"&referPkg="+SDKData.getSdkReferPkg()+"&partnerId="+SDKData.getSdkPartnerID();
            if(isUserAgreement){
                sdkWebViewHolder.loadUrl(userAgreementUrl);
            }else{
                sdkWebViewHolder.loadUrl(privacyAgreementUrl);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Keeps the base link styling, then forces blue text and removes the underline.
            super.updateDrawState(ds);
            ds.setColor(Color.BLUE);
            ds.setUnderlineText(false); // 去掉下划线
        }
    }
}
