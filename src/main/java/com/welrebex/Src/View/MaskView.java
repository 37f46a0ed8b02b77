/*
 * Overlay frame that inflates view_mask and sizes its inner mask_layout to the screen-fitted ratio
 * box. Its four edge images are skinned from one of two drawable sets. reImage swaps the set only
 * when the type changes, and mask shows or hides a shade layer. After construction the view is
 * disabled, uses set 1 and has the shade hidden.
 */
package com.welrebex.Src.View;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welrebex.Src.Configure;
import com.welrebex.Src.Util.Util;
import com.mt.yhg.main.R;

public class MaskView extends ViewGroup {
    private Context context = null;
    private RelativeLayout.LayoutParams layoutParams = null;
    private View view = null;
    /**
     * Starts at 0 so that the first reImage(1) in init is not skipped.
     */
    private int type = 0;   //贴图类型：1使用mask_*，其他使用main_mask_*
    public MaskView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.measureChildren( widthMeasureSpec, heightMeasureSpec );
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int count = this.getChildCount();
        for( int i = 0; i < count; i++ )
        {
            View child = this.getChildAt( i );
            // The inflated mask view is stretched over the whole bounds passed in.
            child.layout(left, top, right, bottom);
        }
    }

    private void init() {
        setEnabled(false);
        // Inflated without a parent, so the layout params are supplied explicitly to addView.
        view = LayoutInflater.from(context).inflate(R.layout.view_mask, null);
        addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        RelativeLayout relativeLayout = view.findViewById(R.id.mask_layout);
        // The height is 8 px less than the fitted box, and the box is then centred both ways in
        // its RelativeLayout.
        layoutParams = Util.getAdaptationRelativeLayoutParams(context, Configure.RATIO_PROPORTION,0,-8);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        relativeLayout.setLayoutParams(layoutParams);
        reImage(1);
        mask(0);
    }

    //重新贴图
    public void reImage(int type0){
        // Requesting the current set does nothing, and any value other than 1 selects the
        // main_mask_* drawables.
        if(type == type0){
            return;
        }
        type = type0;
        initImage(R.id.mask_top, type);
        initImage(R.id.mask_bottom, type);
        initImage(R.id.mask_left, type);
        initImage(R.id.mask_right, type);
    }
    private void initImage(int id, int type0){
        ImageView imageView = view.findViewById(id);
        // Each id picks its own pair of drawables, and unknown ids are ignored.
        switch (id){
            case R.id.mask_top:
                imageView.setImageResource((type0 == 1) ? R.drawable.mask_top : R.drawable.main_mask_top);
                break;
            case R.id.mask_bottom:
                imageView.setImageResource((type0 == 1) ? R.drawable.mask_bottom : R.drawable.main_mask_bottom);
                break;
            case R.id.mask_left:
                imageView.setImageResource((type0 == 1) ? R.drawable.mask_left : R.drawable.main_mask_left);
                break;
            case R.id.mask_right:
                imageView.setImageResource((type0 == 1) ? R.drawable.mask_right : R.drawable.main_mask_right);
                break;
            default: break;
        }
    }

    //显示蒙版：0隐藏遮罩，非0显示遮罩
    public void mask(int num00){
        View view1 = view.findViewById(R.id.mask_shade);
        if(num00 == 0) {
            // INVISIBLE hides the shade but keeps its space in the layout.
            view1.setVisibility(View.INVISIBLE);
        }else {
            view1.setVisibility(View.VISIBLE);
        }
    }
}
