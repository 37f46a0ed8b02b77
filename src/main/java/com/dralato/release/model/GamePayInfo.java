package com.dralato.release.model;

/**
 * 支付信息
 */
public class GamePayInfo {

    private String money;
    private String cpOrderId;
    private String extInfo;
    private String notifyUrl;
    private String productId;
    private int productCount;
    private String productName;
    private String sign;
    private String ratio;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    @Override
    public String toString() {
        return "GamePayInfo{" +
                "money='" + money + '\'' +
                ", cpOrderId='" + cpOrderId + '\'' +
                ", extInfo='" + extInfo + '\'' +
                ", notifyUrl='" + notifyUrl + '\'' +
                ", productId='" + productId + '\'' +
                ", productCount=" + productCount +
                ", productName='" + productName + '\'' +
                ", sign='" + sign + '\'' +
                ", ratio='" + ratio + '\'' +
                '}';
    }
}
