package com.fenterex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import java.io.File;

public final class ApkInstaller$2 extends Handler {
    final Context capturedContext;
    final File capturedFile;
    final ApkInstaller.InstallCallback capturedCallback;

    public ApkInstaller$2(Looper looper, Context context, File file, ApkInstaller.InstallCallback callback) {
        super(looper);
        this.capturedContext = context;
        this.capturedFile = file;
        this.capturedCallback = callback;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 0) {
            Toast.makeText(this.capturedContext, message.obj.toString(), 1).show();
        } else {
            this.capturedContext.startActivity(ApkInstaller.getInstallIntent(this.capturedContext, this.capturedFile));
        }
        if (this.capturedCallback != null) {
            this.capturedCallback.onInstalled(message.what != 0 ? true : false);
        }
    }
}
