/*
 * Runs a periodic heartbeat. A TimeoutTimer's timeout posts a UserInfoRequest through
 * postUserInfo, and both success and error call taskQueue.fire(). handleResponse reads authStatus
 * from each response, and for statuses 2 to 4 shows at most one dialog at a time, guarded by
 * showingError, on the activity set by setActivity. The running flag guards start, startDelayed,
 * stop and cancel, so repeated calls are ignored.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brilerix.fxcenter.core.http.JHResponse;
import com.brilerix.fxcenter.framework.xutils.common.Callback;
import com.brilerix.fxcenter.framework.xutils.x;

import org.json.JSONObject;

/**
 * 定时请求用户信息并处理返回状态的管理器。
 */
public class SdkManager {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Activity activity;
    public TimeoutTimer taskQueue;
    /**
     * Used both as the timer timeout and as the interval field sent in each request.
     */
    public int retryDelayMs = 300;
    /**
     * Set when a status 2, 3 or 4 dialog is shown; while set, further responses with those
     * statuses are ignored, and it is cleared only by the status 2 and 4 dialog listeners.
     */
    public boolean showingError = false;
    public boolean running = false;

    public SdkManager() {
        taskQueue = new TimeoutTimer();
    }

    /**
     * The nested holder class makes the JVM create the instance on the first getInstance call.
     */
    public static class SingletonHolder {
        public static final SdkManager INSTANCE = new SdkManager();
        public static SdkManager getInstance()  {
            return INSTANCE;
        }
    }

    public static SdkManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * 设置 Activity，用于弹出对话框。
     * @param activity 当前 Activity
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Applies to the next request's interval at once, but to the timer only at the next start or
     * startDelayed.
     */
    public void setRetryDelay(int delayMs) {
        this.retryDelayMs = delayMs;
    }

    /**
     * 请求用户信息。
     */
    public final void postUserInfo() {
        // Each request carries the current retryDelayMs as its interval.
        UserInfoRequest request = new UserInfoRequest(retryDelayMs);
        x.http().post(request, new Callback.CommonCallback<JHResponse>() {
            @Override
            public void onSuccess(JHResponse result) {
                handleResponse(result);
                // The response is handled before the timer is fired; cancellation and finish never
                // fire it.
                taskQueue.fire();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                taskQueue.fire();
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    public void start() {
        if (running) return;
        running = true;
        // start configures the timer with setupWithTimeout and startDelayed with
        // setupKeepingRemaining; otherwise the two are identical.
        taskQueue.setupWithTimeout(retryDelayMs)
                 .setCallback(new TimeoutTimer.TimeoutCallback() {
                     @Override
                     public void onTimeout(TimeoutTimer timer) {
                         postUserInfo();
                     }
                 })
                 .start();
    }

    public void stop() {
        if (!running) return;
        running = false;
        // stop pauses the timer, whereas cancel resets it.
        taskQueue.pause();
    }

    public void startDelayed() {
        if (running) return;
        running = true;
        taskQueue.setupKeepingRemaining(retryDelayMs)
                 .setCallback(new TimeoutTimer.TimeoutCallback() {
                     @Override
                     public void onTimeout(TimeoutTimer timer) {
                         postUserInfo();
                     }
                 })
                 .start();
    }

    public void cancel() {
        if (!running) return;
        running = false;
        taskQueue.reset();
    }

    public final void handleResponse(JHResponse result) {
        try {
            JSONObject json = new JSONObject(result.data);
            int authStatus = json.getInt("authStatus");
            String message = null;
            // The server message is kept only when it is non-empty and differs from a decoded
            // constant; otherwise it stays null.
            if (!TextUtils.isEmpty(result.msg) && !result.msg.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                message = result.msg;
            }

            switch (authStatus) {
                // Statuses 0 and 1, and any unlisted value, need no action.
                case 0:
                case 1:
                    break;
                case 2:
                    if (showingError) return;
                    showingError = true;
                    // Status 2 opens the ID-card binding dialog; on failure it shows a tip, using
                    // a default text when none is given, and success or cancel only clears the
                    // flag.
                    BindIdCardDialog.show(activity, false, new BindIdCardDialog.BindResultListener() {
                        @Override
                        public void onResult(boolean success, String tip) {
                            showingError = false;
                            if (!success) {
                                if (TextUtils.isEmpty(tip)) {
                                    tip = StringDecoder.decode(new byte[]{}, new byte[]{});
                                }
                                TipDialog.show(activity, tip);
                            }
                        }

                        @Override
                        public void onCancel() {
                            showingError = false;
                        }
                    });
                    break;
                case 3:
                    if (showingError) return;
                    showingError = true;
                    // Status 3 shows the message, which may be null, and registers no finish
                    // listener.
                    TipDialog.show(activity, message);
                    break;
                case 4:
                    if (showingError) return;
                    showingError = true;
                    // Status 4 substitutes a default text for an empty message and clears the flag
                    // only when the tip dialog finishes.
                    if (TextUtils.isEmpty(message)) {
                        message = StringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                    TipDialog.show(activity, message, true, new TipDialog.FinishListener() {
                        @Override
                        public void onFinish() {
                            showingError = false;
                        }
                    });
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
