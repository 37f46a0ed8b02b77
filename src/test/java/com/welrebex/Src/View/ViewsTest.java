package com.welrebex.Src.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.mt.yhg.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void splashShowsTheBarOnlyForProgressAboveZero() {
        SplashView splash = new SplashView(activity);
        ProgressBar bar = splash.findViewById(R.id.progress_bar_h);
        splash.setProgress(40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.progress_bar_bg).getVisibility());
        assertEquals(40, bar.getProgress());
        splash.setProgress(0);
        assertEquals(View.INVISIBLE, bar.getVisibility());
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.progress_bar_bg).getVisibility());
    }

    @Test
    public void tipsAnswerFalseForTheFirstButtonAndTrueForTheSecond() {
        FrameLayout root = new FrameLayout(activity);
        List<Boolean> answers = new ArrayList<>();
        for (int id : new int[] {R.id.btn1, R.id.btn2}) {
            TipsView tips = new TipsView(activity, "更新资源？", answers::add);
            root.addView(tips);
            View button = tips.findViewById(id);
            button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
            assertNull(tips.getParent());
        }
        assertEquals(Arrays.asList(false, true), answers);
    }

    @Test
    public void maskSwitchesBetweenItsTwoImageSets() {
        MaskView mask = new MaskView(activity);
        ImageView top = mask.findViewById(R.id.mask_top);
        ImageView right = mask.findViewById(R.id.mask_right);
        assertEquals(R.drawable.mask_top, shadowOf(top.getDrawable()).getCreatedFromResId());
        mask.reImage(2);
        assertEquals(R.drawable.main_mask_top, shadowOf(top.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.main_mask_right, shadowOf(right.getDrawable()).getCreatedFromResId());
    }
}
