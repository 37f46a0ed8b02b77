/*
 * Dialog that offers an update package, downloads it to a cache folder and then offers to install
 * it. onCreateView inflates the layout and assigns every view field, so setUiBeforeShow and the
 * download callbacks rely on it having run first. Confirm goes to checkNetworkAndStart, which asks
 * first when the network type is not "WIFI", then startDownload submits a request whose
 * DownloadCallback switches between the prompt and progress layouts. On failure the callback
 * offers a retry with autoResume turned off. On success it records the package path and the
 * current app version in SDKData and offers ApkInstaller. The forceUpdate flag decides throughout
 * whether the user may decline.
 */
package com.brilerix.fxcenter.pack;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.common.JHUtils;
import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.utils.AppUtils;
import com.brilerix.fxcenter.framework.view.common.TipsDialog;
import com.brilerix.fxcenter.framework.view.common.ViewUtils;
import com.brilerix.fxcenter.framework.view.dialog.BaseDialog;
import com.brilerix.fxcenter.framework.xutils.common.Callback;
import com.brilerix.fxcenter.framework.xutils.common.task.PriorityExecutor;
import com.brilerix.fxcenter.framework.xutils.http.RequestParams;
import com.brilerix.fxcenter.framework.xutils.x;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executor;

/**
 * 下载更新包的对话框
 */
public class UpdateDownloadDialog extends BaseDialog<UpdateDownloadDialog> {

    public static final int THREAD_COUNT = 2;
    /**
     * One executor per dialog, passed to every request through setExecutor, so retries from the
     * same dialog share its two threads.
     */
    public final Executor downloadExecutor = new PriorityExecutor(THREAD_COUNT, true);
    public LinearLayout rootLayout;
    public TextView messageView;
    public RelativeLayout promptLayout;
    public RelativeLayout progressLayout;
    public Button confirmButton;
    public Button cancelButton;
    public ProgressBar progressBar;
    public TextView titleView;
    public TextView progressTextView;
    public FinishListener finishListener;
    /**
     * Handle of the latest download; the dismiss listener cancels it, and each startDownload call
     * replaces it.
     */
    public Callback.Cancelable downloadTask;
    /**
     * When true the dialog cannot be cancelled, the cancel button is hidden and every tip offers
     * only a confirm action.
     */
    public boolean forceUpdate;
    /**
     * Starts true and is set to false after a failed download, so the retry requests do not resume
     * the partially written file.
     */
    public boolean autoResume = true;
    public String message;
    public String downloadUrl;
    /**
     * Stays null until startDownload computes it from the SDK level and the URL.
     */
    public String savePath = null;

