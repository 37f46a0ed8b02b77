package com.ixvelio.gamble.proxy.beans;

public class OrderPayResult extends ResponseBean {
    private String cp_order_id;
    private boolean stauts;

    @Override
    public String toString() {
        return "OrderPayResult: {" +
                " cp_order_id = " + cp_order_id +
                " ," + "stauts = " + stauts +
                " }";
    }

    public String getCp_order_id() {
        return cp_order_id;
    }

    public void setCp_order_id(String cp_order_id) {
        this.cp_order_id = cp_order_id;
    }

    public boolean isStauts() {
        return stauts;
    }

    public void setStauts(boolean stauts) {
        this.stauts = stauts;
    }
}
