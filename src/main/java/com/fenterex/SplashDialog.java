/*
 * Shows a full-screen splash image for a set time and then reports completion. onCreate picks a
 * portrait or landscape drawable, applies the game data's background colour and the host
 * activity's cutout mode when a window exists, and makes the dialog non-cancelable. A main-thread
 * handler posts a task that dismisses the dialog and calls the dismiss listener after the
 * configured delay.
 */
package com.fenterex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.model.init.GameData;

import java.lang.ref.WeakReference;

public final class SplashDialog extends Dialog {
    /**
     * Notified once the delay ends; it is not set in this class, so the owner must assign it for
     * completion to be reported.
     */
    SplashDismissListener dismissListener;

    public SplashDialog(Context context) {
        super(context, ResourceUtil2.getResourceId(context, "style", "LSDialogStyle.Common"));
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Context context;
        String splashName;
        // The orientation is read when the dialog is created, so later rotation does not swap the
        // image.
        if(DensityUtil.isPortrait(this.getContext())) {
            context = this.getContext();
            splashName = "ls_splash_port";
        } else {
            context = this.getContext();
            splashName = "ls_splash_land";
        }

        int splashId = ResourceUtil2.getResourceId(context, "drawable", splashName);
        CoreData coreData = CoreData.getInstance();
        Context gameContext = this.getContext();
        GameData gameData = coreData.getGameData(gameContext);
        if(this.getWindow() != null) {
            int sdkInt = Build.VERSION.SDK_INT;
            int minSdk = 28;
            // Use the same display cutout mode as the host activity
            if(sdkInt >= minSdk && CoreData.getInstance().getActivity() != null) {
                Window window = this.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                Activity activity = CoreData.getInstance().getActivity();
                WindowManager.LayoutParams activityAttributes = activity.getWindow().getAttributes();
                int cutoutMode = activityAttributes.layoutInDisplayCutoutMode;
                attributes.layoutInDisplayCutoutMode = cutoutMode;
                Window dialogWindow = this.getWindow();
                dialogWindow.setAttributes(attributes);
            }

            String colorKey = "splashBackgroundColor";
            // The colour must be a string Color.parseColor accepts; an empty, missing or
            // unparsable value leaves the background black.
            String colorValue = gameData.getProperty(colorKey);
            int backgroundColor = Color.BLACK;
            if(!TextUtils.isEmpty(colorValue)) {
                try {
                    int parsedColor = Color.parseColor(colorValue);
                    backgroundColor = parsedColor;
                } catch (Exception e) {
                }
            }

            ColorDrawable background = new ColorDrawable(backgroundColor);
            this.getWindow().setBackgroundDrawable(background);
            Window fullScreenWindow = this.getWindow();
            FullScreenUtil.hideSystemBars(fullScreenWindow);
            ImageView splashImage = new ImageView(this.getContext());
            splashImage.setImageResource(splashId);
            splashImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            this.setContentView(splashImage);
        } else {
            // Without a window, only a full-size layout with the splash drawable as background is
            // used; the colour, cutout and system-bar steps are skipped.
            LinearLayout layout = new LinearLayout(this.getContext());
            int matchParent = -1;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(matchParent, matchParent);
            layout.setLayoutParams(layoutParams);
            this.setContentView(layout);
            layout.setBackgroundResource(splashId);
        }

        // Back presses and outside touches cannot close the splash, so only the timed task ends
        // it.
        boolean cancelable = false;
        this.setCancelable(cancelable);
        this.setCanceledOnTouchOutside(cancelable);
        Handler handler = new Handler(Looper.getMainLooper());
        WeakReference handlerRef = new WeakReference(handler);
        Object referent = handlerRef.get();
        // Dismisses only if still showing, but notifies the listener either way, so completion is
        // reported even if the dialog was closed earlier.
        Runnable finishSplash = new Runnable() {
            @Override
            public final void run() {
                if(SplashDialog.this.isShowing()) {
                    SplashDialog.this.dismiss();
                }

                SplashDialog.SplashDismissListener listener = SplashDialog.this.dismissListener;
                if(listener != null) {
                    SplashDialog.SplashDismissListener current = SplashDialog.this.dismissListener;
                    current.onSplashFinished();
                }

            }
        };
        String timeKey = "splashTime";
        String defaultTime = "3000";
        // The delay defaults to "3000", i.e. 3 seconds; a non-numeric value makes Integer.parseInt
        // throw from onCreate.
        String splashTime = gameData.getProperty(timeKey, defaultTime);
        long delayMillis = (long)Integer.parseInt(splashTime);
        ((Handler)referent).postDelayed(finishSplash, delayMillis);
    }

    public interface SplashDismissListener {
        void onSplashFinished();
    }
}
