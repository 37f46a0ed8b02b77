/*
 * Response pairing an order's OrderDetails with coupon data: a list of CouponNumber records, one
 * coupon number, a default coupon amount and a usable coupon count.
 */
package com.pelterel.jolopay.bean;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

import java.util.ArrayList;

public class GetOrderDetailsResp extends BaseResp {

    
    /**
     * This is a nested bean under its own tag. Its amount fields are primitive ints, so they read
     * 0 unless set.
     */
    @TLVAttribute(tag = 20111142 )
    private OrderDetails orderDetails;
    
    /**
     * couponsAvailable starts at 2, so an instance read before any value is set reports 2, not
     * null.
     */
    @TLVAttribute(tag = 20111140 )
    private Short couponsAvailable=2;
    
    /**
     * userCouponList is null until set, because no empty list is created, so check it for null
     * before iterating.
     */
    @TLVAttribute(tag = 20111138)
    private ArrayList<CouponNumber> userCouponList;
    
    @TLVAttribute(tag = 20111137,charset = "UTF-8")
    private String couponNumber;
    
    /**
     * defaultCouponAmount and usableCouponQuantity are Integer and stay null until set; unboxing a
     * null one throws NullPointerException.
     */
    @TLVAttribute(tag = 20111144)
    private Integer defaultCouponAmount;
    
    @TLVAttribute(tag = 20111145)
    private Integer usableCouponQuantity;



	public Short getCouponsAvailable() {
		return couponsAvailable;
	}

	public void setCouponsAvailable(Short couponsAvailable) {
		this.couponsAvailable = couponsAvailable;
	}

	public ArrayList<CouponNumber> getUserCouponList() {
		return userCouponList;
	}

	public void setUserCouponList(ArrayList<CouponNumber> userCouponList) {
		this.userCouponList = userCouponList;
	}

	public String getCouponNumber() {
		return couponNumber;
	}

	public void setCouponNumber(String couponNumber) {
		this.couponNumber = couponNumber;
	}

	public OrderDetails getOrderDetails() {
		return orderDetails;
	}

	public void setOrderDetails(OrderDetails orderDetails) {
		this.orderDetails = orderDetails;
	}

	public Integer getDefaultCouponAmount() {
		return defaultCouponAmount;
	}

	public void setDefaultCouponAmount(Integer defaultCouponAmount) {
		this.defaultCouponAmount = defaultCouponAmount;
	}

	public Integer getUsableCouponQuantity() {
		return usableCouponQuantity;
	}

	public void setUsableCouponQuantity(Integer usableCouponQuantity) {
		this.usableCouponQuantity = usableCouponQuantity;
	}

	
	
	
	
}
