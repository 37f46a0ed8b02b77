package com.brilerix.fxcenter.core.api;

import android.os.Build;

public class JHConstants {
    public static final String OS_VER = Build.VERSION.RELEASE;
}
