/*
 * Holds coupon and order details for a payment, with public fields filled by the network layer and
 * a few getters.
 */
package com.pelterel.jolopay.units;

import com.pelterel.account.net.AbstractNetData;
import com.pelterel.jolopay.bean.CouponNumber;
import com.pelterel.jolopay.bean.OrderDetails;

import java.util.ArrayList;

/** service返回json 生成对象 */


public class JolopayOrderBean extends AbstractNetData{
	
	/**当前可用的卡券数量*/
	public int usableCouponQuantity; 
	/**卡券的唯一码*/
	public String couponNumber;
	/**每张卡券的使用额度*/
	public int couponsAvailable;
	
	public OrderDetails orderDetails;
	/**
	 * No getter exists for this field, so callers read it directly.
	 */
	public int defaultCouponAmount;
	public ArrayList<CouponNumber> myCouponNumberList;
	
	public int getCouponsAvailable() {
		return couponsAvailable;
	}
	
	
	public OrderDetails getOrderDetails() {
		return orderDetails;
	}
	
	public ArrayList<CouponNumber> getMyCouponNumberList() {
		return myCouponNumberList;
	}
	
	public String getCouponNumber() {
		return couponNumber;
	}
	
	
	
	}
