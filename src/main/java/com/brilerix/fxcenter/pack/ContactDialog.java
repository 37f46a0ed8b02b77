/*
 * Shows a contact dialog with an avatar, a phone row, a primary button that copies text and then
 * launches another app, and a secondary button. The constructor captures the values, and
 * onCreateView looks up the views by resource name. setUiBeforeShow relies on those views already
 * being looked up. It fills in text and wires listeners only for values that are non-empty. The
 * delayed app launch is posted to mainHandler, which is bound to the main looper.
 */
package com.brilerix.fxcenter.pack;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.view.circleimageview.CircleImageView;
import com.brilerix.fxcenter.framework.view.common.ViewUtils;
import com.brilerix.fxcenter.framework.view.dialog.BaseDialog;
import com.brilerix.fxcenter.framework.xutils.image.ImageOptions;
import com.brilerix.fxcenter.framework.xutils.x;

public class ContactDialog extends BaseDialog<ContactDialog> {

    // 主标题
    public String title;

    // 底部按钮说明文字
    public String primaryText;
    public String copyText;
    public String secondaryText;

    // 二级按钮事件
    public String secondaryAction;

    // 头像图片地址
    public String imageUrl;

    // 客服电话
    public String phoneNumber;

    // 电话标题
    public String phoneLabelText;

    public Button primaryButton;
    public Button secondaryButton;
    public TextView infoText;
    public CircleImageView avatarImage;
    public RelativeLayout closeLayout;
    public RelativeLayout callLayout;
    public TextView phoneLabel;
    /**
     * Bound to the main looper, so the delayed openApp call runs on the UI thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public ContactDialog(Context context, String title, String phoneLabelText, String phoneNumber, String primaryText, String copyText, String secondaryText, String secondaryAction, String imageUrl) {
        super(context, false);

        this.title = title;
        this.primaryText = primaryText;
        this.copyText = copyText;
        this.secondaryText = secondaryText;
        // 二级按钮事件取自二级按钮文字，secondaryAction 参数未使用
        this.secondaryAction = secondaryText;
        this.imageUrl = imageUrl;
        this.phoneNumber = phoneNumber;
        this.phoneLabelText = phoneLabelText;
    }

    /**
     * Opens the dialer with the number prefilled instead of placing the call. Any failure, such as
     * no dialer being installed, is logged and swallowed.
     */
    public void callPhone(String number) {
        try {
            // 拨打电话
            Intent intent = new Intent("android.intent.action.DIAL");
            // String concatenation turns a null number into the text "tel:null".
            intent.setData(Uri.parse("tel:" + number));
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView() {
        // The layout and ids are resolved by name through ResUtil, so renaming a resource shows up
        // only at runtime, not at compile time.
        View inflate = LayoutInflater.from(mContext).inflate(ResUtil.getLayoutID("jh_dialog_contact", mContext), null);

        primaryButton = inflate.findViewById(ResUtil.getID("jh_contact_primary", mContext));
        secondaryButton = inflate.findViewById(ResUtil.getID("jh_contact_secondary", mContext));
        infoText = inflate.findViewById(ResUtil.getID("jh_contact_info", mContext));
        phoneLabel = inflate.findViewById(ResUtil.getID("jh_contact_phone_label", mContext));
        avatarImage = inflate.findViewById(ResUtil.getID("jh_contact_avatar", mContext));
        closeLayout = inflate.findViewById(ResUtil.getID("jh_contact_close", mContext));
        callLayout = inflate.findViewById(ResUtil.getID("jh_contact_call", mContext));

        return inflate;
    }

    @Override
    public void setUiBeforeShow() {
        // Outside taps don't close the dialog, but the back key does.
        setCanceledOnTouchOutside(false);
        setCancelable(true);

        // 底部按钮
        if (!TextUtils.isEmpty(primaryText)) {
            primaryButton.setText(primaryText);
        }

        if (!TextUtils.isEmpty(secondaryText)) {
            secondaryButton.setText(secondaryText);
        }

        // 电话号码标题
        if (!TextUtils.isEmpty(phoneLabelText)) {
            phoneLabel.setText(phoneLabelText);
            // 电话按钮单击事件
            callLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callPhone(phoneNumber);
                }
            });
        }

        // The close listener is wired unconditionally, whatever texts are set.
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 复制按钮单击事件
        if (!TextUtils.isEmpty(copyText)) {
            primaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService("clipboard");
                    clipboard.setPrimaryClip(ClipData.newPlainText(StringDecoder.decode(new byte[0], new byte[0]), copyText));
                    ViewUtils.sdkShowTips(mContext, StringDecoder.decode(new byte[0], new byte[0]));
                    // Nothing here removes this posted callback, so openApp still runs if the
                    // dialog is dismissed within the 500 ms.
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            openApp();
                        }
                    }, 500);
                }
            });
        }

        // 二级按钮按钮单击事件
        if (!TextUtils.isEmpty(secondaryAction)) {
            secondaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        loadImage(imageUrl);
    }

    /**
     * Binds the url to the avatar through the xutils image loader. The loading drawable shows
     * while the image loads, and the failure drawable shows if the load fails.
     */
    public final void loadImage(String url) {
        ImageOptions lOptions = new ImageOptions.Builder()
                .setLoadingDrawableId(ResUtil.getDrawableID("jh_contact_avatar_loading", mContext))
                .setFailureDrawableId(ResUtil.getDrawableID("jh_contact_avatar_failure", mContext))
                .build();

        x.image().bind(avatarImage, url, lOptions);
    }

    /**
     * Starts an explicit activity built from an action, a package/class pair and a category, all
     * taken from StringDecoder. NEW_TASK allows starting it from a non-activity context. Only
     * ActivityNotFoundException is caught and shown as a tip; other exceptions leave the Runnable.
     */
    public final void openApp() {
        try {
            Intent intent = new Intent(StringDecoder.decode(new byte[0], new byte[0]));
            ComponentName componentName = new ComponentName(StringDecoder.decode(new byte[0], new byte[0]), StringDecoder.decode(new byte[0], new byte[0]));
            intent.addCategory(StringDecoder.decode(new byte[0], new byte[0]));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(componentName);
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ViewUtils.sdkShowTips(mContext, StringDecoder.decode(new byte[0], new byte[0]));
        }
    }

}
