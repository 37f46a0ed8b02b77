package com.brilerix.fxcenter.framework.common;

import android.content.Context;

/**
 * Looks resources up by name in the application's package.
 */
public class ResUtil {

    public static int getLayoutID(String name, Context context) {
        return getIdentifier(name, "layout", context);
    }

    public static int getID(String name, Context context) {
        return getIdentifier(name, "id", context);
    }

    public static int getStringID(String name, Context context) {
        return getIdentifier(name, "string", context);
    }

    public static int getDrawableID(String name, Context context) {
        return getIdentifier(name, "drawable", context);
    }

    public static int getColorID(String name, Context context) {
        return getIdentifier(name, "color", context);
    }

    private static int getIdentifier(String name, String type, Context context) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
