/*
 * Holds one ticket entry whose fields are bound to numeric TLV tags through TLVAttribute, with
 * every String field declaring UTF-8. Most accessors are plain, but four getters (end time, type,
 * real amount, status) replace a null field with a fixed default and store that default back into
 * the field. After the first such read the field is no longer null, so a later serialization of
 * this object carries the default. The gameCode getter returns an empty string for null but leaves
 * the field itself untouched.
 */
package com.tordarex.home.bean;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

import java.io.Serializable;

public class GameTicketNumber implements Serializable{
	
	/**
	 * Same tag numbering scheme as the other beans; 10011100 and 10011109 below are also used for
	 * gameCode and gameName in OrderRecord and TradeRecord.
	 */
	@TLVAttribute(tag=20111040,charset = "UTF-8")
	private String ticketCode;

	@TLVAttribute(tag=20111046)
	private Long ticketEndTime;

	@TLVAttribute(tag=20111047)
	private Byte ticketType;
	// 充值代金券允许使用的游戏code
	@TLVAttribute(tag=10011100,charset = "UTF-8")
	private String gameCode;

	@TLVAttribute(tag=20111045)
	private Integer realAmount;
	
	@TLVAttribute(tag=10011109,charset = "UTF-8")
	private String gameName;
	
	@TLVAttribute(tag=20111049,charset = "UTF-8")
	private String ticketNumber;
	
	@TLVAttribute(tag=20111043,charset = "UTF-8")
	private String ticketName;
	
	@TLVAttribute(tag=20111052,charset = "UTF-8")
	private String ticketEndTimeDesc;

	@TLVAttribute(tag=20111050)
	private Byte ticketStatus;
	public String getTicketCode() {
		return ticketCode;
	}
	public void setTicketCode(String ticketCode) {
		this.ticketCode = ticketCode;
	}
	/**
	 * Lazily turns a missing end time into 0 and keeps it, so callers never see null; an unset
	 * time and a real value of 0 look the same.
	 */
	public Long getTicketEndTime() {
		if(ticketEndTime == null)
			ticketEndTime = (long)0;
		return ticketEndTime;
	}
	public void setTicketEndTime(Long ticketEndTime) {
		this.ticketEndTime = ticketEndTime;
	}
	/**
	 * A null type becomes -1 and is written back, so later reads and any re-encoding see -1
	 * instead of an absent value.
	 */
	public Byte getTicketType() {
		if(ticketType == null)
			ticketType = -1;
		return ticketType;
	}
	public void setTicketType(Byte ticketType) {
		this.ticketType = ticketType;
	}
	/**
	 * Unlike the Long, Byte and Integer getters, this one does not write back: the field stays
	 * null while callers get an empty string.
	 */
	public String getGameCode() {
		return gameCode == null ? "":gameCode;
	}
	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}
	/**
	 * Missing amount becomes -1 and is stored, so callers must treat -1 as no amount rather than a
	 * negative sum.
	 */
	public Integer getRealAmount() {
		if(realAmount == null)
			realAmount = -1;
		return realAmount;
	}
	public void setRealAmount(Integer realAmount) {
		this.realAmount = realAmount;
	}
	public String getTicketNumber() {
		return ticketNumber;
	}
	public void setTicketNumber(String ticketNumber) {
		this.ticketNumber = ticketNumber;
	}
	public String getTicketName() {
		return ticketName;
	}
	public void setTicketName(String ticketName) {
		this.ticketName = ticketName;
	}
	public String getTicketEndTimeDesc() {
		return ticketEndTimeDesc;
	}
	public void setTicketEndTimeDesc(String ticketEndTimeDesc) {
		this.ticketEndTimeDesc = ticketEndTimeDesc;
	}
	public void setGameName(String gameName) {
		this.gameName = gameName;
	}
	/**
	 * Same write-back default as the type: a null status is replaced by -1 and kept.
	 */
	public Byte getTicketStatus() {
		if(ticketStatus == null)
			ticketStatus = (byte)-1;
		return ticketStatus;
	}
	public void setTicketStatus(Byte ticketStatus) {
		this.ticketStatus = ticketStatus;
	}
}
