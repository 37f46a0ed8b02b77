/*
 * Tip box inside the AdaptationView frame that shows a message and two buttons in an asset font.
 * Both buttons share a touch handler. It darkens the pressed button's background and, on release,
 * clears the tint and reports a result to the callback. It then removes the view from its parent.
 */
package com.welrebex.Src.View;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welrebex.Src.Interface.CallBack;
import com.mt.yhg.main.R;

public class TipsView extends AdaptationView {
    private String tips = null;
    private CallBack callBack = null;
    private View view = null;
    private TextView label = null;
    private Button btn1 = null;
    private Button btn2 = null;
    public TipsView(Context context, String tips, CallBack<Boolean> callBack) {
        super(context);
        this.tips = tips;
        this.callBack = callBack;
        init();
    }

    private void init(){
        this.view = LayoutInflater.from(context).inflate(R.layout.view_tips, null);
        addView(this.view, layoutParams); //添加提示视图
        label = (TextView)this.view.findViewById(R.id.label);//提示文字
        this.setTextStyle(label,"game/resource/Fonts/simkai.ttf", "#231818", 20, false);
        label.setText(tips);

        btn1 = (Button)this.view.findViewById(R.id.btn1);//按钮1
        this.setTextStyle(btn1,"game/resource/Fonts/simkai.ttf", "#231818", 24, false);
        // Returning true consumes every touch, so buttonTouch's release handling is the button's
        // only action and no click listener would fire.
        btn1.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                buttonTouch((Button) v, event);
                return true;
            }
        });
        btn2 = (Button)this.view.findViewById(R.id.btn2);//按钮2
        this.setTextStyle(btn2,"game/resource/Fonts/simkai.ttf", "#231818", 24, false);
        btn2.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                buttonTouch((Button) v, event);
                return true;
            }
        });
    }

    /**
     * Loads the typeface from assets on each call, and TextView.setTextSize takes its value in
     * scaled pixels.
     */
    private void setTextStyle(TextView lb, String fontPath, String color, Integer size, Boolean bold) {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(),fontPath);
        lb.setTypeface(typeface);
        lb.setTextSize(size);
        lb.setTextColor(Color.parseColor(color));
        lb.getPaint().setFakeBoldText(bold);
    }

    private void buttonTouch(Button btn, MotionEvent event){
        Drawable drawable = btn.getBackground();
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // MULTIPLY by this grey scales each colour channel to about 0x88/0xFF ≈ 53%,
                // darkening the background while pressed.
                drawable.setColorFilter(0xff888888, PorterDuff.Mode.MULTIPLY);
                break;
            // On release, the callback receives false for btn1 and true for btn2, and it runs
            // before the view detaches.
            case MotionEvent.ACTION_UP:
                drawable.clearColorFilter();
                if(callBack != null){
                    callBack.accept(btn == btn1 ? false : true);
                }
                close();
                break;
        }
    }
    private void close(){
        // Expects a FrameLayout parent and does nothing when the view is already detached.
        FrameLayout parent = (FrameLayout)getParent();
        if(parent != null){
            parent.removeView(this);
        }
    }
}
