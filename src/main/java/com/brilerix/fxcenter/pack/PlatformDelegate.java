/*
 * Routes game calls and Activity lifecycle callbacks to one PlatformApi chosen at construction: a
 * SdkGameAdapter when SDKApplication reports the MG platform, otherwise a class built by
 * reflection from the platform config. The platform is registered on the default Bus in the
 * constructor and unregistered in onDestroy, or in onStop when the Activity is finishing. Login,
 * logout and switchAccount cancel SdkManager before the platform runs. init hands the Activity to
 * SdkManager and adds a foreground listener. Payment first runs LoginRequester with any pre-pay
 * info, then uses the result to pick either the platform or LocalPay.
 */
package com.brilerix.fxcenter.pack;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.brilerix.fxcenter.core.open.OpenBean;
import com.brilerix.fxcenter.core.open.event.OExitEv;
import com.brilerix.fxcenter.core.sdk.SDKApplication;
import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.core.sdk.ads.JHAds;
import com.brilerix.fxcenter.framework.common.ResUtil;
import com.brilerix.fxcenter.framework.utils.ReflectUtils;
import com.brilerix.fxcenter.framework.xbus.Bus;

import java.util.HashMap;

public class PlatformDelegate {

    public PlatformApi platform;
    public LoginRequester payManager;
    public LocalPay localPay;
    public JHSdkImpl sdkState;

