/*
 * Describes an offered coupon shaped for a TLV codec: every field is a boxed value or a list bound
 * to a TLVAttribute tag, and the string fields declare UTF-8. The class only stores what it is
 * given through plain getters and setters. It computes nothing and checks no ranges, and toString
 * builds a text dump of every field. The fields it has in common with CouponNumber use the same
 * tag numbers there, so both beans read the same tagged values for those fields.
 */
package com.tordarex.home.bean;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 客户尚未领取的优惠券
 */
public class Coupon implements Serializable {

	/**
	 * 优惠券编码
	 */
	@TLVAttribute(tag = 20111124)
	private Long couponCode;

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
	 * 优惠券有效期多少天（领取后几日内有效） ，当优惠券有效期类型为 1的时候该字段有值
	 */
	@TLVAttribute(tag = 20111130)
	private Integer validDays;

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
	 * 优惠券份额限额
	 */
	@TLVAttribute(tag = 20111131)
	private Integer couponQuotaNum;

	/**
	 * 优惠券份额剩余
	 */
	@TLVAttribute(tag = 20111119)
	private Integer couponRemainNum;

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
	 * 用户可领取券份额
	 */
	@TLVAttribute(tag = 20111120)
	private Integer userChanceNum;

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
	 * 用户的领用状态 1：尚未领用，2：已领用 3 已用完 4 已过期 5 已屏蔽
	 */
	@TLVAttribute(tag = 20111123)
	private Short receiveType;

	/**
	 * 不想参与的游戏列表
	 */
	@TLVAttribute(tag = 20111132)
	private ArrayList<String> unavailableGamesList;

	/**
	 * Uses the same tag as couponCode in CouponNumber; a boxed Long that reads as null until set.
	 */
	public Long getCouponCode() {
		return couponCode;
	}

	public void setCouponCode(Long couponCode) {
		this.couponCode = couponCode;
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

	/**
	 * The show window and the validity window are separate pairs of Longs, and nothing here checks
	 * that a start precedes its end or that one window lies inside the other.
	 */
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
	 * validType is stored as given; nothing here clears the validity fields that do not apply to
	 * the chosen type or fills the ones that do.
	 */
	public Short getValidType() {
		return validType;
	}

	public void setValidType(Short validType) {
		this.validType = validType;
	}

	/**
	 * May be null, for example when validType is 2, and unboxing the result into an int would then
	 * throw NullPointerException.
	 */
	public Integer getValidDays() {
		return validDays;
	}

	public void setValidDays(Integer validDays) {
		this.validDays = validDays;
	}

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

	/**
	 * No check ties couponRemainNum to couponQuotaNum, so a remaining count above the quota, or a
	 * negative one, is stored exactly as given.
	 */
	public Integer getCouponQuotaNum() {
		return couponQuotaNum;
	}

	public void setCouponQuotaNum(Integer couponQuotaNum) {
		this.couponQuotaNum = couponQuotaNum;
	}

	public Integer getCouponRemainNum() {
		return couponRemainNum;
	}

	public void setCouponRemainNum(Integer couponRemainNum) {
		this.couponRemainNum = couponRemainNum;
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

	/**
	 * Null passes through unchanged here, unlike GameTicket.getUserChanceNum, which turns null
	 * into -1.
	 */
	public Integer getUserChanceNum() {
		return userChanceNum;
	}

	public void setUserChanceNum(Integer userChanceNum) {
		this.userChanceNum = userChanceNum;
	}

	public Integer getFullAmount() {
		return fullAmount;
	}

	public void setFullAmount(Integer fullAmount) {
		this.fullAmount = fullAmount;
	}

	/**
	 * fullAmount and deductionAmount are stored independently; no rule between them is applied or
	 * checked in this class.
	 */
	public Integer getDeductionAmount() {
		return deductionAmount;
	}

	public void setDeductionAmount(Integer deductionAmount) {
		this.deductionAmount = deductionAmount;
	}

	/**
	 * A Short code whose meaning comes only from the field note; nothing here limits it to the
	 * listed values.
	 */
	public Short getReceiveType() {
		return receiveType;
	}

	public void setReceiveType(Short receiveType) {
		this.receiveType = receiveType;
	}

	/**
	 * Returns the stored list itself, so changes a caller makes to it show up in this coupon and
	 * in toString.
	 */
	public ArrayList<String> getUnavailableGamesList() {
		return unavailableGamesList;
	}

	/**
	 * Keeps the caller's list reference rather than a copy, so later changes to that list are seen
	 * here; a null argument is stored as null.
	 */
	public void setUnavailableGamesList(ArrayList<String> unavailableGamesList) {
		this.unavailableGamesList = unavailableGamesList;
	}

	@Override
	public String toString() {
		// Concatenates the fields in declaration order; null fields print as "null" and the list
		// prints through ArrayList.toString, for example [a, b].
		return "Coupon [couponCode=" + couponCode + ", couponTitle=" + couponTitle + ", coupontInstructions="
				+ coupontInstructions + ", couponType=" + couponType + ", withDiscount=" + withDiscount
				+ ", couponShowStartTime=" + couponShowStartTime + ", couponShowEndTime=" + couponShowEndTime
				+ ", validType=" + validType + ", validDays=" + validDays + ", couponValidStartTime="
				+ couponValidStartTime + ", couponValidEndTime=" + couponValidEndTime + ", couponQuotaNum="
				+ couponQuotaNum + ", couponRemainNum=" + couponRemainNum + ", gameCode=" + gameCode + ", gameName="
				+ gameName + ", userChanceNum=" + userChanceNum + ", fullAmount=" + fullAmount + ", deductionAmount="
				+ deductionAmount + ", receiveType=" + receiveType + ", unavailableGamesList=" + unavailableGamesList
				+ "]";
	}

}
