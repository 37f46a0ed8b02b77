/*
 * Loading screen placed in the ratio-fitted box from AdaptationView. It inflates activity_launch
 * and styles its outlined label. It exposes methods to set progress, set the text and remove
 * itself. The progress bar and its background stay hidden while progress is 0.
 */
package com.welrebex.Src.View;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.mt.yhg.main.R;

public class SplashView extends AdaptationView {
    private View flashScreenView = null;
    private ImageView loadingBagBg = null;
    private ProgressBar loadingBar = null;
    private StrokeTextView label = null;
    public SplashView(Context context) {
        super(context);
        init();
    }

    private void init(){
        this.flashScreenView = LayoutInflater.from(context).inflate(R.layout.activity_launch, null);
        addView(this.flashScreenView, layoutParams); //添加splash视图
        loadingBagBg = (ImageView) this.flashScreenView.findViewById(R.id.progress_bar_bg);//加载条背景
        loadingBar = (ProgressBar) this.flashScreenView.findViewById(R.id.progress_bar_h);//加载条
        label = (StrokeTextView)this.flashScreenView.findViewById(R.id.loadingText);//加载文字
        // Loads the font from the app's assets; Typeface.createFromAsset throws if the path cannot
        // be found.
        label.setFont("game/resource/Fonts/simkai.ttf");
        label.setBold(true);
        label.setTextSize(16);
        label.setTextColor(Color.parseColor("#FFD25A"));
        label.setStroke(4);
    }

    public void setProgress(int progress){
        // A value of 0 hides both the bar and its background. Any other value shows them and sets
        // the bar, whose range comes from the layout.
        if(progress == 0){
            loadingBagBg.setVisibility(View.INVISIBLE);
            loadingBar.setVisibility(View.INVISIBLE);
        }else {
            loadingBagBg.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.VISIBLE);
            loadingBar.setProgress(progress);
        }
    }
    public void setText(String text){
        label.setText(text);
    }
    public void close(){
        // Casts the parent to FrameLayout and skips removal when the view is not attached.
        FrameLayout parent = (FrameLayout)getParent();
        if(parent != null){
            parent.removeView(this);
        }
    }
}
