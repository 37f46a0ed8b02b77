package com.brilerix.fxcenter.core.api;

import android.app.Activity;
import android.text.TextUtils;

import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.framework.view.common.ConfirmDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 游戏上报的角色信息
 */
public class JHSubmitInfo {
    /**
     * 上报类型1-6：1 进入游戏(开始心跳)，2 创建角色，其余按类型号上报
     */
    public static final String[] TYPES = {"1", "2", "3", "4", "5", "6"};

    private String type = "";
    private String roleId = "";
    private String roleName = "";
    private String roleLevel = "";
    private String serverId = "";
    private String serverName = "";
    private String balance = "";
    private String vip = "";
    private String partyName = "";
    private String ext = "";
    private String createTime = "";
    private String roleGender = "";
    private String fightValue = "";
    private String profession = "";

    public void setType(String type) {
        this.type = type;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setRoleGender(String roleGender) {
        this.roleGender = roleGender;
    }

    public void setFightValue(String fightValue) {
        this.fightValue = fightValue;
    }

    public void setProfession(String profession) {
        this.profession = profession;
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
        new ConfirmDialog(activity, "JHSubmitInfo", message.toString(), false, callback).show();
    }

    /**
     * 类型为TYPES之一，角色和区服必须有
     */
    public boolean checkParam() {
        return Arrays.asList(TYPES).contains(type) && !TextUtils.isEmpty(roleId)
                && !TextUtils.isEmpty(roleName) && !TextUtils.isEmpty(serverId);
    }

    public HashMap<String, String> toHash() {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("roleId", roleId);
        map.put("roleName", roleName);
        map.put("roleLevel", roleLevel);
        map.put("serverId", serverId);
        map.put("serverName", serverName);
        map.put("balance", balance);
        map.put("vip", vip);
        map.put("partyName", partyName);
        map.put("ext", ext);
        map.put("createTime", createTime);
        map.put("roleGender", roleGender);
        map.put("fightValue", fightValue);
        map.put("profession", profession);
        return map;
    }
}
