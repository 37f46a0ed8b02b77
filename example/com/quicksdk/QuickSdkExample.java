package com.quicksdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import com.quicksdk.apiadapter.undefined.widget.SdkFacade;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The game's part for QuickSDK's integration checker: its Application extends QuickSdkApplication, its
 * Activity forwards the lifecycle, submits the role, pays and opens the log dialog, whose text is printed.
 * -Dexample.productCode / -Dexample.productKey are the manifest meta-data the game ships; -Dexample.roleName
 * and -Dexample.amount go into the role and the order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = QuickSdkExample.GameApplication.class)
public class QuickSdkExample {

    public static class GameApplication extends QuickSdkApplication {
        public GameApplication() {
            super(0);
        }
    }

    public static class GameActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            SdkFacade.getInstance().onInit();
        }

        @Override
        protected void onStart() {
            super.onStart();
            SdkFacade.getInstance().onStart();
        }

        @Override
        protected void onResume() {
            super.onResume();
            SdkFacade.getInstance().onResume();
        }

        @Override
        protected void onPause() {
            super.onPause();
            SdkFacade.getInstance().onPause();
        }

        @Override
        protected void onStop() {
            super.onStop();
            SdkFacade.getInstance().onStop();
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            SdkFacade.getInstance().onDestroy();
        }

        void enterGameAndPay() {
            GameRoleInfo role = new GameRoleInfo();
            role.setServerID("1");
            role.setServerName("S1");
            role.setGameRoleID("10001");
            role.setGameRoleName(System.getProperty("example.roleName", "Ann"));
            role.setGameUserLevel("1");
            SdkFacade.getInstance().submitRoleInfo(role, true);
            OrderInfo order = new OrderInfo();
            order.setCpOrderID("cp" + System.currentTimeMillis());
            order.setGoodsName("60 gems");
            order.setCount(1);
            order.setAmount(Double.parseDouble(System.getProperty("example.amount", "6")));
            SdkFacade.getInstance().pay("Q" + System.currentTimeMillis(), order, role);
            SdkFacade.getInstance().showLogDialog(this);
        }
    }

    @Test
    public void run() {
        Bundle metaData = new Bundle();
        metaData.putString("quicksdk_product_code", System.getProperty("example.productCode", ""));
        metaData.putString("quicksdk_product_key", System.getProperty("example.productKey", ""));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).applicationInfo.metaData = metaData;
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        controller.get().enterGameAndPay();
        System.out.println(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().replace("\r\n", "\n"));
        controller.pause().stop().destroy();
        System.out.println("after the game closed, first list: " + SdkFacade.getInstance().getFirstItems());
    }
}
