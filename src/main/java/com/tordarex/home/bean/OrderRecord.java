/*
 * Describes one order for display, each field mapped to a TLV tag through TLVAttribute. Many tags
 * match those in TradeRecord (order id, channel, game code, name, icon, date, amounts, pay
 * result), so both classes can be filled from the same tag values. Primitive fields (date,
 * amounts, pay result) can never be null and read as 0 until set, while payCloseDate and
 * deductionAmount are wrapper types and stay null when nothing assigned them. Only dctGame names a
 * charset; the other strings rely on the annotation's default.
 */
package com.tordarex.home.bean;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

import java.io.Serializable;

public class OrderRecord implements Serializable {
	
	/**
	 * Fixed version id so serialized instances stay compatible as long as the field layout does
	 * not change incompatibly.
	 */
	private static final long serialVersionUID = 1L;
	
	@TLVAttribute(tag=20011009)
	private String joloOrderId;
	
	@TLVAttribute(tag=20011020)
	private String payChannelName;

	@TLVAttribute(tag=10011100)
	private String gameCode;
	
	@TLVAttribute(tag=10011109)
	private String gameName;
	
	
	@TLVAttribute(tag=20011040)
	private String productName;
	
	@TLVAttribute(tag=20011041)
	private String recordDetails;
	
	
	@TLVAttribute(tag=10011113)
	private String gameIconSmall;

	/**
	 * Primitive long: an order whose date was never set reports 0, not null.
	 */
	@TLVAttribute(tag=20011024)
	private long orderDate;

	/**
	 * amount and realAmount use the same tags as in TradeRecord, so values decoded for one class
	 * line up with the other.
	 */
	@TLVAttribute(tag=20011014)
	private int amount;

	@TLVAttribute(tag=20011017)
	private int realAmount;

	/**
	 * The only String in this class with an explicit UTF-8 charset; the rest use the annotation
	 * default.
	 */
	@TLVAttribute(tag=20014001,charset = "UTF-8")
	private String dctGame;

	/**
	 * Primitive int, so a missing discount reads as 0 and cannot be told apart from an explicit
	 * zero discount.
	 */
	@TLVAttribute(tag=20011042)
	private int discountAmount;

	@TLVAttribute(tag=20011022)
	private byte payResult;

	/**
	 * Wrapper Long, unlike orderDate, so callers must handle null when no close date was assigned.
	 */
	@TLVAttribute(tag=20011044)
	private Long payCloseDate;

	/**
	 * Wrapper Integer, so it stays null when unset; unboxing it into an int without a check throws
	 * NullPointerException.
	 */
	@TLVAttribute(tag=20111122)
    private Integer deductionAmount;

	public String getGameIconSmall() {
		return gameIconSmall;
	}

	public void setGameIconSmall(String gameIconSmall) {
		this.gameIconSmall = gameIconSmall;
	}

	public String getJoloOrderId() {
		return joloOrderId;
	}

	public void setJoloOrderId(String joloOrderId) {
		this.joloOrderId = joloOrderId;
	}

	public String getPayChannelName() {
		return payChannelName;
	}

	public void setPayChannelName(String payChannelName) {
		this.payChannelName = payChannelName;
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

	public long getOrderDate() {
		return orderDate;
	}

	public void setOrderDate(long orderDate) {
		this.orderDate = orderDate;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public int getRealAmount() {
		return realAmount;
	}

	public void setRealAmount(int realAmount) {
		this.realAmount = realAmount;
	}

	public byte getPayResult() {
		return payResult;
	}

	public void setPayResult(byte payResult) {
		this.payResult = payResult;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getRecordDetails() {
		return recordDetails;
	}

	public void setRecordDetails(String recordDetails) {
		this.recordDetails = recordDetails;
	}

	public String getDctGame() {
		return dctGame;
	}

	public void setDctGame(String dctGame) {
		this.dctGame = dctGame;
	}

	public int getDiscountAmount() {
		return discountAmount;
	}

	public void setDiscountAmount(int discountAmount) {
		this.discountAmount = discountAmount;
	}

    public Long getPayCloseDate() {
        return payCloseDate;
    }

    public void setPayCloseDate(Long payCloseDate) {
        this.payCloseDate = payCloseDate;
    }

    public Integer getDeductionAmount() {
        return deductionAmount;
    }

    public void setDeductionAmount(Integer deductionAmount) {
        this.deductionAmount = deductionAmount;
    }

    /**
     * Lists every instance field in declaration order; null wrappers and strings print as the text
     * null.
     */
    @Override
	public String toString() {
		return "OrderRecord [joloOrderId=" + joloOrderId + ", payChannelName=" + payChannelName + ", gameCode="
				+ gameCode + ", gameName=" + gameName + ", productName=" + productName + ", recordDetails="
				+ recordDetails + ", gameIconSmall=" + gameIconSmall + ", orderDate=" + orderDate + ", amount="
				+ amount + ", realAmount=" + realAmount + ", dctGame=" + dctGame + ", discountAmount=" + discountAmount
				+ ", payResult=" + payResult  + ", payCloseDate=" + payCloseDate + ", deductionAmount=" + deductionAmount + "]";
	}
	
}
