package com.tordarex.home.utils;

/**
 * 进程内共享的账户数据: 可用优惠券数, 支付渠道, G宝余额
 */
public class SaveDataBeanMgr {

    private static SaveDataBeanMgr instance;

    public int mAbleTicketTotal;
    public String mChannel;
    private int newGbao;

    private SaveDataBeanMgr() {
    }

    public static synchronized SaveDataBeanMgr getInstance() {
        if (instance == null) {
            instance = new SaveDataBeanMgr();
        }
        return instance;
    }

    public int getNewGbao() {
        return newGbao;
    }

    public void setNewGbao(int newGbao) {
        this.newGbao = newGbao;
    }
}
