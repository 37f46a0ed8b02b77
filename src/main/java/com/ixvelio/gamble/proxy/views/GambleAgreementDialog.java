/*
 * Builds the agreement dialogs and fetches agreement text to show in them. BuildDialog loads a
 * layout whose preset text it keeps, turning two fixed four-character ranges near its end into
 * underlined, coloured links that open a web page. It adds confirm and cancel buttons.
 * BuildSubDialog shows a caller-supplied title and body with a single confirm button. getAgreement
 * shows a non-cancelable waiting dialog while it posts an asynchronous request, then opens a sub
 * dialog holding the returned content. Each builder sets the content view and must run before
 * show().
 */
package com.ixvelio.gamble.proxy.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ixvelio.gamble.proxy.beans.AgreementResult;
import com.ixvelio.gamble.proxy.beans.ResponseBean;
import com.ixvelio.gamble.proxy.callbacks.IConnectionListener;
import com.ixvelio.gamble.proxy.utils.ConfigReaderUtil;
import com.ixvelio.gamble.proxy.utils.HttpRequestUtil;
import com.ixvelio.gamble.proxy.utils.LogUtil;
import com.ixvelio.gamble.proxy.utils.PhoneInfoUtil;
import com.ixvelio.gamble.proxy.utils.ResourceHelper;

import java.util.HashMap;
import java.util.Map;

public class GambleAgreementDialog extends Dialog {

    private TextView txt_Title;
    private TextView txt_Content;
    private Button btn_Ensure;
    private Button btn_Cancel;
    /**
     * Read by the click handlers only when a click happens, so the builders can assign it after
     * wiring the buttons.
     */
    private GambleDialogListener gambleDialogListener;

    /**
     * Context used to launch the link intents and to send the agreement request.
     */
    private Activity mActivity;

    public GambleAgreementDialog(Activity activity) {
        super(activity,ResourceHelper.getInstance().getStyleResId("GambleDialog"));
        mActivity = activity;
    }

