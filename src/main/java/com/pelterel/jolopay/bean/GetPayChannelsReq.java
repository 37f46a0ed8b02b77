/*
 * Request for payment channel information, sending the payment SDK version and type as Integer
 * fields under tags 20011027 and 20011028. Either field stays null until set.
 */
package com.pelterel.jolopay.bean;

import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 *获取支付渠道信息
 *
 */
public class GetPayChannelsReq extends BaseReq {
	
	
	 /**
     * 支付SDK版本
     */
    @TLVAttribute(tag = 20011027)
    private Integer paySdkVerInt;

    /**
     * 支付SDK类型
     */
    @TLVAttribute(tag = 20011028)
    private Integer paySdkType;

	public Integer getPaySdkVerInt() {
		return paySdkVerInt;
	}

	public void setPaySdkVerInt(Integer paySdkVerInt) {
		this.paySdkVerInt = paySdkVerInt;
	}

	public Integer getPaySdkType() {
		return paySdkType;
	}

	public void setPaySdkType(Integer paySdkType) {
		this.paySdkType = paySdkType;
	}
    
    
	

}
