package com.welrebex.Src.Util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    @Config(qualifiers = "xxhdpi")
    public void dipAndPxConvertByTheDensityAtXxhdpi() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(30, Util.dip2px(context, 10));
        assertEquals(10, Util.px2dip(context, 30));
    }
}
