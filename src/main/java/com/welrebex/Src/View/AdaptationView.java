/*
 * Container that places every child in the same centred rectangle, as large as fits its own
 * bounds, with a height-to-width ratio of Configure.RATIO_PROPORTION. The constructor also
 * precomputes centred FrameLayout params fitted to the screen at that ratio, which subclasses pass
 * to addView for their content.
 */
package com.welrebex.Src.View;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welrebex.Src.Configure;
import com.welrebex.Src.Util.Util;

public class AdaptationView extends ViewGroup {
    public Context context = null;
    public FrameLayout.LayoutParams layoutParams = null;

    public AdaptationView(Context context) {
        super(context);
        this.context = context;
        layoutParams = Util.getAdaptationFrameLayoutParams(context, Configure.RATIO_PROPORTION);
        layoutParams.gravity = Gravity.CENTER;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with the parent's own specs, but onLayout then sets their bounds
        // regardless of what they measured.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.measureChildren( widthMeasureSpec, heightMeasureSpec );
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        // Keeps the division below from using a zero width.
        width = width == 0 ? 1080 : width;
        int childLeft = left;
        int childTop = top;
        int childRight = childLeft + width;
        int childBottom = childTop + height;
        // Example with a ratio of 0.5: bounds 0,0,2340,1080 give 1080/2340 ≈ 0.46 < 0.5, so the
        // width shrinks to 2160 and childLeft becomes 90, leaving 90 px on each side.
        if(height/(float)width < Configure.RATIO_PROPORTION){
            width = (int)(height/(float)Configure.RATIO_PROPORTION);
            childLeft = (right - width) / 2;
            childRight = childLeft + width;
        }else{
            height = (int)(width*(float)Configure.RATIO_PROPORTION);
            childTop = (bottom - height) / 2;
            childBottom = childTop + height;
        }
        int count = this.getChildCount();
        for( int i = 0; i < count; i++ )
        {
            View child = this.getChildAt( i );
            child.layout(childLeft, childTop, childRight, childBottom);
        }
    }
}
