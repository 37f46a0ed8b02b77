package com.fenterex;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.view.Window;

import java.util.HashMap;
import java.util.Map;

public class DialogManager {
    private static volatile DialogManager instance;

    /**
     * Dialogs are kept per type, then per token. Each (type, token) pair holds at most one dialog,
     * which later calls reuse.
     */
    public Map<DialogType, SparseArray<WebViewDialog2>> dialogsByType = new HashMap<>();

    private DialogManager() {
    }

    /**
     * Double-checked locking; the volatile field stops another thread from seeing a half-built
     * instance.
     */
    public static DialogManager getInstance() {
        if (instance == null) {
            synchronized (DialogManager.class) {
                if (instance == null) {
                    instance = new DialogManager();
                }
            }
        }
        return instance;
    }

    //显示全屏
    private void showFullScreen(final WebViewDialog2 requestTask) {
        // On Lollipop and later, create() builds the window without showing it. Earlier versions
        // show the dialog at 0x0 and dismiss it from a task posted to contentView, so the window
        // exists before its layout is set to full screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            requestTask.create();
            final Window window = requestTask.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }
        } else {
            final Window window = requestTask.getWindow();
            if (window != null) {
                window.setLayout(0, 0);
            }
            requestTask.show();
            requestTask.contentView.post(new Runnable() {
                @Override
                public void run() {
                    requestTask.dismiss();
                }
            });
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    /**
     * Returns the stored dialog for (type, token) with its content updated, or a new dialog that
     * is then registered. Returns null if the context is null, the content is empty, or anything
     * throws.
     */
    public final WebViewDialog2 getDialog(final Context paramContext, DialogType dialogType, final int token, String content) {
        WebViewDialog2 requestTask = null;
        try {
            if (paramContext != null) {
                if (!TextUtils.isEmpty(content)) {
                    if (!dialogsByType.containsKey(dialogType)) {
                        requestTask = new WebViewDialog2(paramContext);
                        requestTask.url = content;
                        // ORDER dialogs are marked before the window is built.
                        if (dialogType == DialogType.ORDER) {
                            requestTask.markAsOrder();
                        }
                        // On Lollipop and later this only creates the dialog; it is not left
                        // showing.
                        showFullScreen(requestTask);

                        SparseArray<WebViewDialog2> array = new SparseArray<>();
                        array.put(token, requestTask);
                        dialogsByType.put(dialogType, array);
                    } else {
                        SparseArray<WebViewDialog2> array = dialogsByType.get(dialogType);
                        if (array == null || array.indexOfKey(token) == -1) {
                            requestTask = new WebViewDialog2(paramContext);
                            requestTask.url = content;
                            if (dialogType == DialogType.ORDER) {
                                requestTask.markAsOrder();
                            }
                            showFullScreen(requestTask);
                            if (array != null) {
                                array.put(token, requestTask);
                            } else {
                                array = new SparseArray<>();
                                array.put(token, requestTask);
                                dialogsByType.put(dialogType, array);
                            }
                        } else {
                            requestTask = array.get(token);
                            requestTask.updateContent(content);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestTask;
    }

    /**
     * 窗口枚举
     */
    public enum DialogType {
        INIT,
        REGISTER,
        LOGIN,
        ORDER
    }
}
