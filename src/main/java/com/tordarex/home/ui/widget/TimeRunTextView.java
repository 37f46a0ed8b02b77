package com.tordarex.home.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * 倒计时文字: 每秒显示剩余的 时:分:秒, 到 0 时显示订单已失效
 */
public class TimeRunTextView extends TextView {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mLastSeconds;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mLastSeconds <= 0) {
                setText("订单已失效");
                return;
            }
            setText(String.format(Locale.CHINA, "%02d:%02d:%02d",
                    mLastSeconds / 3600, mLastSeconds % 3600 / 60, mLastSeconds % 60));
            mLastSeconds--;
            mHandler.postDelayed(this, 1000);
        }
    };

    public TimeRunTextView(Context context) {
        super(context);
    }

    public TimeRunTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeRunTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 从 seconds 秒开始倒计时
     */
    public void startTime(long seconds) {
        mHandler.removeCallbacks(mTick);
        mLastSeconds = seconds;
        mTick.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }
}
