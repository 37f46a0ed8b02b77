package com.fenterex;

public interface WelfareClickListener {
    void onStart();

    void onUpdate(FloatWelfareView floatWelfareView);
}
