package com.ixvelio.gamble.proxy.beans;

/**
 * 游戏角色信息,由游戏填写后上报
 */
public class GameRoleInfo {
    private String roleId;
    private String roleName;
    private int roleLevel;
    private int serverId;
    private String serverName;
    private int vip;
    /**
     * 游戏币余额
     */
    private int balance;
    /**
     * 帮派名称
     */
    private String partyName;
    /**
     * 帮派id
     */
    private int partyId;
    /**
     * 上报类型: 2 创建角色, 3 进入游戏, 4 角色升级, 5 退出游戏
     */
    private int submitType;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public int getPartyId() {
        return partyId;
    }

    public void setPartyId(int partyId) {
        this.partyId = partyId;
    }

    public int getSubmitType() {
        return submitType;
    }

    public void setSubmitType(int submitType) {
        this.submitType = submitType;
    }
}
