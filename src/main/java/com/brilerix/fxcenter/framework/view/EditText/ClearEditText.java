/*
 * An EditText that shows a clear icon at its right edge while it holds text, and uses Enter to
 * close the soft keyboard instead of inserting a line break. Each constructor stores the context
 * and then calls init. Init loads the icon, attaches a text watcher and sets the starting icon
 * state. The watcher reaches back into the view through the static helpers getHostContext and
 * refreshIcon. Tapping the icon area clears the text, which fires the watcher and hides the icon
 * again.
 */
package com.brilerix.fxcenter.framework.view.EditText;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.pack.StringDecoder;

public class ClearEditText extends EditText {
    public Context context;

    public ClearEditText(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public Drawable clearIcon;

    public final void init() {
        // The drawable is looked up by resource name at runtime, so init must run after context is
        // assigned; each constructor sets the field first for that reason.
        clearIcon = this.context.getResources().getDrawable(ResUtil.getDrawableID("jh_icon_clear", this.context));
        addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence paramAnonymousCharSequence, int paramAnonymousInt1, int paramAnonymousInt2, int paramAnonymousInt3) {
                // Strip line breaks and close the keyboard when Enter is typed
                if (paramAnonymousCharSequence.toString().contains("\n")) {
                    String str = paramAnonymousCharSequence.toString().replace("\n", "");
                    // Calling setText here re-enters onTextChanged, but the second pass finds no
                    // line break and stops, so the recursion goes only one level deep.
                    ClearEditText.this.setText(str);
                    InputMethodManager localInputMethodManager = (InputMethodManager) ClearEditText.getHostContext(ClearEditText.this).getSystemService("input_method");
                    localInputMethodManager.hideSoftInputFromWindow(ClearEditText.this.getWindowToken(), 0);
                }
                ClearEditText.refreshIcon(ClearEditText.this);
            }

            @Override
            public void afterTextChanged(Editable paramAnonymousEditable) {
                ClearEditText.refreshIcon(ClearEditText.this);
            }

            @Override
            public void beforeTextChanged(CharSequence paramAnonymousCharSequence, int paramAnonymousInt1, int paramAnonymousInt2, int paramAnonymousInt3) {
            }
        });
        updateClearIcon();
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Attaches the icon only when the text length is positive; the int overload with all zeros
     * removes every compound drawable.
     */
    public final void updateClearIcon() {
        if (length() > 0) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, clearIcon, null);
            return;
        } else {
            setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            return;
        }
    }


    @Override
    public boolean onKeyPreIme(int paramInt, KeyEvent paramKeyEvent) {
        Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + paramInt);
        // Key code 66 is KEYCODE_ENTER and action 1 is ACTION_UP, so the keyboard is hidden when
        // Enter is released and the event is consumed.
        if ((paramInt == 66) && (paramKeyEvent.getAction() == 1)) {
            InputMethodManager localInputMethodManager = (InputMethodManager) this.context.getSystemService("input_method");
            if (localInputMethodManager != null) {
                localInputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
            }
            return true;
        }
        return super.onKeyPreIme(paramInt, paramKeyEvent);
    }

    // Tapping the icon area at the right edge clears the text
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Action 1 is ACTION_UP, so the text is cleared when the finger lifts, not when it first
        // touches.
        if (clearIcon != null && event.getAction() == 1) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            Rect rect = new Rect();
            getLocalVisibleRect(rect);
            // Narrows the visible rect to a strip as wide as the icon along the view's right side.
            rect.left = (rect.right - clearIcon.getIntrinsicWidth());
            // Shifting x by 20 widens the hit area to the left: with right at 500 and an icon
            // width of 48, left is 452, so a tap at x 440 is tested as 460 and counts as a hit.
            if (rect.contains(x + 20, y)) {
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }

    public static Context getHostContext(ClearEditText editText) {
        return editText.context;
    }

    public static void refreshIcon(ClearEditText editText) {
        editText.updateClearIcon();
    }
}
