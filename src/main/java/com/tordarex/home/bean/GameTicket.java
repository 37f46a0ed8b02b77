/*
 * Describes a purchasable game ticket with its code, name, end time, type, share counts, prices,
 * game code, game name and per-user purchase count, each under a TLVAttribute tag. Setters store
 * values as given, including null. Every numeric getter replaces null when it reads: ticketEndTime
 * becomes 0L and the other numeric fields become -1. The stored field stays null, and callers
 * cannot tell an unset value from a stored -1.
 */
package com.tordarex.home.bean;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

import java.io.Serializable;

public class GameTicket implements Serializable {

	/**
	 * 游戏码券编号
	 */
	@TLVAttribute(tag = 20111040, charset = "UTF-8")
	private String ticketCode;
	
	/**
	 * 游戏码券名称
	 */
	@TLVAttribute(tag = 20111043, charset = "UTF-8")
	private String ticketName;
	
	/**
	 * 游戏码券截止日期(绝对时间，秒数)
	 */
	@TLVAttribute(tag = 20111046)
	private Long ticketEndTime;
	
	/**
	 * 游戏码券截止日期描述
	 */
	@TLVAttribute(tag = 20111052, charset = "UTF-8")
	private String ticketEndTimeDesc;
	
	/**
	 * 游戏码券类型( 0,限购 ，1， 满减)
	 */
	@TLVAttribute(tag = 20111047)
	private Byte ticketType;
	
	/**
	 * 游戏码券份额
	 */
	@TLVAttribute(tag = 20111041)
	private Integer ticketNum;
	
	/**
	 * 游戏码券份额剩余
	 */
	@TLVAttribute(tag = 20111042)
	private Integer ticketNumRemain;
	
	/**
	 * 游戏码编号
	 */
	@TLVAttribute(tag = 10011100, charset = "UTF-8")
	private String gameCode;
	
	/**
	 * 码券售价(单位 分)
	 */
	@TLVAttribute(tag = 20111044)
	private Integer saleAmount;
	
	/**
	 * 实际售价
	 */
	@TLVAttribute(tag = 20111045)
	private Integer realAmount;
	
	/**
	 * 游戏名
	 */
	@TLVAttribute(tag = 10011109, charset = "UTF-8")
	private String gameName;
	
	/**
	 * 用户可购买该游戏的数量
	 */
	@TLVAttribute(tag = 20111054)
	private Integer userChanceNum;
	
	
	public String getTicketCode() {
		return ticketCode;
	}

	public void setTicketCode(String ticketCode) {
		this.ticketCode = ticketCode;
	}

	/**
	 * @return the ticketName
	 */
	public String getTicketName() {
		return ticketName;
	}

	/**
	 * @param ticketName the ticketName to set
	 */
	public void setTicketName(String ticketName) {
		this.ticketName = ticketName;
	}

	/**
	 * A missing end time reads as 0 seconds, which is earlier than any current time in seconds, so
	 * a plain time comparison treats the ticket as already ended.
	 */
	public Long getTicketEndTime() {
		if(ticketEndTime == null){
			return 0L;
		}
		return ticketEndTime;
	}

	public void setTicketEndTime(Long ticketEndTime) {
		this.ticketEndTime = ticketEndTime;
	}

	/**
	 * @return the ticketEndTimeDesc
	 */
	public String getTicketEndTimeDesc() {
		return ticketEndTimeDesc;
	}

	/**
	 * @param ticketEndTimeDesc the ticketEndTimeDesc to set
	 */
	public void setTicketEndTimeDesc(String ticketEndTimeDesc) {
		this.ticketEndTimeDesc = ticketEndTimeDesc;
	}

	/**
	 * return -1 compiles because a constant int that fits in a byte can be boxed to Byte; -1 lies
	 * outside the 0 and 1 codes in the field note, so it marks an unset type.
	 */
	public Byte getTicketType() {
		if(ticketType == null){
			return -1;
		}
		return ticketType;
	}

	public void setTicketType(Byte ticketType) {
		this.ticketType = ticketType;
	}

	/**
	 * No check keeps ticketNumRemain at or below ticketNum; when neither is set, both read as -1.
	 */
	public Integer getTicketNum() {
		if(ticketNum == null){
			return -1;
		}
		return ticketNum;
	}

	public void setTicketNum(Integer ticketNum) {
		this.ticketNum = ticketNum;
	}

	public Integer getTicketNumRemain() {
		if(ticketNumRemain == null){
			return -1;
		}
		return ticketNumRemain;
	}

	public void setTicketNumRemain(Integer ticketNumRemain) {
		this.ticketNumRemain = ticketNumRemain;
	}

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	/**
	 * The field note gives the unit as fen, so 1500 reads as 15.00 yuan; an unset price reads as
	 * -1, which a sum of prices would count as minus one fen.
	 */
	public Integer getSaleAmount() {
		if(saleAmount == null){
			return -1;
		}
		return saleAmount;
	}

	public void setSaleAmount(Integer saleAmount) {
		this.saleAmount = saleAmount;
	}

	public Integer getRealAmount() {
		if(realAmount == null){
			return -1;
		}
		return realAmount;
	}

	public void setRealAmount(Integer realAmount) {
		this.realAmount = realAmount;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	/**
	 * @return the userChanceNum
	 */
	public Integer getUserChanceNum() {
		// An unset count reads as -1 rather than 0, so a check such as count > 0 still fails for
		// it.
		if(userChanceNum == null){
			return -1;
		}
		return userChanceNum;
	}

	/**
	 * @param userChanceNum the userChanceNum to set
	 */
	public void setUserChanceNum(Integer userChanceNum) {
		this.userChanceNum = userChanceNum;
	}
	
	
	
	
}
