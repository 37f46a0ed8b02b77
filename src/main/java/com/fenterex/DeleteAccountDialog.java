/*
 * Builds a fixed-size account-deletion confirmation dialog from resources looked up by name at
 * runtime, styled "LSDialog". onCreate inflates the layout, gives both buttons a
 * GameButtonBackground, wires cancel to dismiss, and sizes the window to 292 by 136 dp.
 */
package com.fenterex;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public final class DeleteAccountDialog extends Dialog {
    /**
     * Null until onCreate runs on first show; no listener is set here, so callers attach the
     * confirm action afterwards.
     */
    public TextView confirmView;

    public DeleteAccountDialog(Context context) {
        super(context, ResourceUtil2.getResourceId(context, "style", "LSDialog"));
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = View.inflate(getContext(), ResourceUtil2.getResourceId(getContext(), "layout", "ls_view_dialog_del_acc"), null);
        this.confirmView = (TextView) contentView.findViewById(ResourceUtil2.getResourceId(getContext(), "id", "ls_tv_confirm"));
        getContext();
        this.confirmView.setBackground(GameButtonBackground.createBackground());

        TextView cancelView = (TextView) contentView.findViewById(ResourceUtil2.getResourceId(getContext(), "id", "ls_tv_cancel"));
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DeleteAccountDialog.this.dismiss();
            }
        });
        getContext();
        cancelView.setBackground(GameButtonBackground.createBackground());
        setContentView(contentView);
        // getWindow can be null, so sizing is skipped then.
        if (getWindow() != null) {
            getWindow().setLayout(DensityUtil.dpToPx(getContext(), 292.0f), DensityUtil.dpToPx(getContext(), 136.0f));
        }
    }
}
