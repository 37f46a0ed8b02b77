/*
 * Callbacks for a start event and for clicks, each passing the clicked FloatWelfareView.
 */
package com.fenterex;

public interface WelfareClickListener {
    void onStart();

    void onWelfareClick(FloatWelfareView floatWelfareView);
}
