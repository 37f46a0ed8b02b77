package com.fenterex.lib.views.weidgets;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenterex.DensityUtil;
import com.fenterex.ResourceUtil2;

/**
 * 4 位验证码输入框：一排 4 个格子显示数字，上面盖一个透明的输入框接收输入；每次输入变化回调当前内容
 */
public class CodeEditView extends FrameLayout {
    private static final int CODE_LENGTH = 4;
    private EditText editText;
    private TextView[] boxes = new TextView[CODE_LENGTH];
    private OnInputEndCallBack onInputEndCallBack;

    public interface OnInputEndCallBack {
        void onInputEnd(String text);
    }

    public CodeEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout boxRow = new LinearLayout(context);
        boxRow.setOrientation(LinearLayout.HORIZONTAL);
        int gap = DensityUtil.dpToPx(context, 12.0f);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(20);
            box.setTextColor(ResourceUtil2.getColor(context, "ls_text_gray_dark"));
            box.setBackground(ResourceUtil2.getDrawable(context, "ls_bg_common_gray"));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -1, 1);
            params.leftMargin = i == 0 ? 0 : gap;
            boxRow.addView(box, params);
            boxes[i] = box;
        }
        addView(boxRow, new FrameLayout.LayoutParams(-1, -1));

        editText = new EditText(context);
        editText.setBackground(null);
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                for (int i = 0; i < CODE_LENGTH; i++) {
                    boxes[i].setText(i < editable.length() ? String.valueOf(editable.charAt(i)) : "");
                }
                if (onInputEndCallBack != null) {
                    onInputEndCallBack.onInputEnd(editable.toString());
                }
            }
        });
        addView(editText, new FrameLayout.LayoutParams(-1, -1));
    }

    public EditText getEditText() {
        return editText;
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void clear() {
        editText.setText("");
    }

    public void setOnInputEndCallBack(OnInputEndCallBack onInputEndCallBack) {
        this.onInputEndCallBack = onInputEndCallBack;
    }
}
