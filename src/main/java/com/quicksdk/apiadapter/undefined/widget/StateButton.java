/*
 * A Button that repaints its background and text when a touch goes down or comes up, using colours
 * set through the setters. Each colour can be given as an int or as a name parsed with
 * Color.parseColor, and the int wins when it is nonzero. A zero int or an empty name counts as
 * unset, so fully transparent 0x00000000 cannot be chosen as an int colour. When fillet is true,
 * colours go into the shared GradientDrawable that setFillet installed as the background.
 * Otherwise they are applied with setBackgroundColor. A nonzero background image resource is
 * applied after the colours and replaces the background.
 */
package com.quicksdk.apiadapter.undefined.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

/**
 * button,可以设置按钮选中前后的颜色，设置字体颜色
 */
class StateButton extends Button {
	/** 正常背景色的颜色名称 */
	String normalBackColorName = "";

	/** 正常背景色的颜色 */
	int normalBackColor = 0;

	/** 选中背景色的颜色名称 */
	String pressedBackColorName = "";

	/** 选中背景色的颜色 */
	int pressedBackColor = 0;

	/** 未选中的默认背景图片 */
	int normalBackImage = 0;

	/** 选中的默认背景图片 */
	int pressedBackImage = 0;

	/** 正常的字体颜色 */
	String normalTextColorName = "";

	/** 正常的字体颜色 */
	int normalTextColor = 0;

	/** 选中时的字体颜色 */
	String pressedTextColorName = "";

	/** 选中时的字体颜色 */
	int pressedTextColor = 0;

	/** 是否是圆角 */
	Boolean fillet = false;

	/** 圆角半径 */
	private float cornerRadius = 8;

	/** 默认形状为矩形 */
	private int shape = GradientDrawable.RECTANGLE;

	/**
	 * This drawable is created lazily by whichever method needs it first, and it only becomes the
	 * background once setFillet(true) runs.
	 */
	GradientDrawable drawable;

	private StateButton(Context context) {
		super(context, null, 0);

		// Field initializers have already run at this point, so fillet is false and the default
		// style simply sets a transparent background.
		applyDefaultStyle();

	}

	// marker 参数只用于区分构造方法的重载
	private StateButton(Context context, byte marker) {
		this(context);
	}

	public StateButton(Context context, char marker) {
		this(context, (byte) 0);
	}
	
