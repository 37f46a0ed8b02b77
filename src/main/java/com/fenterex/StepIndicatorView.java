package com.fenterex;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class StepIndicatorView extends LinearLayout {

	int dotSizeDp = 3;
	int lineWidthDp = 1;
	public int currentStep = 0;
	private int textSizeSp = 10;
	private int lineStrokeDp = 2;
	private int topPaddingDp = 4;
	int stepCount;
	private String[] labels;
	int inactiveColor;
	private int activeColor;

	private LinearLayout dotRow, labelRow;

	public static final class Step {

		public final SeparatorView line;
		public final DotView dot;
		public final TextView label;

		public Step(SeparatorView line, DotView dot, TextView label) {
			this.line = line;
			this.dot = dot;
			this.label = label;
		}

	}

	public List<Step> steps;
	public boolean animating;

	public StepIndicatorView(Context context, String... labels) {
		super(context);
		stepCount = labels.length;
		this.labels = labels;
		inactiveColor = ResourceUtil2.getColor(context, "ls_bg_gray");
		activeColor = ResourceUtil2.getColor(context, "ls_theme_color_1");

		// 首次布局完成后才构建圆点、连线和文字
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				getViewTreeObserver().removeOnGlobalLayoutListener(this);
				setOrientation(LinearLayout.VERTICAL);

				dotRow = new LinearLayout(getContext());
				dotRow.setOrientation(0);
				dotRow.setGravity(Gravity.CENTER_VERTICAL);
				addView(dotRow);

				labelRow = new LinearLayout(getContext());
				labelRow.setOrientation(0);
				labelRow.setPadding(0, dpToPx(getContext(), topPaddingDp), 0, 0);
				addView(labelRow);

				if (stepCount < 2)
					throw new IllegalArgumentException("Number of steps must be greater than 1");
				steps = new ArrayList<>(stepCount - 1);

				for (int i = 0; i < stepCount; i++) {
					boolean isActive = i <= currentStep;
					TextView label = new TextView(getContext());
					label.setTextSize(textSizeSp);
					label.setText(StepIndicatorView.this.labels[i]);
					label.setTextColor(isActive ? activeColor : inactiveColor);

					labelRow.addView(label);

					if (i != labels.length - 1) {
						View horizontalMargin = new View(getContext());
						LinearLayout.LayoutParams horizontalMarginLayoutParams = new LinearLayout.LayoutParams(0, 0,
								1f);
						labelRow.addView(horizontalMargin, horizontalMarginLayoutParams);
					}

					DotView dot = new DotView(getContext(), isActive, activeColor, inactiveColor,
							dpToPx(getContext(), dotSizeDp));

					dotRow.addView(dot);

					if (i == 0) {
						int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
						label.measure(widthSpec, widthSpec);
						int width = label.getMeasuredWidth();
						int leftMargin = width / 2 - dpToPx(getContext(), dotSizeDp);
						((LinearLayout.LayoutParams) dot.getLayoutParams()).leftMargin = leftMargin;
					} else if (i == stepCount - 1) {
						int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
						label.measure(widthSpec, widthSpec);
						int width = label.getMeasuredWidth();
						int leftMargin = width / 2 - dpToPx(getContext(), dotSizeDp);
						((LinearLayout.LayoutParams) dot.getLayoutParams()).rightMargin = leftMargin;
					}

					if (i == stepCount - 1) {
						steps.add(new Step(null, dot, label));
						break;
					}
					boolean isLineActive = i < (currentStep);
					SeparatorView line = new SeparatorView(getContext(), isLineActive, activeColor, inactiveColor,
							dpToPx(getContext(), lineWidthDp), dpToPx(getContext(), lineStrokeDp));
					dotRow.addView(line);
					steps.add(new Step(line, dot, label));
				}
			}
		});
	}

	private static int dpToPx(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public final int getCurrentStep() {
		return currentStep;
	}

	public final void nextStep2() {
		if (animating) {
			return;
		}
		animating = true;
		if ((currentStep) == stepCount - 1)
			throw new IndexOutOfBoundsException("nextStep() called but there is not steps left to move forward.");

		final SeparatorView currentLine = steps.get(currentStep).line;

		final DotView nextDot = steps.get(currentStep + 1).dot;
		final TextView nextLabel = steps.get(currentStep + 1).label;
		currentLine.expand(new Runnable() {
			@Override
			public final void run() {
				nextDot.visitedDot.animate().scaleX(1f).scaleY(1f).withEndAction(new Runnable() {
					@Override
					public final void run() {
						nextLabel.setTextColor(activeColor);
						currentStep++;
						animating = false;
					}
				});
			}
		});
	}

	/**
	 * 在StepIndicatorView完全初始化之前才能调用 {@linkplain #setCurrentStep(int)}；初始化之前{@code steps}
	 * 为 null，据此可以判断StepIndicatorView是否已完全初始化。
	 */
	public final void setCurrentStep(int currentStep) {
		if (steps != null)
			throw new IllegalStateException(
					"Illegal attempt to set the value of the current step once the view has been measured");
		this.currentStep = currentStep;
	}
}
