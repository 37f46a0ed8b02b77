/*
 * Runs the app's startup sequence: it may show a splash dialog, fetches startup config over HTTP,
 * then applies that config and walks through optional alert, prompt and notice dialogs before
 * calling the FinishListener. The config is kept in lastResponse so that, while the splash is up,
 * it is handled only once the splash finishes. Failed requests other than ServerException are
 * retried with growing delays, and other errors are posted on the Bus as ApiResult errors. The
 * static flags are shared across instances, so only the first start call in a process goes on to
 * fetch config.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brilerix.fxcenter.core.api.JHGameActivity;
import com.brilerix.fxcenter.core.http.JHResponse;
import com.brilerix.fxcenter.core.sdk.SDKApplication;
import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.xbus.Bus;
import com.brilerix.fxcenter.framework.xutils.common.Callback;
import com.brilerix.fxcenter.framework.xutils.x;

import org.json.JSONException;
import org.json.JSONObject;

public class AppStarter {

    public interface FinishListener {
        void onFinish();
    }

    /**
     * Network failures are retried this many times before an error is posted, so a request makes
     * at most three attempts in all.
     */
    public static final int MAX_RETRIES = 2;
    /**
     * The splash stays at least this long, even when the config arrives sooner.
     */
    public static final int DIALOG_MIN_MILLIS = 1500;

    /**
     * Static, so it guards every AppStarter instance; setStarted(false) lets start run again.
     */
    public static boolean started = false;
    /**
     * Cleared after the first start, so later starts never show the splash again.
     */
    public static boolean splashPending = true; // 首次启动时显示开屏
    public static long splashStartTime;

    public Activity activity;
    public FinishListener finishListener;

    public SplashDialog splashDialog; // 开屏 Dialog
    public WebDialog promptDialog; // 提示窗口
    public WebDialog noticeDialog; // 提示窗口
    public Handler mainHandler;

    public JHResponse lastResponse; // 请求结果（等开屏结束后再处理）
    public int retryCount = 0; // 重试计数

    public AppStarter() {
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public synchronized static void setStarted(boolean value) {
        AppStarter.started = value;
    }

    /**
     * The activity and listener are stored before the started check, so a repeated call still
     * swaps the listener that finish will notify.
     */
    public void start(Activity activity, FinishListener finishListener) {
        this.activity = activity;
        this.finishListener = finishListener;
        if (started) {
            // 启动过了，不再启动
            return;
        }
        started = true;
        // 开屏
        if (splashPending) {
            showSplash();
        }
        splashPending = false;
        fetchConfig();
    }

    /** 开屏 */
    public final void showSplash() {
        // Without this check no dialog is built, splashDialog stays null, and onResponse handles
        // the result at once.
        if (!isSplashEnabled()) {
            return;
        }
        if (splashDialog == null) {
            splashDialog = new SplashDialog(activity, new SplashDialog.FinishListener() {
                @Override
                public void onFinish() {
                    // If the config arrives while the splash is showing, it is parked in
                    // lastResponse and handled here.
                    if (lastResponse != null) {
                        handleResponse(lastResponse);
                    }
                }
            });
        }
        try {
            if (!splashDialog.isShowing()) {
                splashDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The start time is set even when show() threw, and onResponse measures the minimum
        // display time from it.
        splashStartTime = System.currentTimeMillis();
    }

    /** 是否启用了开屏 */
    public final boolean isSplashEnabled() {
        String pkg = SDKApplication.getPlatformConfig().getShowSplash();
        // Only the exact string "1" turns the splash on; any other value disables it.
        if (!pkg.equals("1")) {
            return false;
        }
        return true;
    }

    /** 取配置 */
    public final void fetchConfig() {
        StartupInfoRequest params = new StartupInfoRequest();
        // Results come back through onResponse, and failures go to handleError, which may call
        // this method again.
        x.http().post(params, new Callback.CommonCallback<JHResponse>() {
            @Override
            public void onSuccess(JHResponse res) {
                onResponse(res);
            }

            @Override
            public void onError(Throwable t, boolean b) {
                handleError(t);
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /** 请求结果 */
    public final void onResponse(JHResponse res) {
        JHSdkImpl.log.print(res.toString());
        // Kept so the splash listener can handle the same result later.
        this.lastResponse = res;
        // 等开屏结束后处理
        if (isSplashEnabled() && splashDialog != null && splashDialog.isShowing()) {
            // 如果未达到最小展示时间，则延迟结束
            long delay = (System.currentTimeMillis() - splashStartTime);
            if (delay > DIALOG_MIN_MILLIS) {
                dismissSplash();
            } else {
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissSplash();
                    }
                }, DIALOG_MIN_MILLIS - delay);
            }
        } else {
            handleResponse(lastResponse);
        }
    }

    public void dismissSplash() {
        if (splashDialog != null && splashDialog.isShowing()) {
            splashDialog.dismiss();
        }
        // Reset to null so a later showSplash builds a new dialog, and so onResponse sees no
        // splash.
        splashDialog = null;
    }

    /** 处理请求结果 */
    public final void handleResponse(JHResponse res) {
        try {
            // An empty body or one equal to this decoded constant counts as missing config and is
            // reported as error 101.
            if (TextUtils.isEmpty(res.data) || res.data.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                Bus.getDefault().post(ApiResult.ofError(101, StringDecoder.decode(new byte[]{}, new byte[]{})));
                return;
            }
            JSONObject json = new JSONObject(res.data);
            applyConfig(json);

        } catch (Exception e) {
            e.printStackTrace();
            Bus.getDefault().post(ApiResult.ofError(101, StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
    }

    /** 配置应用 */
    public final void applyConfig(JSONObject json) {
        try {
            if (json.has("deviceId")) {
                String deviceId = json.getString("deviceId");
                // An empty deviceId from the server falls back to the store's own device id.
                if (TextUtils.isEmpty(deviceId)) {
                    DeviceIdStore.getInstance().setMd5Id(DeviceIdStore.getInstance().getDeviceId());
                } else {
                    DeviceIdStore.getInstance().setMd5Id(deviceId);
                }
            }
            if (json.has("marquee"))
                SDKData.setUserHorsePrompt(json.getString("marquee"));
            if (json.has("userAgreement"))
                SDKData.setUserAgreement(json.getString("userAgreement"));
            if (json.has("findPwdUrl"))
                SDKData.setUserFindPwd(json.getString("findPwdUrl"));
            if (json.has("kfUrl")) SDKData.setKf(json.getString("kfUrl"));

            if (json.has("code")) {
                int code = json.getInt("code");
                // Launching the game does not stop processing; settings and alerts are still
                // applied afterwards.
                if (code == 1) {
                    launchGame();
                }
            }

            applySetting(json);
            handleAlert(json);
        } catch (Exception e) {
            e.printStackTrace();
            Bus.getDefault().post(ApiResult.ofError(102, StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
    }

    /** 打开游戏 */
    public final void launchGame() {
        Intent intent = new Intent(activity, JHGameActivity.class);
        Bundle bundle = new Bundle();
        // The bundle is empty, so the game activity gets no extras.
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /** 应用设置 */
    public final void applySetting(JSONObject json) {
        if (json.has("heartbeat")) {
            try {
                // The heartbeat arrives as a string and is parsed into whole seconds; a
                // NumberFormatException is not caught here and reaches applyConfig.
                int second = Integer.parseInt(json.getString("heartbeat"));
                SdkManager.getInstance().setRetryDelay(second);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /** 处理弹窗 */
    public final void handleAlert(final JSONObject json) {
        try {
            // All three keys must be present; otherwise the alert is skipped and prompts are shown
            // directly.
            if (json.has("alertType")
                    && json.has("alertTitle")
                    && json.has("alertContent")) {
                int type = json.getInt("alertType");
                String title = json.getString("alertTitle");
                String content = json.getString("alertContent");
                // 弹窗关闭后再处理提示框
                if (type == 1) {
                    TipsHelper.showTips(activity, false, title, content, new TipsDialog.FinishListener() {
                        @Override
                        public void onFinish() {
                            showPrompts(json);
                        }
                    });
                    return;
                }
                if (type == 2) {
                    TipsHelper.showTips(activity, true, title, content, new TipsDialog.FinishListener() {
                        @Override
                        public void onFinish() {
                            showPrompts(json);
                        }
                    });
                    return;
                }
            }
            // Reached when there is no alert, or the type is neither 1 nor 2.
            showPrompts(json);
        } catch (JSONException e) {
            e.printStackTrace();
            Bus.getDefault().post(ApiResult.ofError(102, StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
    }

    /** 提示框 */
    public final void showPrompts(JSONObject json) {
        try {
            if (json.has("promptUrl")) {
                String url = json.getString("promptUrl");
                // A promptUrl takes priority; when it is shown, noticeUrl is ignored and finish
                // waits until the prompt closes.
                if (!TextUtils.isEmpty(url)) {
                    // Any earlier prompt is closed first so two never stack.
                    if (promptDialog != null && promptDialog.isShowing()) {
                        promptDialog.dismiss();
                    }
                    promptDialog = null;
                    promptDialog = new WebDialog(activity, url, new WebDialog.FinishListener() {
                        @Override
                        public void onFinish() {
                            finish();
                        }
                    });
                    promptDialog.show();
                    return;
                }
            }
            if (json.has("noticeUrl")) {
                String url = json.getString("noticeUrl");
                if (!TextUtils.isEmpty(url)) {
                    if (noticeDialog != null && noticeDialog.isShowing()) {
                        noticeDialog.dismiss();
                    }
                    noticeDialog = null;
                    noticeDialog = new WebDialog(activity, url, new WebDialog.FinishListener() {
                        @Override
                        public void onFinish() {
                        }
                    });
                    noticeDialog.show();
                    // The notice does not block startup: finish runs at once while the notice
                    // stays open.
                    finish();
                    return;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached when neither URL is usable or reading the JSON failed, so startup still
        // completes.
        finish();
    }

    /** 分发异常 */
    public final void handleError(Throwable t) {
        // Server-side errors are reported at once with the server's message and are never retried.
        if (t instanceof ServerException) {
            Bus.getDefault().post(ApiResult.ofError(101, ((ServerException) t).getServerMsg()));
        } else {
            retryCount++;
            if (retryCount <= MAX_RETRIES) {
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fetchConfig();
                    }
                }, retryCount * 1000L);
            } else {
                Bus.getDefault().post(ApiResult.ofError(101, t.getMessage()));
            }
        }
    }

    /** 结束 */
    public final void finish() {
        // The first-active flag is cleared once the first startup completes.
        if (SDKData.getSdkFirstActive()) {
            SDKData.setSdkFirstActive(false);
        }
        if (finishListener != null) {
            finishListener.onFinish();
        }
    }

}
