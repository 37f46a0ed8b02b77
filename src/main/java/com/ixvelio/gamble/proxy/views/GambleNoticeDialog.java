package com.ixvelio.gamble.proxy.views;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixvelio.gamble.proxy.utils.LogUtil;

/**
 * 登录公告页(透明Activity): 显示公告内容与客服二维码, 确认时打开微信链接
 * 启动参数: Content 公告内容, CodeUrl 二维码图片地址, WXUrl 微信链接
 */
public class GambleNoticeDialog extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String wxUrl = getIntent().getStringExtra("WXUrl");
        GambleDialog noticeDialog = new GambleDialog(this).BuildNotice("公告", getIntent().getStringExtra("CodeUrl"), getIntent().getStringExtra("Content"), "确定", new GambleDialog.GambleDialogListener() {
            @Override
            public void ensure() {
                if (!TextUtils.isEmpty(wxUrl)) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(wxUrl)));
                    } catch (Exception e) {
                        LogUtil.e("Gamble_Common", "打开微信链接失败: " + e.toString());
                    }
                }
            }

            @Override
            public void cancel() {

            }
        });
        noticeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        noticeDialog.show();
    }
}
