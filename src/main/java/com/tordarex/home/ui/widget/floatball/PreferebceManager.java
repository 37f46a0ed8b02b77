package com.tordarex.home.ui.widget.floatball;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 悬浮球位置的存储
 */
public class PreferebceManager {

    private static final String PREFERENCE_NAME = "jolo_float_ball";
    private static final String KEY_FLOAT_X = "float_x";
    private static final String KEY_FLOAT_Y = "float_y";
    private static final String KEY_DISPLAY_RIGHT = "display_right";

    private static PreferebceManager instance;
    private final SharedPreferences mPreferences;

    private PreferebceManager(Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized PreferebceManager getInstant(Context context) {
        if (instance == null) {
            instance = new PreferebceManager(context);
        }
        return instance;
    }

    public void setFloatX(float x) {
        mPreferences.edit().putFloat(KEY_FLOAT_X, x).apply();
    }

    public void setFloatY(float y) {
        mPreferences.edit().putFloat(KEY_FLOAT_Y, y).apply();
    }

    public void setDisplayRight(boolean displayRight) {
        mPreferences.edit().putBoolean(KEY_DISPLAY_RIGHT, displayRight).apply();
    }
}
