package com.tordarex.home.bean;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

import java.io.Serializable;

/**
 * 游戏礼包
 */
public class GameGift implements Serializable {

	/**
	 * 礼包编码
	 */
	@TLVAttribute(tag = 10011121, charset = "UTF-8")
	private String gameGiftCode;

	@TLVAttribute(tag = 10011122, charset = "UTF-8")
	private String gameGiftName;

	/**
	 * 礼包说明 (HTML)
	 */
	@TLVAttribute(tag = 10011123, charset = "UTF-8")
	private String gameGiftDesc;

	@TLVAttribute(tag = 10011124, charset = "UTF-8")
	private String gameGiftIconUrl;

	/**
	 * 领到的激活码
	 */
	@TLVAttribute(tag = 10011125, charset = "UTF-8")
	private String gameGiftGoodsCode;

	/**
	 * 截止时间 (毫秒)
	 */
	@TLVAttribute(tag = 10011126)
	private Long gameGiftEndTime;

	@TLVAttribute(tag = 10011127)
	private Integer gameGiftGoodsTotalNum;

	@TLVAttribute(tag = 10011128)
	private Integer gameGiftGoodsRemainNum;

	/**
	 * 1 可领取, 2 已领取, 3 已过期, 4 已领完
	 */
	@TLVAttribute(tag = 10011129)
	private Byte gameGiftStatus;

	/**
	 * 礼包详情页
	 */
	@TLVAttribute(tag = 10011130, charset = "UTF-8")
	private String gameGiftWapUrl;

	public String getGameGiftCode() {
		return gameGiftCode;
	}

	public void setGameGiftCode(String gameGiftCode) {
		this.gameGiftCode = gameGiftCode;
	}

	public String getGameGiftName() {
		return gameGiftName;
	}

	public void setGameGiftName(String gameGiftName) {
		this.gameGiftName = gameGiftName;
	}

	public String getGameGiftDesc() {
		return gameGiftDesc;
	}

	public void setGameGiftDesc(String gameGiftDesc) {
		this.gameGiftDesc = gameGiftDesc;
	}

	public String getGameGiftIconUrl() {
		return gameGiftIconUrl;
	}

	public void setGameGiftIconUrl(String gameGiftIconUrl) {
		this.gameGiftIconUrl = gameGiftIconUrl;
	}

	public String getGameGiftGoodsCode() {
		return gameGiftGoodsCode;
	}

	public void setGameGiftGoodsCode(String gameGiftGoodsCode) {
		this.gameGiftGoodsCode = gameGiftGoodsCode;
	}

	public Long getGameGiftEndTime() {
		return gameGiftEndTime;
	}

	public void setGameGiftEndTime(Long gameGiftEndTime) {
		this.gameGiftEndTime = gameGiftEndTime;
	}

	public Integer getGameGiftGoodsTotalNum() {
		return gameGiftGoodsTotalNum;
	}

	public void setGameGiftGoodsTotalNum(Integer gameGiftGoodsTotalNum) {
		this.gameGiftGoodsTotalNum = gameGiftGoodsTotalNum;
	}

	public Integer getGameGiftGoodsRemainNum() {
		return gameGiftGoodsRemainNum;
	}

	public void setGameGiftGoodsRemainNum(Integer gameGiftGoodsRemainNum) {
		this.gameGiftGoodsRemainNum = gameGiftGoodsRemainNum;
	}

	public Byte getGameGiftStatus() {
		return gameGiftStatus;
	}

	public void setGameGiftStatus(Byte gameGiftStatus) {
		this.gameGiftStatus = gameGiftStatus;
	}

	public String getGameGiftWapUrl() {
		return gameGiftWapUrl;
	}

	public void setGameGiftWapUrl(String gameGiftWapUrl) {
		this.gameGiftWapUrl = gameGiftWapUrl;
	}
}
