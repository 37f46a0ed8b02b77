package com.ixvelio.gamble.proxy.beans;

import java.io.Serializable;

import org.json.JSONObject;

public class OrderCreateResult extends ResponseBean implements Serializable{
    protected String channel_product_id;
    protected String order_id;
    protected String order_sign;
    protected boolean cut_pay;
    private Object ext;

    @Override
    public String toString() {
        return "OrderCreateResult: {" +
                " cut_pay = " + cut_pay +
                " ," + "order_id = " + order_id +
                " ," + "order_sign = " + order_sign +
                " ," + "channel_product_id = " + channel_product_id +
                " ," + "ext = " + ext +
                " }";
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_sign() {
        return order_sign;
    }

    public void setOrder_sign(String order_sign) {
        this.order_sign = order_sign;
    }

    public void setCut_pay(boolean isCut_pay) {
        this.cut_pay = isCut_pay;
    }

    public boolean isCut_pay() {
        return cut_pay;
    }

    public String getChannel_product_id() {
        return channel_product_id;
    }

    public void setChannel_product_id(String channel_product_id) {
        this.channel_product_id = channel_product_id;
    }

    public Object getExt() {
        return ext;
    }

    public void setExt(JSONObject ext) {
        this.ext = ext;
    }
}
