/*
 * Starts the SDK at launch. init loads GameData, sets the debug flag and builds the shared request
 * params. start runs init, installs a crash reporter once per process, and then either reports
 * failure at once or asks the server for init config. The server reply can fill ApkInstaller's
 * update fields and open startup web dialogs before listener.onSuccess runs. listener must be set
 * before start, because both outcomes call it.
 */
package com.fenterex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.fenterex.lib.CoreData;
import com.fenterex.lib.core.GameCore;
import com.fenterex.lib.http.Callback;
import com.fenterex.lib.model.SDKCommonParams;
import com.fenterex.lib.model.init.GameData;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameInit {
    public static GameData gameData;
    private static final GameInit instance = new GameInit();

    public static GameInit getInstance() {
        return instance;
    }

    public static void init(Context context) {
        gameData = GameData.get(context);
        // Debug is on only when the config value is exactly 1.
        SdkConfig.debug = (GameInit.gameData.getDebug() == 1);

        SDKCommonParams.Defaults defaults = new SDKCommonParams.Defaults();
        defaults.refer = GameCore.getRefer(context);
        GameCore.sdkCommonParams = new SDKCommonParams(defaults);

    }
    public Callback2 listener;

    /**
     * 读配置、装异常上报；用自家 SDK（usesdk=1）时先向服务端激活并取初始化配置（更新、公告），
     * 成功 listener.onSuccess()，否则走渠道平台 listener.onFailure()
     */
    public void start(final Context context) {
        init(context);
        // AppState.instance guards this block so the uncaught-exception handler is chained only
        // once; the reporter keeps the previous handler.
        if (AppState.instance == null) {
            CrashReporter2 reporter = new CrashReporter2();
            // A weak reference to the application context, so the reporter does not keep it
            // reachable.
            reporter.contextRef = new WeakReference<Context>(context.getApplicationContext());
            reporter.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(reporter);
            AppState.instance = new AppState();
            AppState.instance.data = reporter;
            // Uploads crash reports saved on earlier runs.
            reporter.uploadCrashes(context);
        }
        // Any value other than 1 skips the server and hands control to onFailure.
        if (gameData.getUsesdk() != 1) {
            listener.onFailure();
            return;
        }
        SdkApi.getInstance().reportDeviceDetails(context, new Callback() {
            @Override
            public void callback(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // A missing code counts as -1. A nonzero code passes the server message to the
                    // CoreData listener and returns without calling either method of listener.
                    if (json.optInt("code", -1) != 0) {
                        CoreData.getInstance().getListener().init(-1, json.optString("msg"));
                        return;
                    }
                    JSONObject data = json.optJSONObject("data");
                    JSONObject update = data == null ? null : data.optJSONObject("update");
                    if (update != null && !TextUtils.isEmpty(update.optString("url"))) {
                        ApkInstaller.downloadUrl = update.optString("url");
                        ApkInstaller.expectedMd5 = update.optString("md5");
                        ApkInstaller.forceUpdate = update.optString("force");
                        ApkInstaller.updateTitle = update.optString("title");
                        // 强制更新未装好前不让登录（CorePlatform.loginPlatform）
                        SdkGlobals.isRealNameRequired = "1".equals(ApkInstaller.forceUpdate);
                        // Posts the update dialog to the main looper so it is built on the UI
                        // thread.
                        new Handler(Looper.getMainLooper()).post(new ApkInstaller.ShowUpdateDialogTask(context));
                    }
                    JSONArray window = data == null ? null : data.optJSONArray("window");
                    // Passes each window entry, with its index, to DialogManager as an INIT
                    // dialog; each dialog returned is marked shown.
                    for (int i = 0; window != null && i < window.length(); i++) {
                        WebViewDialog2 dialog = DialogManager.getInstance().getDialog(context,
                                DialogManager.DialogType.INIT, i, window.optString(i));
                        if (dialog != null) {
                            dialog.shown = true;
                        }
                    }
                } catch (Exception e) {
                    // Any parse error reports a generic init failure and skips onSuccess.
                    e.printStackTrace();
                    CoreData.getInstance().getListener().init(-1, "初始化失败");
                    return;
                }
                // Also reached when data is absent, with no update and no dialogs.
                listener.onSuccess();
            }
        });
    }

    public interface Callback2 {
        void onSuccess();

        void onFailure();
    }

}
