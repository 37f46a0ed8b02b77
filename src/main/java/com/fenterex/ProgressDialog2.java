/*
 * Shows a full-screen progress dialog. The theme, layout and message view are all looked up by
 * resource name through ResourceUtil2. Because the message view is found in onCreate, messageView
 * stays null until the dialog is first created.
 */
package com.fenterex;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * SDK 轻量通用进度对话框（resource 引用 LSDialogStyle.Progress）
 * <p>
 * 用法：{@code ProgressDialog2 dialog = new ProgressDialog2(ctx); dialog.show(); ... dialog.dismiss();}
 * {@link #messageView} 包内可见，同包代码可直接替换文本。
 */
public final class ProgressDialog2 extends Dialog {
    TextView messageView;
    private Context context;

    public ProgressDialog2(Context context) {
        this(context, ResourceUtil2.getResId(context, "style", "LSDialogStyle.Progress"));
        this.context = context;
    }

    /**
     * This constructor is private, so every instance gets its theme from the style lookup in the
     * public constructor.
     */
    private ProgressDialog2(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.getWindow().setAttributes(getWindow().getAttributes());
        super.onCreate(savedInstanceState);
        // The view is inflated with no parent, so its size comes from the layout params passed to
        // setContentView below, where -1 by -1 means match parent in both directions.
        View v = ((LayoutInflater) this.getContext()
                .getSystemService("layout_inflater"))
                .inflate(ResourceUtil2.getResId(this.context, "layout", "ls_progress_dialog"), null);
        this.messageView = (TextView) v.findViewById(ResourceUtil2.getResId(this.context, "id", "ls_tv_msg"));

        this.setContentView(v, new ViewGroup.LayoutParams(-1, -1));
    }

    @Override
    public void show() {
        // setFullscreen runs before super.show(), and the other two calls run after it, all on the
        // same window.
        FullScreenUtil.setFullscreen(this.getWindow());
        super.show();
        FullScreenUtil.hideSystemBars(this.getWindow());
        FullScreenUtil.clearFullscreen(this.getWindow());
    }
}
