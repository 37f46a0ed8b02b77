/*
 * Describes a coupon instance that carries its own string number and usage state, shaped for a TLV
 * codec. It repeats most of Coupon's fields under the same tags and adds a source type, a status,
 * and received and used times. It leaves out validDays, the quota and remaining counts, the user
 * chance count, receiveType and the unavailable-games list. All fields are boxed, so unset ones
 * read as null, and the accessors store and return values without checks.
 */
package com.tordarex.home.bean;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

import java.io.Serializable;

/**
 * Implements Serializable only; unlike ContactConfig it does not extend AbstractNetData.
 */
public class CouponNumber implements Serializable {

	/**
	 * 优惠券编码
	 */
	@TLVAttribute(tag = 20111124)
	private Long couponCode;

	/**
	 * 优惠券编号
	 */
	@TLVAttribute(tag = 20111137, charset = "UTF-8")
	private String couponNumber;

	/**
	 * 优惠券标题
	 */
	@TLVAttribute(tag = 20111110, charset = "UTF-8")
	private String couponTitle;

	/**
	 * 优惠券说明
	 */
	@TLVAttribute(tag = 20111111, charset = "UTF-8")
	private String coupontInstructions;

	/**
	 * 优惠券类型（1，满减券，2，折扣券）
	 */
	@TLVAttribute(tag = 20111112)
	private Short couponType;

	/**
	 * 能否与折扣同享（1，不能，2，能）
	 */
	@TLVAttribute(tag = 20111113)
	private Short withDiscount;

	/**
	 * 优惠券展示开始时间，绝对时间，秒数
	 */
	@TLVAttribute(tag = 20111114)
	private Long couponShowStartTime;

	/**
	 * 优惠券展示截止时间，绝对时间，秒数
	 */
	@TLVAttribute(tag = 20111115)
	private Long couponShowEndTime;

	/**
	 * 优惠券有效期类型 （1，优惠券领取起多少日内有效,2，固定时间）
	 */
	@TLVAttribute(tag = 20111116)
	private Short validType;

	/**
	 * 优惠券开始有效的时间（绝对时间）， 当优惠券有效期类型为 2的时候 该字段有值
	 */
	@TLVAttribute(tag = 20111117)
	private Long couponValidStartTime;

	/**
	 * 优惠券结束有效的时间（绝对时间）， 当优惠券有效期类型为 2的时候 该字段有值
	 */
	@TLVAttribute(tag = 20111118)
	private Long couponValidEndTime;

	/**
	 * 限制使用指定的gamecode
	 */
	@TLVAttribute(tag = 10011100, charset = "UTF-8")
	private String gameCode;

	/**
	 * 游戏名称
	 */
	@TLVAttribute(tag = 10011109, charset = "UTF-8")
	private String gameName;

	/**
	 * 优惠券满减规则，满多少面值
	 */
	@TLVAttribute(tag = 20111121)
	private Integer fullAmount;

	/**
	 * 优惠券满减规则，扣减多少面值
	 */
	@TLVAttribute(tag = 20111122)
	private Integer deductionAmount;

	/**
	 * 优惠券派发来源 （1，系统派发 ，2，消息弹窗派发 3 自己领取）
	 */
	@TLVAttribute(tag = 20111133)
	private Short sourceType;

	/**
	 * 优惠券使用状态 1：未使用，2，已使用 ，3 已过期 ，4，已被封停 5 不可用
	 */
	@TLVAttribute(tag = 20111134)
	private Short couponStatus;

	/**
	 * 优惠券领取时间 当优惠券状态为 未使用，已使用 ，已过期 时有值
	 */
	@TLVAttribute(tag = 20111135)
	private Long couponRecivedTime;

	/**
	 * 优惠券使用时间 当优惠券状态为 已使用 时有值
	 */
	@TLVAttribute(tag = 20111136)
	private Long couponUsedTime;

	public Long getCouponCode() {
		return couponCode;
	}

	public void setCouponCode(Long couponCode) {
		this.couponCode = couponCode;
	}

	/**
	 * Both identifiers are kept: the numeric couponCode shared with Coupon, and this UTF-8 string
	 * under its own tag, which Coupon has no field for.
	 */
	public String getCouponNumber() {
		return couponNumber;
	}

	public void setCouponNumber(String couponNumber) {
		this.couponNumber = couponNumber;
	}

	public String getCouponTitle() {
		return couponTitle;
	}

