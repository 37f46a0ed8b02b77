package com.brilerix.fxcenter.pack;

import android.content.Context;
import android.content.DialogInterface;

/**
 * 启动时服务端下发的公告：标题、内容和确认按钮，强制公告不能取消，关闭后回调onFinish
 */
public class TipsDialog extends com.brilerix.fxcenter.framework.view.common.TipsDialog {

    public interface FinishListener {
        void onFinish();
    }

    public TipsDialog(Context context, boolean force, String title, String content, final FinishListener listener) {
        super(context, content, null);
        this.title = title;
        this.cancelable = !force;
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onFinish();
            }
        });
    }
}
