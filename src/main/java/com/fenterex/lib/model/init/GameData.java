/*
 * Loads the game's configuration once from an asset properties file and keeps it as one
 * process-wide instance. get() tries the "ls/lsconfig.properties" asset first and falls back to
 * "gamedata". It copies each known key into a typed field, filling in defaults, and registers the
 * result with CoreData. The raw Properties object is kept, so getProperty can also answer keys
 * that have no field.
 */
package com.fenterex.lib.model.init;

import android.content.Context;

import com.fenterex.AppUtil;
import com.fenterex.lib.CoreData;
import com.fenterex.lib.utils.ZipString;

import java.io.File;
import java.util.Objects;
import java.util.Properties;

public class GameData {
    /**
     * Cached instance. It is null until get() gets past the missing-file check, and each later
     * call returns it without reading the assets again.
     */
    private static GameData gameData = null;

    private GameData() {
    }
    /**
     * The context is only used to reach the application context for loading assets.
     * Integer.parseInt throws NumberFormatException for any int key whose value is not a whole
     * number, such as "yes".
     */
    public static GameData get(Context context) {
        if (gameData == null) {
            Properties find = AppUtil.loadAssetProperties(context.getApplicationContext(), "ls" + File.separator + "lsconfig.properties");
            // The fallback asset is read only when the first lookup returns null.
            if (find == null) {
                find = AppUtil.loadAssetProperties(context.getApplicationContext(), "gamedata");
            }
            // If neither asset loads, this throws NullPointerException with this message. Nothing
            // is cached in that case, so the next call tries again.
            Objects.requireNonNull(find, "The gamedata file was not found");
            GameData data = new GameData();
            // The instance is cached before its fields are filled. From here on, gameData and data
            // point to the same object.
            gameData = data;
            data.properties = find;
            // An absent key gives 1, which replaces the field's initial 0. For example, "usesdk=0"
            // in the file gives 0.
            data.setUsesdk(Integer.parseInt(find.getProperty("usesdk", "1")));
            // appid and appkey are stored as returned by ZipString.zipString2Json. An absent key
            // gives an empty string, while an absent pfc gives null.
            gameData.setAppid(find.getProperty("appid") != null ? ZipString.zipString2Json(find.getProperty("appid")) : "");
            gameData.setAppkey(find.getProperty("appkey") != null ? ZipString.zipString2Json(find.getProperty("appkey")) : "");
            gameData.setRefer(find.getProperty("refer", "1.1.1.1").trim());
            // String keys read without a default stay null when the key is missing.
            gameData.setMerchantId(find.getProperty("merchantId"));
            gameData.setServerSeqNum(find.getProperty("serverSeqNum"));
            gameData.setGameId(find.getProperty("gameId"));
            gameData.setServerId(find.getProperty("serverId"));
            gameData.setRate(find.getProperty("rate"));
            gameData.setGameName(find.getProperty("gameName"));
            gameData.setChannel(find.getProperty("channel"));
            // Several file keys differ from the field names. isLandScape fills landScape, logDebug
            // is set through setDebug, and useSDKExit is set through setUseSQExit.
            gameData.setLandScape(Integer.parseInt(find.getProperty("isLandScape", "0")));
            gameData.setIsFixed(Integer.parseInt(find.getProperty("isFixed", "1")));
            gameData.setIsTencentPayTest(Integer.parseInt(find.getProperty("isTencentPayTest", "0")));
            gameData.setDebug(Integer.parseInt(find.getProperty("logDebug", "0")));
            gameData.setUcDebug(Integer.parseInt(find.getProperty("ucDebug", "0")));
            gameData.setWxAppid(find.getProperty("wxAppid"));
            gameData.setWxAppkey(find.getProperty("wxAppkey"));
            gameData.setIsSplashShow(Integer.parseInt(find.getProperty("isSplashShow", "0")));
            gameData.setUsePlatformExit(Integer.parseInt(find.getProperty("usePlatformExit", "0")));
            gameData.setUseSQExit(Integer.parseInt(find.getProperty("useSDKExit", "1")));
            gameData.setPfc(find.getProperty("pfc") != null ? ZipString.zipString2Json(find.getProperty("pfc")) : null);
            // The CoreData registration happens only on the call that builds the instance.
            CoreData.getInstance().setGameData(gameData);
        }

        return gameData;
    }

    public String getPfc() {
        return pfc;
    }

    public void setPfc(String pfc) {
        this.pfc = pfc;
    }