    /**
     * 构造函数
     *
     * @param context
     * @param forceUpdate 是否强制更新
     * @param downloadUrl 下载链接
     * @param message     提示文字
     * @param l           对话框关闭回调
     */
    public UpdateDownloadDialog(Context context, boolean forceUpdate, String downloadUrl, String message, FinishListener l) {
        super(context, false);
        this.finishListener = l;
        this.forceUpdate = forceUpdate;
        this.message = message;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public View onCreateView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Layout and view ids are resolved by resource name at runtime, so renaming a resource
        // breaks these lookups without a compile error.
        View v = inflater.inflate(ResUtil.getLayoutID("jh_dialog_update", mContext), null);
        rootLayout = (LinearLayout) v.findViewById(ResUtil.getID("jh_update_root", mContext));
        messageView = (TextView) v.findViewById(ResUtil.getID("jh_update_msg", mContext));
        promptLayout = (RelativeLayout) v.findViewById(ResUtil.getID("jh_update_prompt", mContext));
        progressLayout = (RelativeLayout) v.findViewById(ResUtil.getID("jh_update_progress_layout", mContext));
        confirmButton = (Button) v.findViewById(ResUtil.getID("jh_update_confirm", mContext));
        cancelButton = (Button) v.findViewById(ResUtil.getID("jh_update_cancel", mContext));
        progressBar = (ProgressBar) v.findViewById(ResUtil.getID("jh_update_progress", mContext));
        titleView = (TextView) v.findViewById(ResUtil.getID("jh_update_title", mContext));
        progressTextView = (TextView) v.findViewById(ResUtil.getID("jh_update_progress_text", mContext));
        setCanceledOnTouchOutside(false);
        // Back press may close only an optional update; touching outside never closes the dialog.
        if (forceUpdate) {
            setCancelable(false);
        } else {
            setCancelable(true);
        }
        // Cancelling the download sits inside the listener null check, so it happens only when a
        // FinishListener was passed to the constructor.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (finishListener != null) {
                    finishListener.onFinish();
                    if (downloadTask != null) {
                        downloadTask.cancel();
                    }
                }
            }
        });

        return v;
    }

    @Override
    public void setUiBeforeShow() {
        // Each show starts in the prompt state with the progress area hidden.
        promptLayout.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);
        if (forceUpdate) {
            cancelButton.setVisibility(View.GONE);
        } else {
            cancelButton.setVisibility(View.VISIBLE);
        }
        // An empty or null message leaves the text defined in the layout.
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkNetworkAndStart();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing fires the dismiss listener above, which also cancels a running
                // download.
                dismiss();
            }
        });
    }

    /**
     * 检查网络情况后开始下载
     */
    public final void checkNetworkAndStart() {
        // Resets to the prompt state because the retry path from onError also enters here while
        // the progress area is visible.
        promptLayout.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);
        // Only the exact name "WIFI" skips the warning; any other network name asks the user
        // first.
        if (!JHUtils.getNetWorkTypeName().equals("WIFI")) {
            if (forceUpdate) {
                // Forced update: the tip has only a confirm action, so the user can proceed but
                // not decline.
                ViewUtils.showTipsConfirm(mContext, mContext.getString(ResUtil.getStringID("jh_update_not_wifi_force", mContext)), new TipsDialog.TipsConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        startDownload(autoResume);
                    }
                });
            } else {
                // Optional update: cancelling the warning closes the whole update dialog.
                ViewUtils.showTipsDialog(mContext, true, mContext.getString(ResUtil.getStringID("jh_update_not_wifi", mContext)), new TipsDialog.TipsCallback() {
                    @Override
                    public void onCancel() {
                        dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        startDownload(autoResume);
                    }
                });
            }
        } else {
            startDownload(autoResume);
        }
    }

    /**
     * 开始下载
     */
    public final void startDownload(boolean autoResume) {
        // 7.0以上版本改成私有目录存储
        if (Build.VERSION.SDK_INT >= 24) {
            // On API 24 and above the file goes to the app's internal cache, otherwise to the
            // external cache; either way the path is <cache>/jhupdate/<name guessed from the URL>.
            savePath = mContext.getCacheDir() + File.separator + "jhupdate" + File.separator + CommonUtils2.guessFileName(downloadUrl);
        } else {
            savePath = mContext.getExternalCacheDir() + File.separator + "jhupdate" + File.separator + CommonUtils2.guessFileName(downloadUrl);
        }
        RequestParams requestParams = new RequestParams(downloadUrl);
        requestParams.setAutoResume(autoResume);//设置是否在下载是自动断点续传
        // With renaming off the file is written exactly at savePath, the same path that resume
        // uses on the next attempt.
        requestParams.setAutoRename(false);//设置是否根据头信息自动命名文件
        requestParams.setSaveFilePath(savePath);
        requestParams.setExecutor(downloadExecutor);
        requestParams.setCancelFast(true);
        // Keeping the handle lets the dismiss listener cancel this request later.
        downloadTask = x.http().get(requestParams, new DownloadCallback());
    }

    /**
     * 下载过程回调
     */
    public class DownloadCallback implements Callback.CommonCallback<File>, Callback.ProgressCallback<File> {
        @Override
        public void onError(Throwable throwable, boolean b) {
            // Both branches turn autoResume off and go back through the network check, so a retry
            // shows the Wi-Fi warning again when needed.
            if (forceUpdate) {
                ViewUtils.showTipsConfirm(mContext, mContext.getString(ResUtil.getStringID("jh_update_fail_force", mContext)), new TipsDialog.TipsConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        autoResume = false;
                        checkNetworkAndStart();
                    }
                });
            } else {
                ViewUtils.showTipsDialog(mContext, true, mContext.getString(ResUtil.getStringID("jh_update_fail", mContext)), new TipsDialog.TipsCallback() {
                    @Override
                    public void onCancel() {
                        dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        autoResume = false;
                        checkNetworkAndStart();
                    }
                });
            }
        }

        /**
         * Cancel, finish and waiting events change nothing; the UI reacts only to start, progress,
         * success and error.
         */
        @Override
        public void onCancelled(Callback.CancelledException e) {

        }

        @Override
        public void onFinished() {

        }

        @Override
        public void onWaiting() {

        }

        @Override
        public void onStarted() {
            // The progress area replaces the prompt once the transfer actually begins.
            promptLayout.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
            // Percent is current divided by total times 100, for example 5 MB of 20 MB gives 0.25
            // * 100 = 25; a total of 0 makes the double division NaN or Infinity, which the int
            // cast turns into 0 or Integer.MAX_VALUE.
            progressBar.setProgress((int) ((double) current / (double) total * 100));
            // Shows the downloaded and total sizes in the device's size format, joined by the
            // string that StringDecoder returns.
            String progressStr = Formatter.formatFileSize(mContext, current) + StringDecoder.decode(new byte[]{}, new byte[]{}) + Formatter.formatFileSize(mContext, total);
            progressTextView.setText(progressStr);
        }

        @Override
        public void onSuccess(File file) {
            // Returns to the prompt layout so that the completion tip appears over the prompt
            // instead of a full progress bar.
            promptLayout.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);

            // 保存更新包路径
            SDKData.setUpdateApkPath(file.getAbsolutePath());
            // 记录当前应用的版本
            SDKData.setUpdateApkVersion(AppUtils.getAppVersionName(JHSdkImpl.getCurrentActivity().getPackageName()));

            // Forced update: the tip only confirms and then installs; if install throws an
            // IOException it is printed and the dialog stays open.
            if (forceUpdate) {
                ViewUtils.showTipsConfirm(mContext, mContext.getString(ResUtil.getStringID("jh_update_done_force", mContext)), new TipsDialog.TipsConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        try {
                            ApkInstaller.install(mContext, file);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                // Optional update: cancel closes the dialog, and confirm starts the install.
                ViewUtils.showTipsDialog(mContext, true, mContext.getString(ResUtil.getStringID("jh_update_done", mContext)), new TipsDialog.TipsCallback() {
                    @Override
                    public void onCancel() {
                        dismiss();
                    }

                    @Override
                    public void onConfirm() {
                        try {
                            ApkInstaller.install(mContext, file);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

        }
    }

    /**
     * Called from the dismiss listener whenever the dialog closes, whatever the reason.
     */
    public interface FinishListener {
        void onFinish();
    }
}
