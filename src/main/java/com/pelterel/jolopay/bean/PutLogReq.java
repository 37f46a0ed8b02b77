/*
 * Request that reports a game code and a payment path string. gameCode uses tag 10011100, as in
 * DirectPayReq and CouponNumber, and both fields stay null until set.
 */
package com.pelterel.jolopay.bean;

import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

public class PutLogReq extends BaseReq {

    /**
     * 游戏码
     */
    @TLVAttribute(tag = 10011100)
    private String gameCode;
    
    /**
     * 线上的支付路径
     */
    @TLVAttribute(tag = 20011012)
    private String payPath;

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public String getPayPath() {
		return payPath;
	}

	public void setPayPath(String payPath) {
		this.payPath = payPath;
	}
    
    
}
