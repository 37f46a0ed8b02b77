/*
 * Serializable record of one coupon, as held in the userCouponList of GetOrderDetailsResp, with
 * each field bound to a numeric TLV tag. Times are kept as Long values. The Date overloads of the
 * three time setters store Date.getTime(), so either setter form gives the same stored number. The
 * getters and setters pass values through unchanged.
 */
package com.pelterel.jolopay.bean;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

import java.io.Serializable;
import java.util.Date;

/**
 * No serialVersionUID is declared here, unlike OrderDetails and PayChannel, so Java derives one
 * from the class shape and adding or changing fields changes it.
 */
public class CouponNumber implements Serializable{

	@TLVAttribute(tag = 20111124)
	private Long couponCode;
	
	/**
	 * couponNumber uses tag 20111137, the same tag that DirectPayReq and GetOrderDetailsResp give
	 * their couponNumber field, so the value travels under one number in all three.
	 */
	@TLVAttribute(tag = 20111137, charset = "UTF-8")
	private String couponNumber;
	
	@TLVAttribute(tag = 20111110, charset = "UTF-8")
	private String couponTitle;
	
	@TLVAttribute(tag = 20111111, charset = "UTF-8")
	private String coupontInstructions;
	
	@TLVAttribute(tag = 20111112)
	private Short couponType;
	
	@TLVAttribute(tag = 20111113)
	private Short withDiscount;
	
	@TLVAttribute(tag = 20111116)
	private Short validType;
	
	@TLVAttribute(tag = 20111117)
	private Long couponValidStartTime;
	
	@TLVAttribute(tag = 20111118)
	private Long couponValidEndTime;
	
	/**
	 * gameCode uses tag 10011100, as in DirectPayReq and PutLogReq; it and gameName use 1001 tags
	 * rather than the 2011 tags of the coupon fields.
	 */
	@TLVAttribute(tag = 10011100,charset = "UTF-8")
	private String gameCode;
	
	@TLVAttribute(tag = 10011109,charset = "UTF-8")
	private String gameName;
	
	/**
	 * fullAmount and deductionAmount are Integer and stay null until set; unboxing a null one into
	 * an int throws NullPointerException.
	 */
	@TLVAttribute(tag = 20111121)
	private Integer fullAmount;
	
	@TLVAttribute(tag = 20111122)
	private Integer deductionAmount;
	
	@TLVAttribute(tag = 20111134)
	private Short couponStatus;
	
	@TLVAttribute(tag = 20111135)
	private Long couponRecivedTime;
	
	/**
	 * couponMark starts at 2 rather than null, so a new instance carries 2 unless setCouponMark
	 * replaces it.
	 */
	@TLVAttribute(tag = 20111141)
	private Short couponMark=2;
	
	@TLVAttribute(tag = 20111143)
	private Short couponStatusDes;
	
	
	

	public Long getCouponCode() {
		return couponCode;
	}

	public void setCouponCode(Long couponCode) {
		this.couponCode = couponCode;
	}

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

	public Short getValidType() {
		return validType;
	}

	public void setValidType(Short validType) {
		this.validType = validType;
	}

	public Long getCouponValidStartTime() {
		return couponValidStartTime;
	}

	public void setCouponValidStartTime(Long couponValidStartTime) {
		this.couponValidStartTime = couponValidStartTime;
	}
	
	/**
	 * A null Date throws NullPointerException here. A bare null argument is ambiguous between the
	 * two overloads and does not compile, so cast it to Long to clear the field. Example: new
	 * Date(1000) stores 1000.
	 */
	public void setCouponValidStartTime(Date couponValidStartTime) {
		this.couponValidStartTime = couponValidStartTime.getTime();
	}

	public Long getCouponValidEndTime() {
		return couponValidEndTime;
	}

	public void setCouponValidEndTime(Long couponValidEndTime) {
		this.couponValidEndTime = couponValidEndTime;
	}
	
	/**
	 * This uses the same conversion as the start-time overload, and a null Date throws
	 * NullPointerException.
	 */
	public void setCouponValidEndTime(Date couponValidEndTime) {
		this.couponValidEndTime = couponValidEndTime.getTime();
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

	public Short getCouponStatus() {
		return couponStatus;
	}

	public void setCouponStatus(Short couponStatus) {
		this.couponStatus = couponStatus;
	}

	public Long getCouponRecivedTime() {
		return couponRecivedTime;
	}

	public void setCouponRecivedTime(Long couponRecivedTime) {
		this.couponRecivedTime = couponRecivedTime;
	}
	
	
	/**
	 * This applies the same Date-to-millisecond conversion; a null Date throws, and a bare null is
	 * ambiguous with the Long overload.
	 */
	public void setCouponRecivedTime(Date couponRecivedTime) {
		this.couponRecivedTime = couponRecivedTime.getTime();
	}

	public Short getCouponMark() {
		return couponMark;
	}

	public void setCouponMark(Short couponMark) {
		this.couponMark = couponMark;
	}

	public Short getCouponStatusDes() {
		return couponStatusDes;
	}

	public void setCouponStatusDes(Short couponStatusDes) {
		this.couponStatusDes = couponStatusDes;
	}


}
