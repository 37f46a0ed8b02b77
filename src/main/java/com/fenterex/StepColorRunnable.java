package com.fenterex;

import android.widget.TextView;

public final class StepColorRunnable implements Runnable {

	final StepIndicatorView indicator;
	final TextView label;
	final SeparatorView line;
	
	public StepColorRunnable(StepIndicatorView indicator, TextView label, SeparatorView line) {
		this.indicator = indicator;
		this.label = label;
		this.line = line;
	}

	@Override
	public final void run() {
		label.setTextColor(indicator.inactiveColor);
		line.separator.animate().scaleX(0f).setDuration(500).withEndAction(new Runnable() {
			@Override
			public void run() {
				indicator.currentStep--;
				indicator.animating = false;
			}
		});
	}
}
