/*
 * Shows an announcement dialog with a title, a body and an optional group-number line, closed only
 * through its close button. The constructor inflates the layout by name, binds the text views and
 * makes the close button dismiss. showAdvDlg then fills in the text, tags the close button,
 * replaces its handler with the caller's listener or a dismissing one, and shows the dialog.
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

/**
 * 官方公告的广告界面
 */

public class JoloAdvDlg extends Dialog {
    private TextView titleTV, contentTV, qqTV;
    /**
     * Application context, used for the lookup in showAdvDlg after construction.
     */
    private Context ctx;

    public JoloAdvDlg(Context context) {
        super(context, ResourceUtil.getStyleResIDByName(context, "jolo_WaitingDialogStyle"));
        setContentView(ResourceUtil.getLayoutResIDByName(context, "jolo_adv_dlg"));
        titleTV = (TextView) findViewById(ResourceUtil.getIdResIDByName(context, "adv_title_tv"));
        contentTV = (TextView) findViewById(ResourceUtil.getIdResIDByName(context, "adv_content_tv"));
        qqTV = (TextView) findViewById(ResourceUtil.getIdResIDByName(context, "adv_qq_tv"));

        //关闭按钮点击事件
        View closeBtn = findViewById(ResourceUtil.getIdResIDByName(context, "close_btn"));
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Touching outside the dialog does not close it.
        setCanceledOnTouchOutside(false);
        ctx = context.getApplicationContext();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 显示广告对话框
     *
     * @param title      标题
     * @param content    内容
     * @param qqContent  Q群文字
     * @param closeTag   关闭按钮的tag
     * @param listener   关闭动作
     */
    public void showAdvDlg(String title, String content,String qqContent, String closeTag, View.OnClickListener listener) {
        titleTV.setText(title);
        contentTV.setText(content);
        // Looks up close_btn again by name, which finds the same view the constructor wired.
        ImageView closeBtn = (ImageView) findViewById(ResourceUtil.getIdResIDByName(ctx, "close_btn"));

        // An empty or null qqContent hides the line with INVISIBLE, so it keeps its space in the
        // layout. Otherwise a fixed prefix is added, e.g. 12345 becomes 活动Q群：12345.
        if (TextUtils.isEmpty(qqContent)){
            qqTV.setVisibility(View.INVISIBLE);
        }else {
            qqTV.setVisibility(View.VISIBLE);
            qqTV.setText("活动Q群：" + qqContent);
        }
        // The tag travels with the view into the click listener, which can read it to identify the
        // click.
        closeBtn.setTag(closeTag);

        // A caller's listener replaces dismissal entirely, so it must dismiss the dialog itself to
        // close it.
        if (listener != null) {
            closeBtn.setOnClickListener(listener);
        } else {
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissConfirmDlg();
                }
            });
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
