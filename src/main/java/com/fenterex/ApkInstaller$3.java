package com.fenterex;

import android.os.Handler;
import android.os.Message;

import java.io.File;

public final class ApkInstaller$3 implements Runnable {
    final File capturedFile;
    final Handler capturedHandler;

    public ApkInstaller$3(File file, Handler handler) {
        this.capturedFile = file;
        this.capturedHandler = handler;
    }

    @Override
    public final void run() {
        Message obtain = Message.obtain();
        if (this.capturedFile != null) {
            if (!ApkInstaller.expectedMd5.equals(ApkInstaller.getFileMd5(this.capturedFile))) {
                obtain.what = 0;
                obtain.obj = "下载的文件异常，请尝试重启App后重新下载";
                this.capturedFile.delete();
            } else {
                obtain.what = 1;
            }
        } else {
            obtain.what = 0;
            obtain.obj = "\"安装失败：安装文件为空，请尝试重新下载\"";
        }
        this.capturedHandler.sendMessage(obtain);
    }
}
