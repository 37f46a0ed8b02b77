package com.tordarex.home.bean;

/**
 * 界面用的礼包信息 (由 GameGift 转换, 空值取默认值)
 */
public class GameGiftBean {
    public String gameGiftCode;
    public String gameGiftIconUrl;
    public String gameGiftName;
    public long gameGiftEndTime;
    public int gameGiftGoodsTotalNum;
    public int gameGiftGoodsRemainNum;
    public String gameGiftGoodsCode;
    public byte gameGiftStatus;
    public String gameGiftWapUrl;

    public GameGiftBean(GameGift gameGift) {
        if (gameGift == null) {
            return;
        }
        gameGiftCode = gameGift.getGameGiftCode();
        gameGiftIconUrl = gameGift.getGameGiftIconUrl();
        gameGiftName = gameGift.getGameGiftName();
        gameGiftEndTime = gameGift.getGameGiftEndTime() == null ? 0 : gameGift.getGameGiftEndTime();
        gameGiftGoodsTotalNum = gameGift.getGameGiftGoodsTotalNum() == null ? 0 : gameGift.getGameGiftGoodsTotalNum();
        gameGiftGoodsRemainNum = gameGift.getGameGiftGoodsRemainNum() == null ? 0 : gameGift.getGameGiftGoodsRemainNum();
        gameGiftGoodsCode = gameGift.getGameGiftGoodsCode();
        gameGiftStatus = gameGift.getGameGiftStatus() == null ? 0 : gameGift.getGameGiftStatus();
        gameGiftWapUrl = gameGift.getGameGiftWapUrl();
    }
}