	/**
	 * 应用默认样式
	 */
	private void applyDefaultStyle() {
		// 默认背景色为透明色
				if (fillet) {
					// 圆角
					if (drawable == null) {
						drawable = new GradientDrawable();
					}
					drawable.setColor(0x00000000);

				} else {
					setBackgroundColor(0x00000000);
				}

				setGravity(Gravity.CENTER);
				// 自设焦点变化事件
				this.setOnTouchListener(new OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// The raw action codes are ACTION_DOWN = 0 and ACTION_UP = 1. Any other
						// action, such as a move, leaves the colours as they are.
						onStateChanged(event.getAction());
						// Returning false leaves the event unconsumed, so the Button's own press
						// and click handling still runs.
						return false;
					}
				});
	}

	/**
	 * 状态有变化
	 * 
	 * @param state
	 */
	private void onStateChanged(int state) {
		// state==1 表示手抬起， state==0表示为点击
		Log.d("quicksdk button", "state:" + state);
		// On touch down the int pressed colour takes priority over the name. If neither is set,
		// the background and text stay unchanged.
		if (state == 0)// 按下时，背景颜色为选中的颜色
		{
			// 选中背景色
			if (pressedBackColor != 0) {
				if (fillet) {
					// 圆角
					if (drawable == null) {
						drawable = new GradientDrawable();
					}
					
					drawable.setColor(pressedBackColor);
				} else {
					setBackgroundColor(pressedBackColor);
				}
			} else if (!pressedBackColorName.equals("")) {
				if (fillet) {
					// 圆角
					if (drawable == null) {
						drawable = new GradientDrawable();
					}
					drawable.setColor(Color.parseColor(pressedBackColorName));
				} else {
					setBackgroundColor(Color.parseColor(pressedBackColorName));
				}
			}

			//字体色 选中
			if (pressedTextColor != 0) {
				setTextColor(pressedTextColor);
			} else if (!pressedTextColorName.equals("")) {
				setTextColor(Color.parseColor(pressedTextColorName));
			}

			// 背景图片
			if (pressedBackImage != 0)
				setBackgroundResource(pressedBackImage);

		}

		// On touch up the background falls back to transparent and the text to black when no
		// normal colour is configured.
		if (state == 1)// 手起时，背景颜色为未选中的颜色
		{
			if (normalBackColor == 0 && normalBackColorName.equals("")) {

				if (fillet) {
					// 圆角
					if (drawable == null) {
						drawable = new GradientDrawable();
					}
					drawable.setColor(0x00000000);

				} else {
					setBackgroundColor(0x00000000);
				}

			} else if (normalBackColor != 0) {
				if (fillet) {
					// 圆角
					if (drawable == null) {
						drawable = new GradientDrawable();
					}
					drawable.setColor(normalBackColor);
				} else {
					setBackgroundColor(normalBackColor);
				}
			} else {
				if (fillet) {
					// 圆角
					if (drawable == null) {
						drawable = new GradientDrawable();
					}
					drawable.setColor(Color.parseColor(normalBackColorName));
				} else {
					setBackgroundColor(Color.parseColor(normalBackColorName));
				}
			}

			// 字体色
			if (normalTextColor == 0 && normalTextColorName.equals("")) {
				setTextColor(Color.BLACK);
			}

			else if (normalTextColor != 0)
				setTextColor(normalTextColor);
			else
				setTextColor(Color.parseColor(normalTextColorName));

			// 背景图片
			if (normalBackImage != 0)
				setBackgroundResource(normalBackImage);
		}

	}

	/**
	 * The name is applied at once. An empty name gives a transparent background, and a name
	 * Color.parseColor cannot read throws IllegalArgumentException.
	 */
	public void setNormalBackColorName(String normalBackColorName) {
		this.normalBackColorName = normalBackColorName;

		if (normalBackColorName.equals("")) {

			if (fillet) {
				// 圆角
				if (drawable == null) {
					drawable = new GradientDrawable();
				}
				drawable.setColor(0x00000000);

			} else {
				setBackgroundColor(0x00000000);
			}

		} else {
			if (fillet) {
				// 圆角
				if (drawable == null) {
					drawable = new GradientDrawable();
				}
				drawable.setColor(Color.parseColor(normalBackColorName));
			} else {
				setBackgroundColor(Color.parseColor(normalBackColorName));
			}
		}
	}

	/**
	 * The colour is applied at once, so passing 0 gives a transparent background.
	 */
	public void setNormalBackColor(int normalBackColor) {
		this.normalBackColor = normalBackColor;
		if (normalBackColor == 0) {

			if (fillet) {
				// 圆角
				if (drawable == null) {
					drawable = new GradientDrawable();
				}
				drawable.setColor(normalBackColor);

			} else {
				setBackgroundColor(normalBackColor);
			}

		} else {
			if (fillet) {
				// 圆角
				if (drawable == null) {
					drawable = new GradientDrawable();
				}
				drawable.setColor(normalBackColor);
			} else {
				setBackgroundColor(normalBackColor);
			}
		}
	}

	/**
	 * The pressed setters only store their value, which takes effect on the next touch down.
	 */
	public void setPressedBackColor(int pressedBackColor) {
		this.pressedBackColor = pressedBackColor;
	}

	public void setPressedBackColorName(String pressedBackColorName) {
		this.pressedBackColorName = pressedBackColorName;
	}

	/**
	 * A nonzero image is shown at once and shown again on every touch up.
	 */
	public void setNormalBackImage(int normalBackImage) {
		this.normalBackImage = normalBackImage;
		// 背景图片
		if (normalBackImage != 0)
			setBackgroundResource(normalBackImage);
	}

	public void setPressedBackImage(int pressedBackImage) {
		this.pressedBackImage = pressedBackImage;
	}

	/**
	 * This writes straight to the drawable and not to the cornerRadius field. A later
	 * setFillet(true) resets the radius to the field's value of 8, so call it after setFillet.
	 */
	public void setCornerRadius(float cornerRadius) {
		if (drawable == null) {
			drawable = new GradientDrawable();
		}

		drawable.setCornerRadius(cornerRadius);
	}

	public void setNormalTextColorName(String normalTextColorName) {
		this.normalTextColorName = normalTextColorName;
		setTextColor(Color.parseColor(normalTextColorName));
	}

	public void setNormalTextColor(int normalTextColor) {
		this.normalTextColor = normalTextColor;
		setTextColor(normalTextColor);
	}

	public void setPressedTextColorName(String pressedTextColorName) {
		this.pressedTextColorName = pressedTextColorName;
	}

	public void setPressedTextColor(int pressedTextColor) {
		this.pressedTextColor = pressedTextColor;
	}

	/**
	 * 设置形状
	 */
	public void setShape(int shape) {
		// The shape is read only by setFillet, so it must be set before setFillet(true) to take
		// effect.
		this.shape = shape;
	}

	public void setFillet(Boolean fillet) {
		this.fillet = fillet;

		// Passing false stores the flag but leaves any drawable already installed as the
		// background in place.
		if (fillet) {
			if (drawable == null) {
				drawable = new GradientDrawable();
			}

			drawable.setShape(shape);
			drawable.setCornerRadius(cornerRadius);

			setBackgroundDrawable(drawable);
		}

	}

}
