/*
 * Full-screen, non-cancelable dialog that shows a splash image from the app assets and calls
 * FinishListener once it is dismissed. onCreate builds an empty LinearLayout as the content and
 * applies cutout and fullscreen layout flags. onAttachedToWindow then loads the portrait or
 * landscape image into that layout, so contentLayout must already exist by then.
 */
package com.brilerix.fxcenter.pack;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brilerix.fxcenter.framework.common.JHUtils;

public class SplashDialog extends Dialog{
    public Context context;

    public LinearLayout contentLayout;
    public ImageView imageView;
    public FinishListener listener;

    public SplashDialog(Context ctx, FinishListener listener){
        super(ctx);
        this.context = ctx;
        this.listener = listener;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Bitmap logo = null;
        // Any orientation other than portrait, including undefined, falls back to the landscape
        // image.
        int ot = context.getResources().getConfiguration().orientation;
        if (ot == Configuration.ORIENTATION_PORTRAIT) {
            logo = JHUtils.getImageFromAssetsFile(context, "jh/jh_splash_portrait.png");
        } else {
            logo = JHUtils.getImageFromAssetsFile(context, "jh/jh_splash_landscape.png");
        }
        imageView = new ImageView(context);
        imageView.setImageBitmap(logo);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        contentLayout.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The same bitmap also becomes the layout background, so the margins FIT_CENTER leaves
        // around the image show the stretched picture instead of blank space.
        contentLayout.setBackgroundDrawable(new BitmapDrawable(context.getResources(), logo));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getContext().setTheme(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        contentLayout = new LinearLayout(context);
        setCanceledOnTouchOutside(false);
        // Neither the back key nor outside taps close it; only an explicit dismiss does, and that
        // dismiss is what triggers onFinish.
        setCancelable(false);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if(listener != null){
                    listener.onFinish();
                }
            }
        });
        setContentView(contentLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        applyCutoutMode(getWindow());
    }

    /**
     * Below API 28, or with a null window, nothing changes; otherwise content may extend into
     * short-edge display cutouts.
     */
    public static void applyCutoutMode(Window window) {
        if (window == null) return;
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(params);
            //沉浸式
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    // 完成回调
    public interface FinishListener{
        void onFinish();
    }
}
