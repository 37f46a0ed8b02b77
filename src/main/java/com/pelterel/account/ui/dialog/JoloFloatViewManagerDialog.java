/*
 * Shows a floating-window permission dialog whose title, body and buttons are set on each call.
 * The constructor only inflates the layout by name. showUpdateDialog binds the views, tags the
 * buttons and gives both one listener. It falls back to built-in permission text when content is
 * empty, then shows the dialog.
 */
package com.pelterel.account.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelterel.account.util.ResourceUtil;

public class JoloFloatViewManagerDialog extends Dialog {
    private TextView titleTV, tipTV, contentTV, contentTV2;
    private TextView cancelTV, sureTV;
    private ImageView cancelBtn;
    private Context ctx;

    public JoloFloatViewManagerDialog(Context context) {
        super(context, ResourceUtil.getStyleResIDByName(context, "jolo_WaitingDialogStyle"));
        setContentView(ResourceUtil.getLayoutResIDByName(context, "jolo_floatview_manager_dlg"));

        // Application context, used for the view lookups in showUpdateDialog.
        ctx = context.getApplicationContext();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs when the dialog is first shown; touching outside will not close it.
        setCanceledOnTouchOutside(false);
    }

    /**
     * 显示悬浮窗权限对话框，content为空时显示默认的悬浮窗权限说明
     *
     * @param cancelTag :  取消按钮的tag（为空时不显示取消按钮）
     * @param title     :  对话框标题
     * @param content   :  对话框内容
     * @param thirdText :  未使用
     * @param sureTag   :  确定按钮的tag
     * @param listener  :  两个按钮的点击事件
     */
    public void showUpdateDialog(String cancelTag, String title, String content, String thirdText, String sureTag, View.OnClickListener listener) {
        // Views are bound here on each call rather than in the constructor, so these fields stay
        // null until showUpdateDialog runs.
        titleTV = (TextView) findViewById(ResourceUtil.getIdResIDByName(ctx, "dialog_title_tv"));
        tipTV = (TextView) findViewById(ResourceUtil.getIdResIDByName(ctx, "dialog_tip_tv"));
        contentTV = (TextView) findViewById(ResourceUtil.getIdResIDByName(ctx, "dialog_content_tv"));
        contentTV2 = (TextView) findViewById(ResourceUtil.getIdResIDByName(ctx, "dialog_content_tv2"));
        sureTV = (TextView) findViewById(ResourceUtil.getIdResIDByName(ctx, "dialog_sure_tv"));
        cancelTV = (TextView) findViewById(ResourceUtil.getIdResIDByName(ctx, "dialog_cancel_tv"));

        sureTV.setTag(sureTag);
        // An empty or null cancelTag removes the cancel button with GONE and leaves it untagged;
        // the listener is still attached to it below.
        if (TextUtils.isEmpty(cancelTag)) {
            cancelTV.setVisibility(View.GONE);
        } else {
            cancelTV.setTag(cancelTag);
        }

        // One listener serves both buttons, so a caller tells them apart by the tags set above.
        // Without a listener, both buttons just dismiss.
        if (listener != null) {
            sureTV.setOnClickListener(listener);
            cancelTV.setOnClickListener(listener);
        } else {
            View.OnClickListener listener1 = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            };
            sureTV.setOnClickListener(listener1);
            cancelTV.setOnClickListener(listener1);
        }
        titleTV.setText(title);
        // Null or empty content shows all three built-in texts. Any other content replaces only
        // the main text, leaving the tip and the second line as the layout has them.
        if (content == null || "".equals(content)) {
            tipTV.setText("应用需要开启悬浮窗");
            contentTV.setText("此权限允许该应用在当前使用的其它应用的上层显示，为了方便您在游戏中进入到个人中心管理您的帐号信息，我们需要您开启此权限！");
            contentTV2.setText("可在  设置-权限管理-悬浮窗-当前应用  开启或关闭该权限");
        } else {
            contentTV.setText(content);
        }
        show();
    }


    /**
     * 消失
     */
    public void dismissConfirmDlg() {
        dismiss();
    }
}
