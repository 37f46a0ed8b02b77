package com.elsavia.openid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class OaidHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void huaweiDeviceGetsTheOaidHmsPublishes() throws Exception {
        ShadowBuild.setBrand("HONOR");
        Settings.Global.putString(context.getContentResolver(), "pps_oaid", "5f1e9c2a-oaid");
        String oaid = Executors.newSingleThreadExecutor().submit(() -> OaidHelper.getOaid(context)).get();
        assertEquals("5f1e9c2a-oaid", oaid);
    }

    @Test
    public void mainThreadIsRefused() {
        assertThrows(IllegalStateException.class, () -> OaidHelper.getOaid(context));
    }
}