    /**
     * get() overwrites this initial 0, defaulting to 1.
     */
    public int usesdk = 0;

    /**
     * 游戏ID
     */
    public String appid = "";
    /**
     * 游戏秘钥
     */
    public String appkey = "";

    public String refer = "";

    /**
     * 是否显示闪屏页
     */
    public int isSplashShow = 0;

    /***
     *商户ID
     */
    public String merchantId;

    /**
     * 服务器序号
     */
    public String serverSeqNum;

    /**
     * 游戏编号
     */
    public String gameId;

    /**
     * 游戏服务器编号
     */
    public String serverId;

    /**
     * 虚拟币与真实币比例
     */
    public String rate;

    /**
     * 游戏名称
     */
    public String gameName;

    /**
     * 游戏渠道
     */
    public String channel;

    /**
     * 横竖屏
     */
    public int landScape;

    public int isFixed;

    public int isTencentPayTest;

    /**
     * LOG 调试开关
     */
    public int logDebug;

    /**
     * UC渠道测试开关
     */
    public int ucDebug;

    /**
     * 微信APPID
     */
    public String wxAppid;

    /**
     * 微信APPKEY
     */
    public String wxAppkey;
    /**
     * Unlike appid and appkey, this stays null when the key is absent.
     */
    public String pfc;
    /**
     * The Properties object as loaded from the asset. It is set only in get(), and since the
     * constructor is private, every instance has it set.
     */
    private Properties properties;
    public int usePlatformExit = 0;
    public int useSDKExit = 1;


    /**
     * 获取CP自定义的配置属性
     * @param key 游戏自定义的键名
     * @return 系统未设置此属性时，则返回null
     */
    public String getProperty(String key) {
        // Returns the raw file value, even for keys already copied into fields. For example,
        // getProperty("appid") gives the stored text, not the zipString2Json result held in appid.
        return properties.getProperty(key);
    }

    /**
     * 获取CP自定义的配置属性，若未找到对应的属性，则返回 defaultValue 的数据
     * @param key 游戏自定义的键名
     * @param defaultValue 游戏未定义此属性 默认的数据
     * @return 返回属性值，如果未找到此属性，则返回 defaultValue
     */
    public String getProperty(String key, String defaultValue) {
        // The default applies only when the key is missing. A key that is present with an empty
        // value returns the empty string.
        return properties.getProperty(key,defaultValue);
    }

    public int getIsSplashShow() {
        return isSplashShow;
    }

    public void setIsSplashShow(int isSplashShow) {
        this.isSplashShow = isSplashShow;
    }

    public int getUsesdk() {
        return usesdk;
    }

    public void setUsesdk(int usesdk) {
        this.usesdk = usesdk;
    }



    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getRefer() {
        return refer;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getServerSeqNum() {
        return serverSeqNum;
    }

    public void setServerSeqNum(String serverSeqNum) {
        this.serverSeqNum = serverSeqNum;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getLandScape() {
        return landScape;
    }

    public void setLandScape(int landScape) {
        this.landScape = landScape;
    }

    public int getIsFixed() {
        return isFixed;
    }

    public void setIsFixed(int isFixed) {
        this.isFixed = isFixed;
    }

    /**
     * Backed by logDebug, which is read from the "logDebug" key.
     */
    public int getDebug() {
        return logDebug;
    }

    public void setDebug(int logDebug) {
        this.logDebug = logDebug;
    }
    public int getUcDebug() {
        return ucDebug;
    }

    public void setUcDebug(int ucDebug) {
        this.ucDebug = ucDebug;
    }

    public int getIsTencentPayTest() {
        return isTencentPayTest;
    }

    public void setIsTencentPayTest(int enabled) {
        this.isTencentPayTest = enabled;
    }

    public String getWxAppid() {
        return wxAppid;
    }

    public void setWxAppid(String wxAppid) {
        this.wxAppid = wxAppid;
    }

    public String getWxAppkey() {
        return wxAppkey;
    }

    public void setWxAppkey(String wxAppkey) {
        this.wxAppkey = wxAppkey;
    }

    public int getUsePlatformExit() {
        return usePlatformExit;
    }

    public void setUsePlatformExit(int usePlatformExit) {
        this.usePlatformExit = usePlatformExit;
    }

    /**
     * Backed by the useSDKExit field, which is read from the "useSDKExit" key with a default of 1.
     */
    public int getUseSQExit() {
        return useSDKExit;
    }

    public void setUseSQExit(int useSDKExit) {
        this.useSDKExit = useSDKExit;
    }

}
