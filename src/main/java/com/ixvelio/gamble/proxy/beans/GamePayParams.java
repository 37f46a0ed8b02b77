package com.ixvelio.gamble.proxy.beans;

import java.io.Serializable;

/**
 * 游戏充值参数,由游戏填写
 */
public class GamePayParams implements Serializable {
    private String serverName;
    private int serverId;
    private String roleId;
    private String roleName;
    private int roleLevel;
    private int vip;
    /**
     * 充值金额(分)
     */
    private int totalPrice;
    /**
     * 购买数量
     */
    private int buyNum;
    private String productId;
    private String productName;
    private String productDesc;
    /**
     * 游戏服务端充值回调地址
     */
    private String callBackUrl;
    /**
     * 透传参数,原样回调给游戏服务端
     */
    private String extension;
    /**
     * SDK下单结果,下单后由SDK填写
     */
    private OrderCreateResult orderCreateResult;

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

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

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getCallBackUrl() {
        return callBackUrl;
    }

    public void setCallBackUrl(String callBackUrl) {
        this.callBackUrl = callBackUrl;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public OrderCreateResult getOrderCreateResult() {
        return orderCreateResult;
    }

    public void setOrderCreateResult(OrderCreateResult orderCreateResult) {
        this.orderCreateResult = orderCreateResult;
    }
}
