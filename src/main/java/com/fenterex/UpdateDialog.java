package com.fenterex;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新弹窗：下载更新包（弹窗和通知栏显示进度），校验 MD5（ApkInstaller.Md5CheckTask）后打开安装界面。
 * 强制更新时不能取消，装好前一直留着。下载完成后在 update_pref 记下文件长度，下次直接安装。
 */
public final class UpdateDialog extends Dialog implements View.OnClickListener {
    private final Context context;
    private final boolean force;
    private final String title;
    private final String url;
    private boolean downloaded;
    private final File file;
    private boolean busy;
    private ProgressBar progressBar;
    private TextView progressText;
    private TextView confirmButton;
    private TextView cancelButton;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 下载进度
                case 1:
                    progressBar.setProgress(msg.arg1);
                    progressText.setText(msg.arg1 + "%");
                    break;
                // 下载完成，校验后安装
                case 2:
                    downloaded = true;
                    install();
                    break;
                // 下载失败
                case 3:
                    busy = false;
                    confirmButton.setText("重新下载");
                    Toast.makeText(context, "下载失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    public UpdateDialog(Context context, boolean force, String title, String url, boolean downloaded, File file) {
        super(context, ResourceUtil2.getResId(context, "style", "LSDialog"));
        this.context = context;
        this.force = force;
        this.title = title;
        this.url = url;
        this.downloaded = downloaded;
        this.file = file;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = DensityUtil.dpToPx(context, 20);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundResource(ResourceUtil2.getResId(context, "drawable", "ls_bg_common_white"));
        layout.setPadding(padding, padding, padding, padding);

        TextView titleView = new TextView(context);
        titleView.setText(TextUtils.isEmpty(title) ? "发现新版本" : title);
        titleView.setTextColor(ResourceUtil2.getColor(context, "ls_text_gray_dark"));
        titleView.setTextSize(16);
        layout.addView(titleView);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setProgressDrawable(ResourceUtil2.getDrawable(context, "ls_update_progressbar"));
        progressBar.setMax(100);
        progressBar.setVisibility(View.GONE);
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(context, 4));
        barParams.topMargin = padding;
        layout.addView(progressBar, barParams);

        progressText = new TextView(context);
        progressText.setTextColor(ResourceUtil2.getColor(context, "ls_text_gray"));
        progressText.setVisibility(View.GONE);
        layout.addView(progressText);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams buttonsParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonsParams.topMargin = padding;
        layout.addView(buttons, buttonsParams);
        cancelButton = newButton(buttons, ResourceUtil2.getString(context, "ls_cancel"), "ls_btn_bg_gray");
        confirmButton = newButton(buttons, downloaded ? "立即安装" : "立即更新", "ls_btn_bg");
        // 强制更新不给取消
        cancelButton.setVisibility(force ? View.GONE : View.VISIBLE);

        setContentView(layout);
        setCancelable(!force);
        setCanceledOnTouchOutside(false);
        getWindow().setLayout(DensityUtil.dpToPx(context, 300), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private TextView newButton(LinearLayout parent, String text, String background) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(0xFFFFFFFF);
        button.setBackgroundResource(ResourceUtil2.getResId(context, "drawable", background));
        button.setOnClickListener(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, DensityUtil.dpToPx(context, 40), 1);
        params.leftMargin = params.rightMargin = DensityUtil.dpToPx(context, 5);
        parent.addView(button, params);
        return button;
    }

    @Override
    public void onClick(View view) {
        if (view == cancelButton) {
            dismiss();
        } else if (view == confirmButton && !busy) {
            busy = true;
            if (downloaded) {
                install();
            } else {
                confirmButton.setText("下载中…");
                progressBar.setVisibility(View.VISIBLE);
                progressText.setVisibility(View.VISIBLE);
                new Thread(new DownloadTask()).start();
            }
        }
    }

    // MD5 与服务端下发的一致才安装，否则删掉文件要求重新下载
    private void install() {
        confirmButton.setText("安装中…");
        ApkInstaller.InstallHandler installHandler = new ApkInstaller.InstallHandler(Looper.getMainLooper(), context, file, new ApkInstaller.InstallCallback() {
            @Override
            public void onInstalled(boolean installed) {
                busy = false;
                if (!installed) {
                    downloaded = false;
                    confirmButton.setText("重新下载");
                } else if (!force) {
                    dismiss();
                } else {
                    confirmButton.setText("立即安装");
                }
            }
        });
        new Thread(new ApkInstaller.Md5CheckTask(file, installHandler)).start();
    }

    final class DownloadTask implements Runnable {
        @Override
        public void run() {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                long total = connection.getContentLength();
                file.getParentFile().mkdirs();
                NotificationHelper notification = new NotificationHelper(context);
                InputStream input = connection.getInputStream();
                FileOutputStream output = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                long current = 0;
                int lastProgress = -1;
                int read;
                while ((read = input.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                    current += read;
                    int progress = total > 0 ? (int) (current * 100 / total) : 0;
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        notification.showProgressNotification(title, "已下载 " + progress + "%", progress, null);
                        handler.obtainMessage(1, progress, 0).sendToTarget();
                    }
                }
                output.close();
                input.close();
                context.getSharedPreferences("update_pref", 0).edit().putLong(file.getName(), file.length()).apply();
                handler.sendEmptyMessage(2);
            } catch (Exception e) {
                e.printStackTrace();
                file.delete();
                handler.sendEmptyMessage(3);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }
}