    /**
     * canBack is passed to setCancelable, so false stops the back key and outside touches from
     * closing the dialog.
     */
    public GambleAgreementDialog BuildDialog(boolean canBack, GambleDialogListener listener) {
        setContentView(ResourceHelper.getInstance().getLayoutResId("gamble_dialog_authority"));

        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(attributes);

        txt_Content = findViewById(ResourceHelper.getInstance().getIdResId("gamble_dialog_content"));
        btn_Ensure = findViewById(ResourceHelper.getInstance().getIdResId("gamble_dialog_ensure"));
        btn_Cancel = findViewById(ResourceHelper.getInstance().getIdResId("gamble_dialog_cancel"));
        // Replaced at 107 by LinkMovementMethod, which extends ScrollingMovementMethod, so the
        // text still scrolls.
        txt_Content.setMovementMethod(ScrollingMovementMethod.getInstance());

        // The spans are laid over the text already in the layout, so the offsets below depend on
        // that resource string.
        String text = txt_Content.getText().toString();
        SpannableStringBuilder span1 = new SpannableStringBuilder();
        span1.append(text);
        UnderlineSpan userUS = new UnderlineSpan();
        UnderlineSpan privacyUS = new UnderlineSpan();
        ForegroundColorSpan userCS = new ForegroundColorSpan(Color.parseColor("#70C3CC"));
        ForegroundColorSpan privacyCS = new ForegroundColorSpan(Color.parseColor("#70C3CC"));
        // Each link opens a VIEW intent with an HTML type in the BROWSABLE category; any
        // exception, such as no matching activity, is printed rather than thrown to the click.
        ClickableSpan userCPS = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse("https://docs.example/yhxy/index.html");
                    intent.setDataAndType(uri,"text/html");
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    mActivity.startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
        ClickableSpan privacyCPS = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse("https://docs.example/yhxy/index.html");
                    intent.setDataAndType(uri,"text/html");
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    mActivity.startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
        // Ranges count back from the end: for a 30-character text, the first link covers 16 to 20
        // and the second 23 to 27. The text must be at least 14 characters long, or setSpan throws
        // for a negative start. EXCLUSIVE_INCLUSIVE lets text inserted at a range's end join the
        // span, but not text inserted at its start.
        span1.setSpan(userUS, text.length() - 14, text.length() - 10, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        span1.setSpan(userCPS, text.length() - 14, text.length() - 10, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        span1.setSpan(userCS, text.length() - 14, text.length() - 10, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        span1.setSpan(privacyUS, text.length() - 7, text.length() - 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        span1.setSpan(privacyCPS, text.length() - 7, text.length() - 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        span1.setSpan(privacyCS, text.length() - 7, text.length() - 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        txt_Content.setText(span1);
        // Without LinkMovementMethod, the ClickableSpans would draw but would not respond to taps.
        txt_Content.setMovementMethod(LinkMovementMethod.getInstance());

        // The listener is told before dismiss(), so it runs while the dialog is still showing.
        btn_Ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gambleDialogListener != null) {
                    gambleDialogListener.ensure();
                }
                dismiss();
            }
        });
        btn_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gambleDialogListener != null) {
                    gambleDialogListener.cancel();
                }
                dismiss();
            }
        });
        setCancelable(canBack);
        gambleDialogListener = listener;

        return this;
    }

    /**
     * Uses a different layout with a title and only the confirm button, so btn_Cancel is not set
     * by this builder.
     */
    public GambleAgreementDialog BuildSubDialog(String title, String content, String ensureText, boolean canBack, GambleDialogListener listener) {
        setContentView(ResourceHelper.getInstance().getLayoutResId("gamble_dialog_agreement"));

        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(attributes);

        txt_Title = findViewById(ResourceHelper.getInstance().getIdResId("gamble_dialog_title"));
        txt_Content = findViewById(ResourceHelper.getInstance().getIdResId("gamble_dialog_content"));
        btn_Ensure = findViewById(ResourceHelper.getInstance().getIdResId("gamble_dialog_ensure"));
        txt_Content.setMovementMethod(ScrollingMovementMethod.getInstance());

        btn_Ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gambleDialogListener != null) {
                    gambleDialogListener.ensure();
                }
                dismiss();
            }
        });

        txt_Title.setText(title);
        txt_Content.setText(content);
        btn_Ensure.setText(ensureText);
        setCancelable(canBack);
        gambleDialogListener = listener;

        return this;
    }

    /**
     * The waiting dialog is built with setCancelable(false), so only the callbacks below close it.
     */
    public void getAgreement(Activity activity,String agreementTitle,int type){
        GambleDialog dialog = new GambleDialog(activity).BuildWaiting("正在获取");
        dialog.show();
        Map<String,String>map = new HashMap<>();
        map.put("ct","agreement");
        map.put("ac","info");
        map.put("type",String.valueOf(type));
        // The device field comes from the IMEI that PhoneInfoUtil holds.
        map.put("device", PhoneInfoUtil.getInstance(activity).IMEI);//设备code
        map.put("version", ConfigReaderUtil.sdkVersion);
        map.put("game_id", ConfigReaderUtil.getSDKParam("Gamble_GameID"));
        String host = "https://api.example/";
        // Passing AgreementResult.class is what makes the cast in onSuccess hold.
        HttpRequestUtil.postAsync(mActivity, host, map, AgreementResult.class, new IConnectionListener() {
            @Override
            public <T extends ResponseBean> void onSuccess(T response) {
                AgreementResult result = (AgreementResult)response;
                // A new dialog instance is built for the content, leaving this one unchanged. Its
                // listener is empty, so confirming only dismisses it.
                GambleAgreementDialog gambleDialog_subAgreement = new GambleAgreementDialog(activity)
                        .BuildSubDialog(agreementTitle,
                                result.getContent(),
                                "确认",
                                true,
                                new GambleAgreementDialog.GambleDialogListener() {
                                    @Override
                                    public void ensure() {

                                    }

                                    @Override
                                    public void cancel() {

                                    }
                                });
                // The sub dialog is shown before the waiting dialog is dismissed, so one of them
                // is always on screen.
                gambleDialog_subAgreement.show();
                dialog.dismiss();
            }
            @Override
            public void onFail(String msg) {
                LogUtil.e("Gamble_Common", "融合SDK发起网络请求失败: " + msg);
                dialog.dismiss();
            }
        });
    }

    /**
     * Callbacks for the two buttons. Both are called before the dialog dismisses itself.
     */
    public interface GambleDialogListener {

        void ensure();

        void cancel();

    }
}
