package com.tordarex.home.bean;

import com.pelterel.account.net.AbstractNetData;

/**
 * 礼包详情
 */
public class GetGameGiftDetailData extends AbstractNetData {
    public GameGiftBean gameGift;
}
