package com.ixvelio.gamble.proxy.utils;

import android.content.Context;

/**
 * @description 游戏包信息
 */
public class GameInfoUtil {

    public static String getGameVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            LogUtil.exception(e);
        }
        return "";
    }
}
