package com.fenterex;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 按名称查找资源（资源与 SDK 同打包在宿主应用中）
 */
public final class ResourceUtil2 {

    public static int getIdentifier(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getResId(Context context, String type, String name) {
        return getIdentifier(context, type, name);
    }

    public static int getResourceId(Context context, String type, String name) {
        return getIdentifier(context, type, name);
    }

    public static int getColor(Context context, String name) {
        return context.getResources().getColor(getIdentifier(context, "color", name), context.getTheme());
    }

    public static Drawable getDrawable(Context context, String name) {
        return context.getResources().getDrawable(getIdentifier(context, "drawable", name), context.getTheme());
    }

    public static String getString(Context context, String name) {
        return context.getResources().getString(getIdentifier(context, "string", name));
    }
}