    /**
     * Added in init. Both callbacks return early while SdkManager has no instance, so they do
     * nothing before SdkManager exists.
     */
    public ForegroundMonitor.ForegroundListener lifecycleCallback = new ForegroundMonitor.ForegroundListener() {
        @Override
        public void onForeground() {
            JHSdkImpl.log.print(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            if (SdkManager.getInstance() == null) {
                return;
            }
            // Only an active login session restarts SdkManager on return to foreground, so an app
            // that is not logged in stays stopped.
            if (JHSdkImpl.isLoginSessionActive()) {
                SdkManager.getInstance().startDelayed();
            }
        }


        @Override
        public void onBackground() {
            JHSdkImpl.log.print(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            if (SdkManager.getInstance() == null) {
                return;
            }
            SdkManager.getInstance().stop();
        }

    };

    /**
     * The platform must be assigned before it is registered on the Bus, and every other method
     * dereferences platform on the assumption that it was set here.
     */
    public PlatformDelegate(JHSdkImpl sdkState) {
        this.sdkState = sdkState;
        if (SDKApplication.isMGPlatform()) {
            this.platform = new SdkGameAdapter();
        } else {
            this.platform = this.createPlatform();
        }

        Bus.getDefault().register(this.platform);
    }


    public void onCreate(Activity activity) {
        this.platform.onCreate(activity);
    }

    public void login(Activity activity) {
        // Unlike lifecycleCallback, this does not check for null, so SdkManager.getInstance() must
        // already return an instance; logout and switchAccount have the same requirement.
        SdkManager.getInstance().cancel();
        this.platform.login(activity);
    }

    public void logout(Activity activity) {
        SdkManager.getInstance().cancel();
        this.platform.logout(activity);
    }

    public void onResume(Activity activity) {
        this.platform.onResume(activity);
    }

    public void onPause(Activity activity) {
        this.platform.onPause(activity);
    }

    public void onStart(Activity activity) {
        this.platform.onStart(activity);
    }

    public void onStop(Activity activity) {
        this.platform.onStop(activity);
        // Unregistering only when the Activity is finishing means a plain stop, such as another
        // Activity coming on top, keeps the platform receiving Bus events.
        if (this.platform != null) {
            if (activity != null && activity.isFinishing()) {
                Bus.getDefault().unregister(this.platform);
            }
        }
    }

    public void onDestroy(Activity activity) {
        this.platform.onDestroy(activity);
        if (this.platform != null) {
            Bus.getDefault().unregister(this.platform);
        }

    }

    public void onRestart(Activity activity) {
        this.platform.onRestart(activity);
    }

    public void switchAccount(Activity activity) {
        SdkManager.getInstance().cancel();
        this.platform.switchAccount(activity);
    }

    /**
     * Order of steps: SdkManager gets the Activity first, then lifecycleCallback starts listening
     * for foreground changes, then the platform initializes.
     */
    public void init(Activity activity) {
        SdkManager.getInstance().setActivity(activity);
        ForegroundMonitor.getInstance(activity).addListener(lifecycleCallback);
        this.platform.init(activity);
    }

    /**
     * The caller's map is modified: a non-empty prePay result is put under "prePayInfo" before the
     * request. The LoginRequester is created on first use and reused for later payments.
     */
    public void pay2(Activity activity, HashMap<String, String> data) {
        String prePayInfo = this.getPrePayInfo(activity);
        if (!TextUtils.isEmpty(prePayInfo)) {
            data.put("prePayInfo", prePayInfo);
        }
        if (this.payManager == null) {
            this.payManager = new LoginRequester();
        }
        this.payManager.start(activity, data, new LoginRequester.ResultCallback() {
            @Override
            public void onResult(HashMap<String, String> result) {
                // The order id from the result is stored before dispatch, whichever branch runs.
                // Example: with a non-MG platform and result {"orderId":"A","localPay":"1"}, a new
                // LocalPay starts with the original data; if localPay is missing or empty, the
                // platform pays with the original data instead.
                SDKData.setCurrentMPayOrder(result.get("orderId"));
                if (SDKApplication.isMGPlatform()) {
                    PlatformDelegate.getPlatform(PlatformDelegate.this).pay(activity, result);
                } else if (!result.containsKey("localPay")
                        || TextUtils.isEmpty(result.get("localPay"))) {
                    // Non-MG platforms pay with the original order data
                    PlatformDelegate.getPlatform(PlatformDelegate.this).pay(activity, data);
                } else {
                    // Each local payment replaces any earlier LocalPay on the delegate with a
                    // fresh one.
                    PlatformDelegate.setLocalPay(PlatformDelegate.this, new LocalPay());
                    PlatformDelegate.getLocalPay(PlatformDelegate.this).start(activity, data);
                }

            }
        });

    }


    /**
     * Each role field is copied into SDKData under its key; a missing key stores whatever
     * HashMap.get returns for it, which is null.
     */
    public void submitRoleInfo(Activity activity, HashMap<String, String> roleInfo) {
        SDKData.setGameRoleId(roleInfo.get("roleId"));
        SDKData.setGameRoleName(roleInfo.get("roleName"));
        SDKData.setGameRoleLevel(roleInfo.get("roleLevel"));
        SDKData.setGameServerId(roleInfo.get("serverId"));
        SDKData.setGameServerName(roleInfo.get("serverName"));
        SDKData.setGameBalance(roleInfo.get("balance"));
        SDKData.setGameVip(roleInfo.get("vip"));
        SDKData.setGamePartyName(roleInfo.get("partyName"));
        SDKData.setGameExt(roleInfo.get("ext"));
        SDKData.setGameCreateTime(roleInfo.get("createTime"));
        SDKData.setGameRoleGender(roleInfo.get("roleGender"));
        SDKData.setGameRoleFightValue(roleInfo.get("fightValue"));
        SDKData.setGameRoleProfession(roleInfo.get("profession"));
        // The "type" key must be present, because type.equals throws NullPointerException when it
        // is null. Values other than "1" to "6" report nothing but still reach submitInfo below.
        String type = roleInfo.get("type");
        // Report the role event type as 1..6
        if (type.equals("1")) {
            if (JHSdkImpl.isLoginSessionActive()) {
                SdkManager.getInstance().start();
            }

            RoleReporter.report(roleInfo, 1);
        } else if (type.equals("2")) {
            RoleReporter.report(roleInfo, 2);
            // JHAds reads the role id and name back from SDKData, so this call depends on the
            // setters above having already run.
            JHAds.getInstance().onRoleCreate(activity, SDKData.getGameRoleId(), SDKData.getGameRoleName());
        } else if (type.equals("3")) {
            RoleReporter.report(roleInfo, 3);
        } else if (type.equals("4")) {
            RoleReporter.report(roleInfo, 4);
        } else if (type.equals("5")) {
            RoleReporter.report(roleInfo, 5);
        } else if (type.equals("6")) {
            RoleReporter.report(roleInfo, 6);
        }
        this.platform.submitInfo(activity, roleInfo);
    }

    public void exit(Activity activity) {
        // The dialog appears only when showExit is not "0" and isInitDone() is false. Example:
        // showExit "1" with init done goes to platform.exitGame.
        if (!SDKApplication.getPlatformConfig().getShowExit()
                .equals("0")
                && !JHSdkImpl.isInitDone()) {
            this.showExitDialog(activity);
        } else {
            this.platform.exitGame(activity);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        this.platform.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        this.platform.onNewIntent(activity, intent);
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        this.platform.onConfigurationChanged(activity, newConfig);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        this.platform.sdkOnRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    /**
     * The configured class is instantiated with an OpenBean built from the SDK and platform
     * configs as its constructor argument, and the result is used as this delegate's PlatformApi.
     */
    public final PlatformApi createPlatform() {
        return ReflectUtils.reflect(SDKApplication.getPlatformConfig().getPlatformClass())
                .newInstance(OpenBean.init(SDKApplication.getSdkConfig(), SDKApplication.getPlatformConfig()))
                .get();
    }

    public final void showExitDialog(final Context activity) {
        // The dialog cannot be cancelled, so it closes only through a button. Each button posts
        // exactly one result event on the Bus, shaped for MG or non-MG listeners.
        new AlertDialog.Builder(activity)
                .setMessage(ResUtil.getStringID("jh_exit_msg", activity))
                .setCancelable(false)
                .setPositiveButton(ResUtil.getStringID("jh_exit_confirm", activity), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (SDKApplication.isMGPlatform()) {
                            Bus.getDefault().post(ResponseData.createEmpty());
                        } else {
                            Bus.getDefault().post(OExitEv.getSucc());
                        }

                        dialog.dismiss();
                    }

                })
                .setNegativeButton(ResUtil.getStringID("jh_exit_cancel", activity), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (SDKApplication.isMGPlatform()) {
                            // Cancel reports failure code 103, in the same way for both platform
                            // kinds.
                            Bus.getDefault().post(ResponseData.create(103,
                                    StringDecoder.decode(new byte[]{},
                                    new byte[]{})));
                        } else {
                            Bus.getDefault().post(OExitEv.getFail(103,
                                    StringDecoder.decode(new byte[]{},
                                    new byte[]{})));
                        }

                        dialog.dismiss();
                    }

                })
                .show();
    }

    /**
     * These static accessors give the anonymous pay callback a way to reach and replace the
     * delegate's fields.
     */
    public static PlatformApi getPlatform(PlatformDelegate delegate) {
        return delegate.platform;
    }

    public static LocalPay getLocalPay(PlatformDelegate delegate) {
        return delegate.localPay;
    }

    public static LocalPay setLocalPay(PlatformDelegate delegate, LocalPay localPay) {
        delegate.localPay = localPay;
        return localPay;
    }

    public final String getPrePayInfo(Activity activity) {
        // A null or empty result leaves the pay data in pay2 unchanged.
        return platform.prePay(activity);
    }

}