	public void setCouponTitle(String couponTitle) {
		this.couponTitle = couponTitle;
	}

	public String getCoupontInstructions() {
		return coupontInstructions;
	}

	public void setCoupontInstructions(String coupontInstructions) {
		this.coupontInstructions = coupontInstructions;
	}

	public Short getCouponType() {
		return couponType;
	}

	public void setCouponType(Short couponType) {
		this.couponType = couponType;
	}

	public Short getWithDiscount() {
		return withDiscount;
	}

	public void setWithDiscount(Short withDiscount) {
		this.withDiscount = withDiscount;
	}

	public Long getCouponShowStartTime() {
		return couponShowStartTime;
	}

	public void setCouponShowStartTime(Long couponShowStartTime) {
		this.couponShowStartTime = couponShowStartTime;
	}

	public Long getCouponShowEndTime() {
		return couponShowEndTime;
	}

	public void setCouponShowEndTime(Long couponShowEndTime) {
		this.couponShowEndTime = couponShowEndTime;
	}

	/**
	 * There is no validDays field here, so for validType 1 the day count that Coupon carries is
	 * not kept on this object.
	 */
	public Short getValidType() {
		return validType;
	}

	public void setValidType(Short validType) {
		this.validType = validType;
	}

	/**
	 * Per the field notes, set only for validType 2; otherwise it returns null, and unboxing that
	 * to long throws NullPointerException.
	 */
	public Long getCouponValidStartTime() {
		return couponValidStartTime;
	}

	public void setCouponValidStartTime(Long couponValidStartTime) {
		this.couponValidStartTime = couponValidStartTime;
	}

	public Long getCouponValidEndTime() {
		return couponValidEndTime;
	}

	public void setCouponValidEndTime(Long couponValidEndTime) {
		this.couponValidEndTime = couponValidEndTime;
	}

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public Integer getFullAmount() {
		return fullAmount;
	}

	public void setFullAmount(Integer fullAmount) {
		this.fullAmount = fullAmount;
	}

	public Integer getDeductionAmount() {
		return deductionAmount;
	}

	public void setDeductionAmount(Integer deductionAmount) {
		this.deductionAmount = deductionAmount;
	}

	/**
	 * A Short code whose values come only from the field note; no check is made here.
	 */
	public Short getSourceType() {
		return sourceType;
	}

	public void setSourceType(Short sourceType) {
		this.sourceType = sourceType;
	}

	/**
	 * Per the field notes, these codes are numbered differently from Coupon.receiveType (3 means
	 * expired here but used up there), so the two values cannot be compared directly.
	 */
	public Short getCouponStatus() {
		return couponStatus;
	}

	public void setCouponStatus(Short couponStatus) {
		this.couponStatus = couponStatus;
	}

	/**
	 * Per the field notes, the received time exists for statuses 1 to 3 and the used time only for
	 * status 2; nothing here enforces either rule.
	 */
	public Long getCouponRecivedTime() {
		return couponRecivedTime;
	}

	public void setCouponRecivedTime(Long couponRecivedTime) {
		this.couponRecivedTime = couponRecivedTime;
	}

	/**
	 * Null while no used time is set; unboxing it to long would then throw NullPointerException.
	 */
	public Long getCouponUsedTime() {
		return couponUsedTime;
	}

	public void setCouponUsedTime(Long couponUsedTime) {
		this.couponUsedTime = couponUsedTime;
	}

	@Override
	public String toString() {
		// Lists every field in declaration order, with unset fields printed as "null".
		return "CouponNumber [couponCode=" + couponCode + ", couponNumber=" + couponNumber + ", couponTitle="
				+ couponTitle + ", coupontInstructions=" + coupontInstructions + ", couponType=" + couponType
				+ ", withDiscount=" + withDiscount + ", couponShowStartTime=" + couponShowStartTime
				+ ", couponShowEndTime=" + couponShowEndTime + ", validType=" + validType + ", couponValidStartTime="
				+ couponValidStartTime + ", couponValidEndTime=" + couponValidEndTime + ", gameCode=" + gameCode
				+ ", gameName=" + gameName + ", fullAmount=" + fullAmount + ", deductionAmount=" + deductionAmount
				+ ", sourceType=" + sourceType + ", couponStatus=" + couponStatus + ", couponRecivedTime="
				+ couponRecivedTime + ", couponUsedTime=" + couponUsedTime + "]";
	}
	
	
}
