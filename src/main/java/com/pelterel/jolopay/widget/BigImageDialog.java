package com.pelterel.jolopay.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.pelterel.jolopay.cache.PicMgr;

/**
 * 显示收银台广告大图的对话框, 点击图片关闭
 */
public class BigImageDialog extends Dialog {

    public BigImageDialog(Context context, String url) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ImageView imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(imageView);
        PicMgr.getInstance(context).loadBitmap(imageView, url);
    }
}
