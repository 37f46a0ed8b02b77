package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.view.dialog.BaseDialog;

/**
 * 悬浮球拖到关闭区域后确认是否隐藏悬浮球
 */
public class ConfirmDialog2 extends BaseDialog<ConfirmDialog2> {

    public ConfirmListener listener;
    public Button cancelButton;
    public Button confirmButton;

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }

    public ConfirmDialog2(Activity activity, ConfirmListener listener) {
        super(activity, false);
        this.listener = listener;
    }

    @Override
    public View onCreateView() {
        View view = LayoutInflater.from(mContext).inflate(ResUtil.getLayoutID("jh_dialog_confirm", mContext), null);
        cancelButton = (Button) view.findViewById(ResUtil.getID("jh_confirm_cancel", mContext));
        confirmButton = (Button) view.findViewById(ResUtil.getID("jh_confirm_ok", mContext));
        setCanceledOnTouchOutside(false);
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onCancel();
            }
        });
        return view;
    }

    @Override
    public void setUiBeforeShow() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onCancel();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onConfirm();
            }
        });
    }
}
