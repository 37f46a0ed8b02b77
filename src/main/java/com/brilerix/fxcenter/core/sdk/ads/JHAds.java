/*
 * Fans SDK lifecycle and business events out to up to two tracking delegates that implement IAds:
 * a primary ad SDK and a Reyun tracker. Each delegate is created by reflection from a class name
 * in the platform config. Callers take the single instance, call getAds to build the delegates,
 * then initAds, then report events. Every forwarding method calls the primary delegate before the
 * Reyun one. A delegate that is null, because its class name is empty or getAds has not run, is
 * skipped, so events sent before getAds only write log output.
 */
package com.brilerix.fxcenter.core.sdk.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.brilerix.fxcenter.core.sdk.SDKApplication;
import com.brilerix.fxcenter.framework.utils.ReflectUtils;
import com.brilerix.fxcenter.pack.JHSdkImpl;
import com.brilerix.fxcenter.pack.StringDecoder;

import java.util.Map;

public class JHAds {
    /**
     * Null until getAds finds a non-empty ad class name; every forwarding method checks it before
     * use.
     */
    private IAds mAds;//对接的广告sdk
    private IAds reyunAds;//热云的tracking

    /**
     * Returns the one instance held by SingletonHolder, which the JVM creates on first access to
     * the holder class.
     */
    public static JHAds getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static class SingletonHolder {
        private static final JHAds INSTANCE = new JHAds();

        private SingletonHolder() {}
    }

    /**
     * Returns null when the config gives no ad class name. Otherwise it instantiates that class
     * through ReflectUtils and returns it as IAds, so the named class must implement IAds.
     */
    private IAds getRealAds() {
        if (!TextUtils.isEmpty(SDKApplication.getPlatformConfig().getAdsClass())) {
            return ReflectUtils.reflect(SDKApplication.getPlatformConfig().getAdsClass()).newInstance().get();
        }
        return null;
    }

    /**
     * Works like getRealAds but reads the Reyun class name from the platform config.
     */
    private IAds getReyunAds() {
        if (!TextUtils.isEmpty(SDKApplication.getPlatformConfig().getReyunClass())) {
            return ReflectUtils.reflect(SDKApplication.getPlatformConfig().getReyunClass()).newInstance().get();
        }
        return null;
    }

    private JHAds() {

    }

    /**
     * Fills each delegate only while it is still null, so repeated calls keep existing instances
     * and retry only those whose class name was empty before.
     */
    public void getAds(){
        if (mAds == null) {
            mAds = getRealAds();
        }
        if (reyunAds == null) {
            reyunAds = getReyunAds();
        }
    }

    /**
     * With no primary delegate the answer is false; the Reyun delegate is never asked.
     */
    public boolean overWritePkg() {
        if (mAds != null) {
            return mAds.overWritePkg();
        }
        return false;
    }

    /**
     * As with overWritePkg, only the primary delegate answers; the result is null when there is
     * none.
     */
    public String getPkg(Context context){
        if (mAds != null) {
            return mAds.getPkg(context);
        }
        return null;
    }

    /**
     * Each delegate gets its own parameter map: initParams goes to the primary one and reyunParams
     * to Reyun, while the remaining arguments are shared.
     */
    public void initAds(final Context context, final String gameID, final String channel, String oaid, Map<String, String> initParams, Map<String, String> reyunParams, boolean debug) {
        if (mAds != null) {
            JHSdkImpl.log
                    .print(StringDecoder.decode(new byte[]{}, new byte[]{}) + channel + StringDecoder.decode(new byte[]{}, new byte[]{}) + gameID + StringDecoder.decode(new byte[]{}, new byte[]{}) + oaid);
            mAds.initAds(context, gameID, channel, oaid, initParams, debug);
        }

        if (reyunAds != null) {
            JHSdkImpl.log
                    .print(StringDecoder.decode(new byte[]{}, new byte[]{}) + channel + StringDecoder.decode(new byte[]{}, new byte[]{}) + gameID + StringDecoder.decode(new byte[]{}, new byte[]{}) + oaid);
            reyunAds.initAds(context, gameID, channel, oaid, reyunParams, debug);
        }
    }

