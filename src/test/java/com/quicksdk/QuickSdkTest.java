package com.quicksdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quicksdk.apiadapter.undefined.widget.DialogLayout;
import com.quicksdk.apiadapter.undefined.widget.SdkFacade;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = QuickSdkTest.GameApplication.class)
public class QuickSdkTest {

    public static class GameApplication extends QuickSdkApplication {
        public GameApplication() {
            super(0);
        }
    }

    private static GameRoleInfo role(String id, String name) {
        GameRoleInfo role = new GameRoleInfo();
        role.setServerID("1");
        role.setServerName("S1");
        role.setGameRoleID(id);
        role.setGameRoleName(name);
        role.setGameUserLevel("5");
        return role;
    }

    private static OrderInfo order(String cpOrderID, double amount) {
        OrderInfo order = new OrderInfo();
        order.setCpOrderID(cpOrderID);
        order.setGoodsName("60 gems");
        order.setCount(1);
        order.setAmount(amount);
        return order;
    }

    @Test
    public void applicationReadiesTheFacadeForTheGamesCalls() {
        SdkFacade.getInstance().onResume();
        assertTrue(SdkFacade.getInstance().getFirstItems().get(2).startsWith("onResume：调用"));
    }

    @Test
    public void logReportsWhatTheGameCalledAndWhatWasMissingBeforeRoleSubmit() {
        SdkFacade facade = new SdkFacade();
        facade.initialize(RuntimeEnvironment.getApplication());
        facade.onStart();
        facade.submitRoleInfo(role("r1", ""), true);
        facade.onResume();
        facade.submitRoleInfo(role("r1", "Ann"), false);

        assertEquals("[onInit：未调用, onStart：调用 1 次, onResume：调用 1 次, onPause：未调用, onStop：未调用, onRestart：未调用, "
                + "onDestroy：未调用, onLogin：未调用, onCreateRole：调用 2 次, onLogout：未调用, onExit：未调用, onBackPressed：未调用]",
                facade.getFirstItems().toString());
        assertEquals("[submitRoleInfo(创建角色)：serverID=1 serverName=S1 gameRoleID=r1 gameRoleName= gameUserLevel=5, "
                + "发现接入问题：submitRoleInfo 前未调用 onInit, "
                + "发现接入问题：submitRoleInfo 时游戏不在前台：未调用 onResume 或已调用 onPause, "
                + "发现接入问题：submitRoleInfo 角色信息缺少 gameRoleName, "
                + "submitRoleInfo(进入游戏)：serverID=1 serverName=S1 gameRoleID=r1 gameRoleName=Ann gameUserLevel=5, "
                + "发现接入问题：submitRoleInfo 前未调用 onInit]", facade.getSecondItems().toString());
    }

    @Test
    public void logDialogShowsProductCodeAndKeyAndTheLists() {
        Bundle metaData = new Bundle();
        metaData.putString("quicksdk_product_code", "83051926");
        metaData.putString("quicksdk_product_key", "k-7b1e");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).applicationInfo.metaData = metaData;
        SdkFacade facade = new SdkFacade();
        facade.initialize(RuntimeEnvironment.getApplication());
        facade.onInit();
        facade.onResume();
        facade.submitRoleInfo(role("r1", "Ann"), false);
        facade.onLogout();
        facade.pay("Q100", order("", 6), role("r1", "Ann"));

        facade.showLogDialog(Robolectric.buildActivity(Activity.class).setup().get());

        String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(message, message.startsWith("----\r\nproductCode: 83051926\r\n----\r\nproductKey: k-7b1e\r\n----\r\nonInit：调用 1 次\r\n"));
        assertTrue(message, message.endsWith("onBackPressed：未调用\r\n----\r\n"
                + "submitRoleInfo(进入游戏)：serverID=1 serverName=S1 gameRoleID=r1 gameRoleName=Ann gameUserLevel=5\r\n----\r\n"
                + "pay：orderID=Q100 cpOrderID= goodsName=60 gems count=1 amount=6.0 gameRoleID=r1\r\n----\r\n"
                + "发现接入问题：订单信息缺少 cpOrderID\r\n----\r\n发现接入问题：pay 前未调用 submitRoleInfo 上报角色\r\n----\r\n"
                + "onLogout：已注销，角色 Ann 需重新上报\r\n"));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void dialogBodySizesItsRowsInDp() {
        DialogLayout dialog = new DialogLayout(RuntimeEnvironment.getApplication()) {
        };
        dialog.createTitleRow("提示");
        TextView content = dialog.createContentView("内容");

        assertEquals(DialogLayout.closeId, dialog.closeButton.getId());
        assertEquals(40, dialog.closeButton.getLayoutParams().width);
        assertEquals(40, ((LinearLayout.LayoutParams) content.getLayoutParams()).leftMargin);
        assertEquals(LinearLayout.LayoutParams.MATCH_PARENT, content.getLayoutParams().width);
    }
}
