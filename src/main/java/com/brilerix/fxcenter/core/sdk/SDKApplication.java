/*
 * Holds the SDK's Application-level state in static fields and forwards the host Application's
 * lifecycle calls to a platform ApplicationLifecycle chosen at startup. proxyAttachBaseContext
 * must run first. It loads SDKData and the SDK, platform and debug configs, and builds the
 * delegate that proxyOnCreate, proxyOnConfigurationChanged and proxyOnTerminate forward to.
 * proxyOnCreate fills SDKData from the config and sets up ads. It calls initMG only if consent was
 * already recorded; otherwise doAfterAgree calls it once the user accepts. isInitMG stops
 * doAfterAgree from repeating initMG after proxyOnCreate has run it.
 */
package com.brilerix.fxcenter.core.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.brilerix.fxcenter.core.open.OpenBean;
import com.brilerix.fxcenter.core.sdk.ads.JHAds;
import com.brilerix.fxcenter.core.sdk.config.PlatformConfig;
import com.brilerix.fxcenter.core.sdk.config.SDKConfig;
import com.brilerix.fxcenter.framework.JHFramework;
import com.brilerix.fxcenter.framework.utils.ReflectUtils;
import com.brilerix.fxcenter.framework.utils.SDCardUtils;
import com.brilerix.fxcenter.pack.DeviceIdStore;
import com.brilerix.fxcenter.pack.DefaultAppLike;
import com.brilerix.fxcenter.pack.DebugConfig;
import com.brilerix.fxcenter.pack.ApplicationLifecycle;
import com.brilerix.fxcenter.pack.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

/***
 * target:Application生命周期的存放
 *
 */
public class SDKApplication {

    /**
     * isMGPlatform compares the configured partner ID against each entry here.
     */
    private static final String[] MG_PT_ID = new String[]{};

    private static Application mgApplication;

    public static String realFirstActivityName;

    private static PlatformConfig platformConfig;
    private static SDKConfig sdkConfig;
    private static DebugConfig debugConfig;
    /**
     * Delegate built in proxyAttachBaseContext; it is an instance field, so every lifecycle call
     * must go to the same SDKApplication object.
     */
    private ApplicationLifecycle platformApp;
    /**
     * Set by initMG and checked by doAfterAgree.
     */
    private static boolean isInitMG =false;
    /**
     * Starts true and changes only through setIsDoPrivacy; doAfterAgree sets it to true.
     */
    private static boolean isDoPrivacy=true;

    public static Application getMGAPP() {
        return mgApplication;
    }

    public static PlatformConfig getPlatformConfig() {
        return platformConfig;
    }

    public static void setPlatformConfig(PlatformConfig platformConfig) {
        SDKApplication.platformConfig = platformConfig;
    }

    public static SDKConfig getSdkConfig() {
        return sdkConfig;
    }

    public static void setSdkConfig(SDKConfig sdkConfig) {
        SDKApplication.sdkConfig = sdkConfig;
    }

