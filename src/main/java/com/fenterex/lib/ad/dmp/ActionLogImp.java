/*
 * Bridges the game's lifecycle and revenue events to several ad-attribution SDKs (Baidu, GDT,
 * AppLog, Gism, Kuaishou Turbo), forwarding each event only to SDKs whose manager reports them
 * available, enabled or initialized. applicationOnCreate and onCreate read keys from GameData,
 * initialise each SDK and set the managers' flags; the log and lifecycle methods later check those
 * same flags before calling an SDK. A single static pay amount is shared: setPayAmount or
 * setPayAmountCelue store it, and logCompleteOrder and logPurchase read it. Purchase reports also
 * send the amount to the game's own backend through sendMoneyEvent.
 */
package com.fenterex.lib.ad.dmp;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.baidu.mobads.action.BaiduAction;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;
import com.elsavia.sdk.GismConfig;
import com.elsavia.sdk.GismEventBuilder;
import com.elsavia.sdk.GismSDK;
import com.kwai.monitor.e.b;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;
import com.fenterex.lib.CoreData;
import com.fenterex.lib.app.LSApplication;
import com.fenterex.lib.model.LSEventData;
import com.fenterex.lib.model.init.GameData;
import com.fenterex.AppLogManager;
import com.fenterex.VvwvwvvwvvClosure;
import com.fenterex.KsTurboManager;
import com.fenterex.GismChecker;
import com.fenterex.PermissionUtil2;
import com.fenterex.SdkStateTracker;
import com.fenterex.BaiduManager;
import com.fenterex.SdkGlobals;
import com.fenterex.GdtManager;
import com.fenterex.WvwwvwvvvwClosure;
import com.fenterex.SdkApi;
import com.qq.gdt.action.GDTAction;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionLogImp {

    /**
     * Created only in applicationOnCreate; until then logPurchase returns without reporting
     * anything.
     */
    private static SdkStateTracker sdkStateTracker;

    /**
     * Used as hundredths by most channels: Gism, Turbo and GDT-free paths divide by 100, so the
     * default 100 is reported as 1.0.
     */
    private static int payAmount = 100;

    /**
     * Must run before logPurchase, because it is the only place sdkStateTracker is assigned.
     */
    public static void applicationOnCreate(Application application) {
        sdkStateTracker = new SdkStateTracker(application);

        GismChecker gismChecker = GismChecker.getInstance();
        // Gism needs both the detected SDK and the global switch; gismChecker.enabled is set only
        // after init succeeds, and the other methods test it.
        if (gismChecker.gismFound && SdkGlobals.isSdkEnabled) {
            GameData gameData = GameData.get(application);
            String gismAppId = gameData.getProperty("uc_dmp_appid");
            String gismAppName = gameData.getProperty("uc_dmp_appname");
            // Both id and name must be non-empty; otherwise Gism stays uninitialised and every
            // later Gism call is skipped.
            if (!TextUtils.isEmpty(gismAppId) && !TextUtils.isEmpty(gismAppName)) {
                if (gameData.getDebug() == 1) {
                    GismSDK.debug();
                }

                GismSDK.init(GismConfig.newBuilder(application)
                        .appID(gismAppId)
                        .appName(gismAppName)
                        .appChannel(gameData.getProperty("uc_dmp_appch", "uc"))
                        .build());

                gismChecker.enabled = true;
            }
        }
        BaiduManager baiduManager = BaiduManager.getInstance();
        // Baidu only checks for null keys, not empty strings, unlike the Gism and GDT branches.
        if (baiduManager.configEnabled) {
            GameData gameData = GameData.get(application);
            String adID = gameData.getProperty("bd_dmp_id");
            String adSecret = gameData.getProperty("bd_dmp_key");
            if (adID != null && adSecret != null) {
                // A non-numeric dmp_remove_perc throws NumberFormatException, which is not caught
                // here; a missing one becomes 0.
                baiduManager.removePercent = Short.parseShort(gameData.getProperty("dmp_remove_perc", "0"));
                // The result depends on removePercent, so it must be set first.
                if (baiduManager.shouldActivate()) {
                    BaiduAction.setPrintLog(gameData.getDebug() == 1);
                    // Both keys are trimmed; a non-numeric id throws NumberFormatException before
                    // initialized is set.
                    BaiduAction.init(application, Long.parseLong(adID.trim()), adSecret.trim());
                    baiduManager.initialized = true;
                    BaiduAction.setActivateInterval(application, 7);
                }
            }
        }
    }

    /**
     * The stored amount is updated before the threshold check, so a rejected order still changes
     * what a later logPurchase reports.
     */
    public static void logCompleteOrder(Context context, int amount) {
        setPayAmountCelue(context, amount);
        // Orders below SdkGlobals.loginType reach no SDK.
        if(amount < SdkGlobals.loginType ){
            return;
        }

        GdtManager gdtManager = GdtManager.getInstance();
        if (GdtManager.enabled && GdtManager.initialized && SdkGlobals.isSdkEnabled && gdtManager.handler != null) {
            // GDT work is posted to the handler thread created in onCreate rather than run here.
            gdtManager.handler.sendEmptyMessage(2);
        }

        BaiduManager baiduManager = BaiduManager.getInstance();
        if (baiduManager.isEnabled()) {
            BaiduAction.logAction("COMPLETE_ORDER");
        }

        KsTurboManager ksTurboManager = KsTurboManager.Holder.getInstance();
        // Turbo reports the stored amount, not the argument; they differ when isDPO is "1".
        int payMoney = ActionLogImp.payAmount;
        if (ksTurboManager.isEnabled()) {
            // An amount of 600 is submitted as 6.0.
            TurboAgent.onOrderSubmit(payMoney / 100d);
        }
    }

    /**
     * Reports the amount stored earlier; orderId is used only by the AppLog report.
     */
    public static void logPurchase(Context context, String orderId) {
        if (sdkStateTracker == null) {
            return;
        }
        if (!sdkStateTracker.isReady(context)) {
            return;
        }
        // Same threshold as logCompleteOrder, but applied to the stored amount.
        if( ActionLogImp.payAmount < SdkGlobals.loginType ){
            return;
        }

        AppLogManager appLogManager = AppLogManager.getInstance();
        int payMoney = ActionLogImp.payAmount;
        if (appLogManager.isEnabled()) {
            try {
                // payMoney/100 is integer division, so 650 becomes 6.
                GameReportHelper.onEventPurchase(null, null, null, 1, orderId, "¥", true, payMoney/100);
                // AppLog identifiers are attached so the backend report carries them alongside the
                // amount.
                Map<String, Object> eventParams = new HashMap<>();
                eventParams.put("ssid", AppLog.getSsid());
                eventParams.put("did", AppLog.getDid());
                eventParams.put("iid", AppLog.getIid());
                // Each enabled channel among AppLog, Gism, Baidu and Turbo sends its own money
                // report, so several enabled channels give several backend reports for one
                // purchase; GDT does not send one.
                sendMoneyEvent(payMoney, eventParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        GdtManager gdtManager = GdtManager.getInstance();
        int gdtMoney = ActionLogImp.payAmount;
        if (GdtManager.enabled && GdtManager.initialized && SdkGlobals.isSdkEnabled && gdtManager.handler != null) {
            // The amount travels in both arg1 and arg2 of the message.
            gdtManager.handler.obtainMessage(3, gdtMoney, gdtMoney).sendToTarget();
        }

        GismChecker gismChecker = GismChecker.getInstance();
        int amount = ActionLogImp.payAmount;
        if (gismChecker.gismFound && SdkGlobals.isSdkEnabled && gismChecker.enabled) {
            // 650 is sent as 6.5 here.
            GismSDK.onEvent(GismEventBuilder.onPayEvent().isPaySuccess(true).payAmount(amount / 100f).build());
            sendMoneyEvent(amount, null);
        }

        BaiduManager baiduManager = BaiduManager.getInstance();
        int purchaseMoney = ActionLogImp.payAmount;
        if (baiduManager.isEnabled()) {
            try {
                JSONObject purchaseData = new JSONObject();
                // Baidu receives the raw stored value, with no division by 100.
                purchaseData.put("purchase_money", purchaseMoney);
                BaiduAction.logAction("PURCHASE", purchaseData);
                sendMoneyEvent(purchaseMoney, null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        KsTurboManager ksTurboManager = KsTurboManager.Holder.getInstance();
        int turboMoney = ActionLogImp.payAmount;
        if (ksTurboManager.isEnabled()) {
            TurboAgent.onPay(turboMoney / 100d);
            sendMoneyEvent(turboMoney, null);
        }
    }

    /**
     * registListStr is passed to AppLog and Gism as the registration type; Baidu and Turbo get no
     * argument.
     */
    public static void logRegister(Context context, String registListStr) {
        GdtManager gdtManager = GdtManager.getInstance();
        if (GdtManager.enabled && GdtManager.initialized && SdkGlobals.isSdkEnabled && gdtManager.handler != null) {
            gdtManager.handler.sendEmptyMessage(1);
        }

        AppLogManager appLogManager = AppLogManager.getInstance();
        if (appLogManager.isEnabled()) {
            try {
                GameReportHelper.onEventRegister(registListStr,true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        GismChecker gismChecker = GismChecker.getInstance();
        if (gismChecker.gismFound && SdkGlobals.isSdkEnabled && gismChecker.enabled) {
            GismSDK.onEvent(GismEventBuilder.onRegisterEvent().isRegisterSuccess(true).registerType(registListStr).build());
        }

        BaiduManager baiduManager = BaiduManager.getInstance();
        if (baiduManager.isEnabled()) {
            BaiduAction.logAction("REGISTER");
        }

        KsTurboManager ksTurboManager = KsTurboManager.Holder.getInstance();
        if (ksTurboManager.isEnabled()) {
            TurboAgent.onRegister();
        }
    }

    /**
     * Initialises GDT, AppLog and Turbo, then runs the same resume steps as onResume, so it needs
     * to run once before those channels report.
     */
    public static void onCreate(Context context) {
        GdtManager gdtManager = GdtManager.getInstance();
        LSApplication applicationContext = LSApplication.getInstance();
        if (GdtManager.enabled && SdkGlobals.isSdkEnabled) {
            GameData gameData = GameData.get(applicationContext);
            String gdtAppId = gameData.getProperty("gdtActionSetID");
            String gdtToken = gameData.getProperty("gdtSecretKey");
            if (!TextUtils.isEmpty(gdtAppId) && !TextUtils.isEmpty(gdtToken)) {
                // Only the exact value "1" sets notPayAmount.
                boolean notPayAmount = "1".equals(gameData.getProperty("adLogNotPayAmount"));
                // The handler is installed before GDTAction.init, so if init throws the handler
                // exists but initialized stays false and the log methods still skip GDT.
                HandlerThread handlerThread = new HandlerThread("GDTThread");
                handlerThread.start();
                gdtManager.handler = new WvwwvwvvvwClosure(gdtManager, handlerThread.getLooper());
                try {
                    GDTAction.init(applicationContext, gdtAppId, gdtToken);
                    GdtManager.initialized = true;
                    // notPayAmount is stored only when init succeeds.
                    gdtManager.notPayAmount = notPayAmount;
                } catch (Exception ignored) {
                }
            }
        }

        AppLogManager appLogManager = AppLogManager.getInstance();
        // AppLog's enabled flag, used by isEnabled in the other methods, is set only after init
        // here.
        if (appLogManager.hasReportHelper && SdkGlobals.isSdkEnabled) {
            GameData gameData = GameData.get(context);
            String appId = gameData.getProperty("jrtt_ID");
            if (!TextUtils.isEmpty(appId)) {
                // The channel defaults to "jrtt" when jrtt_Channel is absent.
                AppLog.init(context, new InitConfig(appId, gameData.getProperty("jrtt_Channel", "jrtt"))
                        .setUriConfig(0)
                        .setLogger(new VvwvwvvwvvClosure(appLogManager))
                        .setEnablePlay(true)
                        .setAutoStart(true));
                appLogManager.enabled = true;
            }
        }

        KsTurboManager ksTurboManager = KsTurboManager.Holder.getInstance();
        if (ksTurboManager.turboAvailable && SdkGlobals.isSdkEnabled) {
            GameData gameData = GameData.get(context);
            String appId = gameData.getProperty("ks_dmp_id");
            String appName = gameData.getProperty("ks_dmp_name");
            // As with Baidu, only null is rejected; empty strings are passed to Turbo.
            if (appId != null && appName != null) {
                TurboConfig config = TurboConfig.TurboConfigBuilder.create(context)
                        .setAppId(appId)
                        .setAppName(appName)
                        .setAppChannel(gameData.getProperty("ks_dmp_ch", "ks"))
                        .setEnableDebug(gameData.getDebug() == 1)
                        .build();
                TurboAgent.init(config);
                ksTurboManager.initialized = true;
            }
        }

        // Resumes run after initialisation so newly initialised SDKs see the launch.
        GdtManager.getInstance().resume();

        GismChecker gismChecker = GismChecker.getInstance();
        if (gismChecker.gismFound && SdkGlobals.isSdkEnabled && gismChecker.enabled) {
            GismSDK.onLaunchApp();
        }

        AppLogManager.getInstance().resume(context);
        KsTurboManager.Holder.getInstance().resume(context);

        BaiduManager baiduManager = BaiduManager.getInstance();
        if (baiduManager.isEnabled()) {
            BaiduAction.setPrivacyStatus(1);
        }

        PermissionUtil2.init();
        int permissionResult = PermissionUtil2.hasPermission(CoreData.getInstance().getContext(), Manifest.permission.READ_PHONE_STATE) ?
                PackageManager.PERMISSION_GRANTED :
                PackageManager.PERMISSION_DENIED;
        // The current READ_PHONE_STATE state is forwarded as if it were a permission-result
        // callback, with request code 1024.
        BaiduManager.getInstance().requestPermissions(1024, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{permissionResult});
    }

    public static void onDestroy(Context context) {
        GdtManager gdtManager = GdtManager.getInstance();
        if (gdtManager.handler != null) {
            // Passing null removes every pending message, so queued GDT reports are dropped.
            gdtManager.handler.removeCallbacksAndMessages(null);
        }

        GismChecker gismChecker = GismChecker.getInstance();
        if (gismChecker.gismFound && SdkGlobals.isSdkEnabled && gismChecker.enabled) {
            GismSDK.onExitApp();
        }
    }

    public static void onPause(Context context) {
        AppLogManager appLogManager = AppLogManager.getInstance();
        if (appLogManager.isEnabled()) {
            AppLog.onPause(context);
        }

        KsTurboManager ksTurboManager = KsTurboManager.Holder.getInstance();
        if (ksTurboManager.isEnabled()) {
            // The context is cast to Activity, so callers must pass an Activity whenever Turbo is
            // enabled.
            TurboAgent.onPagePause((Activity) context);
        }
    }

    public static void onResume(Context context) {
        GdtManager.getInstance().resume();
        AppLogManager.getInstance().resume(context);
        KsTurboManager.Holder.getInstance().resume(context);
    }

    /**
     * Unlike setPayAmountCelue, this always overwrites, ignoring isDPO.
     */
    public static void setPayAmount(int amount) {
        ActionLogImp.payAmount = amount;
    }

    // When "isDPO" is "1" the previously set amount is kept
    public static void setPayAmountCelue(Context context,int amount) {
        String isDPO = CoreData.getInstance().getGameData(context).getProperty("isDPO");

        if(isDPO != null && isDPO.equals("1")){

        }else{
            ActionLogImp.payAmount = amount;
        }
    }

    /**
     * Gated only on availability flags, not on initialisation, so it can run before the SDKs are
     * set up.
     */
    public static void enableDebugLogs() {
        BaiduManager baiduManager = BaiduManager.getInstance();
        if (baiduManager.configEnabled) {
            BaiduAction.setPrintLog(true);
        }

        GismChecker gismChecker = GismChecker.getInstance();
        if (gismChecker.gismFound) {
            GismSDK.debug();
        }

        KsTurboManager ksTurboManager = KsTurboManager.Holder.getInstance();
        if (ksTurboManager.turboAvailable) {
            try {
                b.a("KS_LOG", "1.0.5", true, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void reportMoneyEvent(int moneyCount) {
        sendMoneyEvent(moneyCount, null);
    }

    /**
     * Any caller's params are copied into the JSON, then "money" is added, overwriting a "money"
     * key if present; failures are printed, never thrown.
     */
    private static void sendMoneyEvent(int amount, Map<String, Object> eventParams) {
        try {
            JSONObject json = eventParams != null ? new JSONObject(eventParams) : new JSONObject();
            json.put("money", amount);
            // The event id 27 is fixed for every money report.
            SdkApi.getInstance().reportJson(CoreData.getInstance().getContext(), new LSEventData.Build().setEid(27).setDext(json).build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void requestPermissions(int requestCode, String[] permissions, int[] grantResults) {
        BaiduManager.getInstance().requestPermissions(requestCode, permissions, grantResults);
    }

    public static void handleGameEvent(LSEventData eventData) {
        switch (eventData.getEid()) {
            case 31:
                KsTurboManager ksTurboManager = KsTurboManager.Holder.getInstance();
                String resumeName = eventData.getDrname();
                if (ksTurboManager.isEnabled()) {
                    TurboAgent.onGameCreateRole(resumeName);
                }
                break;
            case 35:
                KsTurboManager ksTurboManager2 = KsTurboManager.Holder.getInstance();
                String resumeLevel = eventData.getDrlevel();
                if (ksTurboManager2.isEnabled()) {
                    try {
                        // A non-numeric level is printed and the upgrade is not reported.
                        TurboAgent.onGameUpgradeRole(Integer.parseInt(resumeLevel));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            default:
                break;
        }
    }

    public static void setOaid(String oaid) {
        // Null or empty OAIDs are ignored, and nothing is sent unless Baidu is enabled.
        if (TextUtils.isEmpty(oaid) || !BaiduManager.getInstance().isEnabled()) {
            return;
        }
        BaiduAction.setOaid(oaid);
    }
}
