/*
 * An abstract vertical dialog container with a white, rounded background, plus factory methods
 * that build its parts: a title row with a centred title and a close button at the top right, a
 * grey content text, a thin divider, and a two-button bottom row whose pressed highlight rounds
 * only the dialog's outer bottom corner. Each factory stores the view it creates in a public field
 * and returns it for the caller to add. The title, close, content and button fields stay null
 * until their factory runs, and calling a factory again replaces the field with a new view. The
 * fixed ids let click handling tell the close, left and right buttons apart through getId.
 */
package com.quicksdk.apiadapter.undefined.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class DialogLayout extends LinearLayout {
    /**
     * These public references are filled by createTitleRow, createContentView and createButtonRow,
     * and stay null until those methods run.
     */
    public TextView titleView;
    public TextView contentView;
    public CloseButton closeButton;
    public Button leftButton;
    public Button rightButton;
	private ScreenAdapter screenAdapter;
	private Context context;
    /**
     * The fixed ids are assigned in createButtonRow and createTitleRow so that a shared click
     * listener can branch on view.getId().
     */
    public static final int leftButtonId = 10002; // 左下角button  拟定id 10002
    public static final int rightButtonId = 10003; // 右下角button  拟定id 10003
    public static final int closeId = 10004; // 关闭button  拟定id 10004

    public DialogLayout(Context context) {
        super(context);
        this.context = context;
        screenAdapter = new ScreenAdapter(context);

        // Children are stacked top to bottom, and the dialog spans the parent's width but is only
        // as tall as its rows.
        setOrientation(LinearLayout.VERTICAL);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);

        //设置圆角半径
        int days = screenAdapter.dpToPx(5);
        // This builds the same white rounded shape that createRoundedBackground returns, so both
        // produce the dialog's look.
        int fromColor = Color.parseColor("#FFFFFF");
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fromColor);
        drawable.setCornerRadius(days);
        setBackgroundDrawable(drawable);
    }

    /**
     * The title spans the full width and is centred, so the close button, which is aligned
     * top-right in the same RelativeLayout, overlaps its right end without pushing the text off
     * centre.
     */
    public final RelativeLayout createTitleRow(String title) {
        RelativeLayout titleLayout = new RelativeLayout(context);
        titleLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        titleView = new TextView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParams.setMargins(0, screenAdapter.dpToPx(10), 0, screenAdapter.dpToPx(10));
        titleView.setLayoutParams(layoutParams);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.parseColor("#303030"));
        titleView.setTextSize(14);
        titleView.setText(title);

        // These parameters belong to the close button: a 20 by 20 box pinned to the top-right
        // corner and inset 8 from the right edge.
        layoutParams = new RelativeLayout.LayoutParams(screenAdapter.dpToPx(20), screenAdapter.dpToPx(20));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.rightMargin = screenAdapter.dpToPx(8);

        closeButton = new CloseButton(context);
        closeButton.setDimensions(screenAdapter.dpToPx(20), screenAdapter.dpToPx(20), screenAdapter.dpToPx(10));
        closeButton.setLayoutParams(layoutParams);
        // The close button gets closeId here, and getCloseButton later returns this same field.
        closeButton.setId(closeId);

        // The close button is added after the title because RelativeLayout draws later children on
        // top, which keeps the button visible above the full-width title.
        titleLayout.addView(titleView);
        titleLayout.addView(closeButton);
        return titleLayout;
    }

    /**
     * The content view is given full width and wrapped height, and the values 20, 0, 20, 0 are
     * passed to screenAdapter as its margin arguments.
     */
    public final TextView createContentView(String content) {
        contentView = new TextView(context);
        LayoutParams layoutParams = screenAdapter.createMarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 20, 0, 20, 0);
        contentView.setLayoutParams(layoutParams);
        contentView.setTextColor(Color.parseColor("#757575"));
        contentView.setTextSize(12);
        contentView.setText(content);
        return contentView;
    }

    /**
     * Callers use this to get full-width, wrap-height params for any extra rows they add to the
     * dialog.
     */
    public LinearLayout.LayoutParams createRowParams() {
        return screenAdapter.createLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * This returns the field that createTitleRow sets, so it is null before that method has run.
     */
    private Button getCloseButton() {
        return closeButton;
    }

    private Drawable createRoundedBackground() {
        int days = screenAdapter.dpToPx(5);
        int fromColor = Color.parseColor("#FFFFFF");
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fromColor);
        drawable.setCornerRadius(days);
        return drawable;
    }

    /**
     * The divider is one unit tall and full width, with 12 passed as its top margin argument, and
     * it is drawn as a solid grey line.
     */
    private ImageView createDividerLine() {
        ImageView divider = new ImageView(context);
        LayoutParams layoutParams = screenAdapter.createMarginLayoutParams(LayoutParams.MATCH_PARENT, 1, 0, 12, 0, 0);
        divider.setLayoutParams(layoutParams);
        String borderColor = "#C2C2C2";
        divider.setBackgroundColor(Color.parseColor(borderColor));
        return divider;
    }

    /**
     * Both buttons use MATCH_PARENT with weight 1, so the negative leftover space is shared
     * equally: in a 601 px row with a 1 px divider, each button ends up (601 - 1) / 2 = 300 px
     * wide.
     */
    private LinearLayout createButtonRow(String leftBtnTxt, String rightBtnTxt) {
        LinearLayout buttonRow = new LinearLayout(context);
        LayoutParams layoutParams = screenAdapter.createLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        buttonRow.setLayoutParams(layoutParams);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);

        // 创建左按钮
        leftButton = new Button(context);
        leftButton.setId(leftButtonId);
        layoutParams = screenAdapter.createLayoutParams(LayoutParams.MATCH_PARENT, 36);
        layoutParams.weight = 1;
        leftButton.setLayoutParams(layoutParams);
        leftButton.setText(leftBtnTxt);
        leftButton.setTextColor(Color.parseColor("#636363"));
        leftButton.setTextSize(12);
        leftButton.setBackgroundColor(Color.parseColor("#00ffffff"));
        // The left button receives the background variant that rounds its bottom-left corner,
        // matching the dialog's corner.
        leftButton.setBackgroundDrawable(createButtonBackground(false));
        buttonRow.addView(leftButton);

        // 创建线
        ImageView divider = new ImageView(context);
        // The vertical divider is one unit wide and fills the row's height, separating the two
        // buttons.
        layoutParams = screenAdapter.createMarginLayoutParams(1, LayoutParams.MATCH_PARENT, 0, 0, 0, 0);
        divider.setLayoutParams(layoutParams);
        String borderColor = "#C2C2C2";
        divider.setBackgroundColor(Color.parseColor(borderColor));
        buttonRow.addView(divider);

        // 创建右按钮
        rightButton = new Button(context);
        rightButton.setId(rightButtonId);
        layoutParams = screenAdapter.createLayoutParams(LayoutParams.MATCH_PARENT, 36);
        layoutParams.weight = 1;
        rightButton.setLayoutParams(layoutParams);
        rightButton.setText(rightBtnTxt);
        rightButton.setTextColor(Color.parseColor("#fe679a"));
        rightButton.setTextSize(12);
        // The right button receives the variant that rounds its bottom-right corner, and its pink
        // text sets it apart from the grey left button.
        rightButton.setBackgroundDrawable(createButtonBackground(true));
        buttonRow.addView(rightButton);

        return buttonRow;
    }

    /**
     * The button background is a state list. Its pressed shape is filled #EBEBEB with only one
     * bottom corner rounded, so the highlight stays inside the dialog's rounded edge.
     * setCornerRadii takes x,y pairs in the order top-left, top-right, bottom-right, bottom-left,
     * so with right set to true indices 4 and 5 hold days and only the bottom-right corner is
     * curved.
     */
    private Drawable createButtonBackground(boolean right) {
        //创建drawable
        int days = screenAdapter.dpToPx(5);
        int fromColor = Color.parseColor("#00ffffff");
        int toColor = Color.parseColor("#EBEBEB");
        GradientDrawable normal = new GradientDrawable();
        normal.setColor(fromColor);

        GradientDrawable pressed = new GradientDrawable();
        pressed.setColor(toColor);
        if (right) {
            float[] bottomRightRadius = new float[]{0, 0, 0, 0, days, days, 0, 0};
            pressed.setCornerRadii(bottomRightRadius);
        } else {
            float[] bottomLeftRadius = new float[]{0, 0, 0, 0, 0, 0, days, days};
            pressed.setCornerRadii(bottomLeftRadius);
        }
        //创建 drawable
        StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable uses the first entry that matches, so a pressed button shows the grey
        // shape. The second entry matches only when the button is disabled.
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        drawable.addState(new int[]{-android.R.attr.state_enabled}, normal);
        return drawable;
    }
}