    /**
     * 上报计费
     */
    public void onEvPay(Activity activity, String orderID, String productName, String productID, String amount) {
        // The log line is written before the null checks, so it appears even when neither delegate
        // exists.
        JHSdkImpl.log.print(StringDecoder.decode(new byte[]{}, new byte[]{}) + productName + StringDecoder.decode(new byte[]{}, new byte[]{}) + productID + StringDecoder.decode(new byte[]{}, new byte[]{}) + amount);
        if (mAds != null) {
            mAds.onEvPay(activity, orderID, productName, productID, amount);
        }

        if (reyunAds != null) {
            reyunAds.onEvPay(activity, orderID, productName, productID, amount);
        }
    }

    /**
     * 不上报计费
     */
    public void onEvPayNoReport(Activity activity, String orderID, String productName, String productID, String amount) {
        // Forwards the same payment data as onEvPay, but to each delegate's onEvPayNoReport, which
        // in KSAds and ReYunAds leaves out the RequestUtils post that onEvPay sends.
        JHSdkImpl.log.print(StringDecoder.decode(new byte[]{}, new byte[]{}) + productName + StringDecoder.decode(new byte[]{}, new byte[]{}) + productID + StringDecoder.decode(new byte[]{}, new byte[]{}) + amount);
        if (mAds != null) {
            mAds.onEvPayNoReport(activity, orderID, productName, productID, amount);
        }

        if (reyunAds != null) {
            reyunAds.onEvPayNoReport(activity, orderID, productName, productID, amount);
        }
    }

    public void onEvRegister(Activity activity, String uid, String type) {
        JHSdkImpl.log.print(StringDecoder.decode(new byte[]{}, new byte[]{}) + uid + StringDecoder.decode(new byte[]{}, new byte[]{}) + type);
        if (mAds != null) {
            mAds.onEvRegister(activity, type, uid);
        }

        if (reyunAds != null) {
            reyunAds.onEvRegister(activity, type, uid);
        }
    }

    public void onEvLogin(Activity activity, String uid, String type) {
        JHSdkImpl.log.print(StringDecoder.decode(new byte[]{}, new byte[]{}) + uid + StringDecoder.decode(new byte[]{}, new byte[]{}) + type);
        if (mAds != null) {
            mAds.onEvLogin(activity, uid, type);
        }

        if (reyunAds != null) {
            reyunAds.onEvLogin(activity, uid, type);
        }
    }

    public void onRoleCreate(Activity activity, String roleId, String serverId) {
        JHSdkImpl.log.print(StringDecoder.decode(new byte[]{}, new byte[]{}) + roleId + StringDecoder.decode(new byte[]{}, new byte[]{}) + serverId);
        if (mAds != null) {
            mAds.onRoleCreate(activity, roleId, serverId);
        }

        if (reyunAds != null) {
            reyunAds.onRoleCreate(activity, roleId, serverId);
        }
    }

    public void onEvActive(Activity activity) {
        // The active, resume, pause and exit events carry only the activity, so their log lines
        // hold no event arguments.
        JHSdkImpl.log.print(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (mAds != null) {
            mAds.onEvActive(activity);
        }

        if (reyunAds != null) {
            reyunAds.onEvActive(activity);
        }
    }

    /**
     * 设置回到前台，用于时长统计
     */
    public void onEvResume(Activity activity) {
        JHSdkImpl.log.print(StringDecoder.decode(new byte[]{}, new byte[]{}));

        if (mAds != null) {
            mAds.onEvResume(activity);
        }

        if (reyunAds != null) {
            reyunAds.onEvResume(activity);
        }
    }

    /**
     * 设置进入后台，用于时长统计
     */
    public void onEvPause(Activity activity) {
        JHSdkImpl.log.print(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (mAds != null) {
            mAds.onEvPause(activity);
        }

        if (reyunAds != null) {
            reyunAds.onEvPause(activity);
        }
    }

    public void onExit(Activity activity) {
        JHSdkImpl.log.print(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (mAds != null) {
            mAds.onExit(activity);
        }
        if (reyunAds != null) {
            reyunAds.onExit(activity);
        }
    }
}
