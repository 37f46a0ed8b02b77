package com.welrebex.Src.Sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.mt.yhg.main.R;
import com.welrebex.Src.Configure;
import com.welrebex.Src.Sdk.Enum.SdkType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SdkMgrTest {

    @Test
    public void callsGoToTheConfiguredSdkAndItsEventsReachTheCallback() {
        Configure.SDK_TYPE = SdkType.My;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.Theme_AppCompat_Light);
        List<String> events = new ArrayList<>();
        SdkMgr sdk = SdkMgr.getInstance();
        sdk.onCreate(null, activity, (event, value) -> events.add(event + " " + value));
        sdk.init();
        sdk.login();
        sdk.login();
        sdk.pay("60 gold", "gold_60", "60 gold", "60 gold coins", 600, 60, "role-1", "Hero", "s1", "Server 1", 10, "order-1", null, null);
        sdk.exit();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        String userId = activity.getSharedPreferences("MySdk", Context.MODE_PRIVATE).getString("userId", null);
        assertNotNull(userId);
        assertEquals(Arrays.asList("InitSuccess null", "LoginSuccess " + userId, "LoginSuccess " + userId, "PayFail gold_60", "Exit null"), events);
    }
}
