package com.pelterel.account.util;

import android.content.Context;

import com.pelterel.jolopay.utils.AndroidUtils;

/**
 *  按名字获取资源文件（与支付模块共用 AndroidUtils）
 */
public class ResourceUtil {

    public static int getLayoutResIDByName(Context mContext, String paramString) {
        return AndroidUtils.getLayoutResIDByName(mContext, paramString);
    }

    public static int getIdResIDByName(Context mContext, String paramString) {
        return AndroidUtils.getIdResIDByName(mContext, paramString);
    }

    public static int getStringResIDByName(Context mContext, String paramString) {
        return AndroidUtils.getStringResIDByName(mContext, paramString);
    }

    public static int getDrawableResIDByName(Context mContext, String paramString) {
        return AndroidUtils.getDrawableResIDByName(mContext, paramString);
    }

    public static int getStyleResIDByName(Context mContext, String paramString) {
        return AndroidUtils.getSytleIDByName(mContext, paramString);
    }

    public static int getColorResIDByName(Context mContext, String paramString) {
        return mContext.getResources().getIdentifier(paramString, "color", mContext.getPackageName());
    }
}
