package com.tordarex.home.bean;

import com.pelterel.account.net.AbstractNetData;

/**
 * 领到的礼包 (带激活码)
 */
public class GetGameGiftGoodsData extends AbstractNetData {
    public GameGift gameGift;
}
