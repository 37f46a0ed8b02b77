package com.quicksdk.apiadapter.undefined.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 接入检查日志：生命周期调用情况、角色上报、支付、注销，以及上报角色和支付前缺少的调用
 */
public class RoleReporter {
    private static final String PROBLEM = "发现接入问题：";
    private final LifecycleHandler lifecycleHandler;
    private final List<String> roleItems = new ArrayList<String>();
    private final List<String> payItems = new ArrayList<String>();
    private final List<String> logoutItems = new ArrayList<String>();
    private boolean initialized;
    private boolean resumed;
    private GameRoleInfo submittedRole;

    public RoleReporter(Context context, LifecycleHandler lifecycleHandler) {
        this.lifecycleHandler = lifecycleHandler;
    }

    public void onInit() {
        initialized = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onResume() {
        resumed = true;
    }

    public void onLogout() {
        logoutItems.add("onLogout：已注销" + (submittedRole == null ? "" : "，角色 " + submittedRole.getGameRoleName() + " 需重新上报"));
        submittedRole = null;
    }

    public void pay(String orderID, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        if (orderInfo == null) {
            problem(payItems, "pay 未传订单信息 OrderInfo");
        } else {
            payItems.add("pay：orderID=" + orderID + " cpOrderID=" + orderInfo.getCpOrderID() + " goodsName=" + orderInfo.getGoodsName()
                    + " count=" + orderInfo.getCount() + " amount=" + orderInfo.getAmount()
                    + (roleInfo == null ? "" : " gameRoleID=" + roleInfo.getGameRoleID()));
            if (TextUtils.isEmpty(orderInfo.getCpOrderID())) {
                problem(payItems, "订单信息缺少 cpOrderID");
            }
            if (orderInfo.getAmount() <= 0) {
                problem(payItems, "订单金额 amount 不大于0");
            }
        }
        checkCalledBefore(payItems, "pay");
        if (submittedRole == null) {
            problem(payItems, "pay 前未调用 submitRoleInfo 上报角色");
        }
        checkRole(payItems, "pay", roleInfo);
    }

    public void submitRoleInfo(GameRoleInfo roleInfo, boolean createRole) {
        if (roleInfo != null) {
            roleItems.add("submitRoleInfo(" + (createRole ? "创建角色" : "进入游戏") + ")：serverID=" + roleInfo.getServerID()
                    + " serverName=" + roleInfo.getServerName() + " gameRoleID=" + roleInfo.getGameRoleID()
                    + " gameRoleName=" + roleInfo.getGameRoleName() + " gameUserLevel=" + roleInfo.getGameUserLevel());
            submittedRole = roleInfo;
        }
        checkCalledBefore(roleItems, "submitRoleInfo");
        checkRole(roleItems, "submitRoleInfo", roleInfo);
    }

    private void checkCalledBefore(List<String> items, String call) {
        if (!initialized) {
            problem(items, call + " 前未调用 onInit");
        }
        if (!resumed) {
            problem(items, call + " 时游戏不在前台：未调用 onResume 或已调用 onPause");
        }
    }

    private void checkRole(List<String> items, String call, GameRoleInfo roleInfo) {
        if (roleInfo == null) {
            problem(items, call + " 未传角色信息 GameRoleInfo");
            return;
        }
        if (TextUtils.isEmpty(roleInfo.getServerID())) {
            problem(items, call + " 角色信息缺少 serverID");
        }
        if (TextUtils.isEmpty(roleInfo.getGameRoleID())) {
            problem(items, call + " 角色信息缺少 gameRoleID");
        }
        if (TextUtils.isEmpty(roleInfo.getGameRoleName())) {
            problem(items, call + " 角色信息缺少 gameRoleName");
        }
    }

    private void problem(List<String> items, String text) {
        Log.e("quicksdk", PROBLEM + text);
        items.add(PROBLEM + text);
    }

    /** 生命周期：每个事件调用了几次，未调用的也列出 */
    public List<String> getFirstItems() {
        List<String> items = new ArrayList<String>();
        for (Map.Entry<String, Integer> entry : lifecycleHandler.getCounts().entrySet()) {
            items.add(entry.getKey() + (entry.getValue() == 0 ? "：未调用" : "：调用 " + entry.getValue() + " 次"));
        }
        return items;
    }

    /** 角色上报 */
    public List<String> getSecondItems() {
        return new ArrayList<String>(roleItems);
    }

    /** 支付 */
    public List<String> getThirdItems() {
        return new ArrayList<String>(payItems);
    }

    /** 注销 */
    public List<String> getFourthItems() {
        return new ArrayList<String>(logoutItems);
    }
}