    /**
     * attachBaseContext
     */
    public void proxyAttachBaseContext(Application mgApp, Context context) {
        mgApplication = mgApp;
        SDKData.init(context);
        //解析SDK配置信息
        setSdkConfig(SDKConfig.init(context));
        //解析平台SDK的配置信息
        setPlatformConfig(PlatformConfig.init(context));
        debugConfig = DebugConfig.create(context);
        // isMGPlatform reads sdkConfig and platformConfig, which is why both are set above before
        // the delegate is chosen.
        if (isMGPlatform()) {
            // DefaultAppLike is built with no arguments; other platforms get the class named in
            // platformConfig, built by reflection with an OpenBean made from both configs.
            platformApp = ReflectUtils.reflect(DefaultAppLike.class).newInstance().get();
        } else {
            platformApp = ReflectUtils.reflect(platformConfig.getAppClass()).newInstance(OpenBean.init(getSdkConfig(), getPlatformConfig())).get();
        }
        platformApp.attachBaseContext(mgApp, context);
    }
    /**
     * 系统配置改变时
     */
    public void proxyOnConfigurationChanged(Configuration newConfig) {
        // The null check lets this be called before proxyAttachBaseContext has built the delegate.
        if (platformApp != null) {
            platformApp.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Application初始化
     */
    public void proxyOnCreate(Application mgApp) {
        //校验全局
        JHFramework.globalReady(mgApp, getDebugConfig());
        // A flag of 1, set by doAfterAgree, means consent was already given, so initMG runs here
        // without waiting for the dialog.
        if(SDKData.getIsAgreeDone()==1){
            initMG(getMGAPP());
        }
        SDKData.cleanSDKData();
        // Refilled from sdkConfig after the clean; JHPrivacyDialog builds its URLs from the GID,
        // refer package and partner ID stored here.
        SDKData.setSdkGID(sdkConfig.getGameId());
        SDKData.setSdkPartnerID(sdkConfig.getPartnerId());
        SDKData.setSdkReferPkg(sdkConfig.getPkgId());
        SDKData.setSdkVer(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The KF QQ value is stored only when the config holds a non-empty one.
        if (!TextUtils.isEmpty(sdkConfig.getKfQQ())) {
            SDKData.setKfQQ(sdkConfig.getKfQQ());
        }
        JHAds.getInstance().getAds();
        // The ads module may replace the refer package from sdkConfig with one it takes from the
        // app.
        if (JHAds.getInstance().overWritePkg()) {
            SDKData.setSdkReferPkg(JHAds.getInstance().getPkg(mgApp));
        }
         //初始化广告
        if (getPlatformConfig().getAdsClass()!=null && getPlatformConfig().getAdsClass().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            // Ads start with an empty third string argument and the log switch currently stored in
            // SDKData.
            JHAds.getInstance().initAds(mgApp,SDKData.getSdkGID(), SDKData.getSdkReferPkg(),"", getPlatformConfig().getAdParams(), getPlatformConfig().getReyunKey(),SDKData.isLogSwitch());
        }
        if (platformApp != null) {
            platformApp.onCreate(mgApp);
        }
    }

    /**
     * onTerminate
     */
    public void proxyOnTerminate() {
        if (platformApp != null) {
            platformApp.onTerminate();
        }
    }


    private static boolean getDebugConfig() {
        // Starts from a StringDecoder default, which a debug property in jh_debug.properties at
        // the SD card root replaces.
        String json = StringDecoder.decode(new byte[]{}, new byte[]{});
        if (!TextUtils.isEmpty(SDCardUtils.getSDCardPath())) {
            String filePath = SDCardUtils.getSDCardPath()+ "/jh_debug.properties";
            try {
                File file = new File(filePath);
                if (file.exists()) {
                    FileInputStream in = new FileInputStream(file);
                    Properties properties = new Properties();
                    properties.load(in);
                    // getProperty returns null when the key is missing, and TextUtils.isEmpty
                    // treats null as empty, so the result then falls back to debugConfig.
                    json = properties.getProperty("debug");
                }
            } catch (Exception ex) {
                // Read errors are only printed, and the method goes on with whatever json holds.
                ex.printStackTrace();
            }
        }
        // Only the exact text true forces debug on; any other value, such as TRUE or false, defers
        // to debugConfig, which proxyAttachBaseContext must already have created.
        if(!TextUtils.isEmpty(json) && json.equals("true")){
            return  true;
        }
        return  debugConfig.isDebug();
    }

    /**
     * 初始化SDK
     */
    public static void initMG(Application mgApplication){
        Log.d(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Sets up device IDs, and makes the log switch follow the same debug check that
        // proxyOnCreate passes to JHFramework.
        DeviceIdStore.getInstance().init(mgApplication);
        setLogSwitch(getDebugConfig());
        isInitMG =true;
    }

    /**
     * 是否是MG平台应用
     */
    public static boolean isMGPlatform() {
        // Reads both configs, so this must not be called before proxyAttachBaseContext sets them.
        String partnerId = sdkConfig.getPartnerId();
        // A platform class name equal to the StringDecoder result counts as this platform whatever
        // the partner ID is.
        if (SDKApplication.getPlatformConfig().getPlatformClass().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return  true;
        }
        for (String aMG_PT_ID : MG_PT_ID) {
            if (partnerId.equals(aMG_PT_ID))
                return true;
        }

        return false;
    }
    /**
     * 获取是否作出业务退出选择
     */
    public static boolean isIsDoPrivacy() {
        return isDoPrivacy;
    }

    /**
     * 设置是否作出业务退出选择
     */
    public static void setIsDoPrivacy(boolean isDoPrivacy) {
        SDKApplication.isDoPrivacy = isDoPrivacy;
    }

    /**
     * 日志开关
     */
    public static void setLogSwitch(boolean open) {
        SDKData.setLogSwitch(open);
    }

    /**
     * 同意隐私合规需要执行配置
     */
    public static void doAfterAgree() {
        // Marks consent as given and sets the agreement flag that proxyOnCreate checks; initMG
        // then runs only if it has not already run in this process.
        setIsDoPrivacy(true);//设置为true 表示已经同意隐私合规，进行SDK初始化
        SDKData.setIsAgreeDone(1);
        if (!isInitMG) {
            initMG(getMGAPP());
        }
    }
}
