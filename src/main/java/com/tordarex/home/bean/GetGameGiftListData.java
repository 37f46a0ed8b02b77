package com.tordarex.home.bean;

import com.pelterel.account.net.AbstractNetData;

import java.util.ArrayList;

/**
 * 游戏礼包列表
 */
public class GetGameGiftListData extends AbstractNetData {
    public ArrayList<GameGiftBean> listGameGift;
}
