package com.pelterel.account.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.pelterel.account.net.beans.req.SdkAd;
import com.pelterel.account.util.DataStoreUtils;
import com.pelterel.account.util.ResourceUtil;
import com.zhy.base.imageloader.ImageLoader;

/**
 * 退出游戏确认：确定返回 RESULT_OK，其他返回 RESULT_CANCELED
 */
public class LogoutActivity extends JLSDKRootActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutResIDByName(this, "jolo_activity_logout"));

        final int okBtnId = ResourceUtil.getIdResIDByName(this, "logout_ok_btn");
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (okBtnId == v.getId()) {
                    setResult(RESULT_OK, new Intent());
                }
                finish();
            }
        };
        findViewById(okBtnId).setOnClickListener(listener);
        findViewById(ResourceUtil.getIdResIDByName(this, "logout_cancel_btn")).setOnClickListener(listener);

        // 退出广告（初始化时缓存）
        ImageView advIv = (ImageView) findViewById(ResourceUtil.getIdResIDByName(this, "logout_adv_iv"));
        final SdkAd sdkAd = SdkAd.toSdkAd(DataStoreUtils.readLocalInfo(this, "logout_adv"));
        String imgUrl = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? sdkAd.getSdkAdImgUrl1() : sdkAd.getSdkAdImgUrl2();
        if (sdkAd.getSdkAdValid() != null && sdkAd.getSdkAdValid() == 1 && !TextUtils.isEmpty(imgUrl)) {
            advIv.setVisibility(View.VISIBLE);
            ImageLoader.with(this).load(imgUrl, advIv);
            advIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(sdkAd.getSdkAdDownloadUrl())) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(sdkAd.getSdkAdDownloadUrl())));
                    }
                }
            });
        }
    }
}
