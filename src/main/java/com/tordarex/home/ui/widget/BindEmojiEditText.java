/*
 * Edit text that rejects emoji input. When an inserted run of two or more chars contains a char
 * outside the allowed ranges, it shows a toast and restores the text saved before the edit.
 * beforeTextChanged saves the text, onTextChanged checks the inserted chars, and the resetText
 * flag makes the watcher ignore the change caused by its own setText.
 */
package com.tordarex.home.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.pelterel.account.util.ResourceUtil;
import com.tordarex.home.utils.CommonUtils;

public class BindEmojiEditText extends EditText {

    private Context mContext;
    /**
     * True only between the restoring setText and the nested onTextChanged it triggers, which
     * clears the flag again.
     */
    private boolean resetText;
    private String inputAfterText;

    public BindEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initEditText();
    }

    public BindEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initEditText();
    }

    public BindEmojiEditText(Context context) {
        super(context);
        mContext = context;
        initEditText();
    }

    private void initEditText() {
        addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!resetText) {
                    if (count >= 2) {//表情符号的字符长度最小为2
                        CharSequence input = s.subSequence(start, start + count);
                        if (containsEmoji(input.toString())) {
                            resetText = true;
                            CommonUtils.showSingleToast(mContext, ResourceUtil
                                    .getStringResIDByName(mContext, "not_compatible_emoji"));
                            //是表情符号就将文本还原为输入表情符号之前的内容
                            setText(inputAfterText);
                            // Moving the caret to the end lets typing continue after the restored
                            // text.
                            CharSequence text = getText();
                            if (text instanceof Spannable) {
                                Spannable spanText = (Spannable) text;
                                Selection.setSelection(spanText, text.length());
                            }
                        }
                    }
                } else {
                    resetText = false;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Skipped during the restoring setText, so the text being replaced does not
                // overwrite the saved pre-emoji text.
                if (!resetText) {
                    // 这里用s.toString()而不直接用s是因为如果用s，
                    // 那么，inputAfterText和s在内存中指向的是同一个地址，s改变了，
                    // inputAfterText也就改变了，那么表情过滤就失败了
                    inputAfterText = s.toString();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Returns true as soon as any char fails isEmojiCharacter, whose ranges list ordinary allowed
     * chars. For example, an emoji outside the basic plane arrives as two surrogate chars such as
     * 0xD83D and 0xDE00, both in the 0xD800–0xDFFF gap, so it counts.
     */
    public static boolean containsEmoji(String str) {
        int len = str.length();
        for (int i = 0; i < len; i++) {
            if (!isEmojiCharacter(str.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    private static boolean isEmojiCharacter(char codePoint) {
        // The last range can never match, since a char is at most 0xFFFF.
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA)
                || (codePoint == 0xD)
                || ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
                || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD))
                || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }
}
