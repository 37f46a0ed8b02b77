package com.fenterex;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenterex.lib.core.GameCore;

/**
 * 登录页四指手势打开的隐藏诊断框：SDK 版本、渠道、设备标识、应用信息；点一下复制全部内容
 */
public final class GestureDialog extends Dialog {

    public GestureDialog(Activity activity) {
        super(activity, ResourceUtil2.getIdentifier(activity, "style", "LSDialog"));
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String info = "SDK: " + GameCore.getSDKVersion()
                + "\nrefer: " + GameCore.getRefer(getContext())
                + "\ndev: " + GameCore.getSDKDev(getContext())
                + "\noaid: " + OaidHelper.getOaid(getContext())
                + "\npackage: " + getContext().getPackageName()
                + "\nversion: " + AppUtil.getVersionName(getContext())
                + "\nuid: " + GameCore.getUserId(getContext());
        TextView textView = new TextView(getContext());
        int padding = DensityUtil.dpToPx(getContext(), 16.0f);
        textView.setPadding(padding, padding, padding, padding);
        textView.setBackground(ResourceUtil2.getDrawable(getContext(), "ls_bg_common_white"));
        textView.setTextColor(ResourceUtil2.getColor(getContext(), "ls_text_gray_dark"));
        textView.setText(info);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AppUtil.copyToClipboard(getContext(), info, "已复制");
            }
        });
        setContentView(textView);
        setCanceledOnTouchOutside(true);
    }
}
