/*
 * Draws a 60%-opaque black veil over the whole view except a centred transparent window whose
 * height-to-width ratio is Configure.RATIO_PROPORTION.
 */
package com.welrebex.Src.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

import com.welrebex.Src.Configure;

public class ShadeView extends View {
    private Context context = null;

    public ShadeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ShadeView(Context context) {
        this(context, null);
    }

    public ShadeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context){
        this.context = context;
        //设置背景透明度
        this.setAlpha(0.6f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        //裁剪掉中间幕布区域，显示完全透明（DIFFERENCE表示裁剪中间）
        if(height/(float)width < Configure.RATIO_PROPORTION) {
            width = (int) (height / (float)Configure.RATIO_PROPORTION);
            int left = (getMeasuredWidth() - width) / 2;
            canvas.clipRect(left, 0, left + width, height, Region.Op.DIFFERENCE);
        }else{
            height = (int) (width * (float)Configure.RATIO_PROPORTION);
            int top = (getMeasuredHeight() - height) / 2;
            canvas.clipRect(0, top + 4, width, top + height - 4, Region.Op.DIFFERENCE);
        }
        //设置剩下的背景颜色
        canvas.drawColor(Color.BLACK);
    }
}
