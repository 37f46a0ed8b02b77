package com.fenterex;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.core.GameCore;
import com.fenterex.lib.platform.CorePlatform;

public final class ExitDialogHelper {
    /**
     * Bound to the main looper, so dialogs are built on the UI thread whatever thread sends the
     * message. Messages whose obj is not a Context are ignored.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(final Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 100 always asks the user. 102 hands the exit to the SDK when one is set.
                case 100:
                    if (msg.obj instanceof Context) {
                        showExitDialog((Context) msg.obj);
                    }
                    return;
                case 102:
                    if (!(msg.obj instanceof Context)) {
                        return;
                    }
                    if (GameCore.sdkapi != null) {
                        GameCore.sdkapi.exit((Context) msg.obj);
                        return;
                    }
                    // without an SDK exit handler, ask the user instead
                    showExitDialog((Context) msg.obj);
                    return;
                default:
                    return;
            }
        }
    };
    private AlertDialog dialog;

    private ExitDialogHelper() {
    }

    /**
     * Synchronized lazy singleton.
     */
    public final static synchronized ExitDialogHelper getInstance() {
        if (instance == null) {
            instance = new ExitDialogHelper();
        }
        return instance;
    }

    public final void showExitDialog(final Context context) {
        // The cached dialog is reused only for the same context. A different context gets a new
        // dialog, because an AlertDialog is tied to the context that built it.
        if (dialog == null || dialog.getContext() != context) {
            dialog = new AlertDialog.Builder(context).setMessage("您确定退出游戏吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(final DialogInterface dialog, final int which) {
                    // With no SDK, the app listener exits, if one is set. A CorePlatform goes
                    // through superExit. Any other SDK uses its own exit.
                    if (GameCore.sdkapi == null) {
                        if (CoreData.getInstance().getListener() != null) {
                            CoreData.getInstance().getListener().exit();
                        }
                    } else if (GameCore.sdkapi instanceof CorePlatform) {
                        ((CorePlatform) GameCore.sdkapi).superExit(context);
                    } else {
                        GameCore.sdkapi.exit(context);
                    }
                }
            }).setNegativeButton("取消", null).create();
        }
        dialog.show();
    }

    private static ExitDialogHelper instance = null;
}
