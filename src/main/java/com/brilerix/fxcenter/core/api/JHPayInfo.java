package com.brilerix.fxcenter.core.api;

import android.app.Activity;
import android.text.TextUtils;

import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.view.common.ConfirmDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 游戏传入的支付信息
 */
public class JHPayInfo {
    private String cpOrderId = "";
    private String productId = "";
    private String productName = "";
    private String productDesc = "";
    private String amount = "";
    private String count = "1";
    private String roleId = "";
    private String roleName = "";
    private String serverId = "";
    private String serverName = "";
    private String ext = "";

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    /**
     * 金额(元)
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    /**
     * 日志开关打开时弹框列出参数，确认后继续；否则直接继续
     */
    public void debugParam(Activity activity, ConfirmDialog.ConfirmCallback callback) {
        if (!SDKData.isLogSwitch()) {
            callback.onConfirm();
            return;
        }
        StringBuilder message = new StringBuilder();
        for (Map.Entry<String, String> entry : toHash().entrySet()) {
            message.append(entry.getKey()).append(": ").append(entry.getValue()).append('\n');
        }
        new ConfirmDialog(activity, "JHPayInfo", message.toString(), false, callback).show();
    }

    /**
     * 订单号、商品和大于0的金额必须有
     */
    public boolean checkParam() {
        if (TextUtils.isEmpty(cpOrderId) || TextUtils.isEmpty(productId) || TextUtils.isEmpty(productName)) {
            return false;
        }
        try {
            return Double.parseDouble(amount) > 0;
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }

    public HashMap<String, String> toHash() {
        HashMap<String, String> map = new HashMap<>();
        map.put("cpOrderId", cpOrderId);
        map.put("productId", productId);
        map.put("productName", productName);
        map.put("productDesc", productDesc);
        map.put("amount", amount);
        map.put("count", count);
        map.put("roleId", roleId);
        map.put("roleName", roleName);
        map.put("serverId", serverId);
        map.put("serverName", serverName);
        map.put("ext", ext);
        return map;
    }
}
