package com.tordarex.home.bean;

import com.pelterel.account.net.AbstractNetData;

import java.util.List;

/**
 * 我的礼包
 */
public class GetMyGameGiftListData extends AbstractNetData {
    public List<GameGift> myGameGiftList;
}
