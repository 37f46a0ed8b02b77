/*
 * Holds an order's result, its sign, an int amount, a success message and a tip type byte. Values
 * are set once in the constructor, are read only through getters and can be passed on as
 * Serializable.
 */
package com.pelterel.jolopay.units;

import java.io.Serializable;

public class JoloOrderResult implements Serializable {
	private static final long serialVersionUID = 6816115113019595795L;
	private String mOrderResult;
	private String mOrderResultSign;
	private int mGBao;
	private String mSuccessRespMsg;
	private byte mTipType;

	public JoloOrderResult(String orderResult, String orderResultSign,
			int gBao, String successRespMsg, byte tipType) {
		mOrderResult = orderResult;
		mOrderResultSign = orderResultSign;
		mGBao = gBao;
		mSuccessRespMsg = successRespMsg;
		mTipType = tipType;
	}

	public String getOrderResult() {
		return mOrderResult;
	}

	public String getOrderRusultSign() {
		return mOrderResultSign;
	}

	public int getGBao() {
		return mGBao;
	}

	public String getSuccessRespMsg() {
		return mSuccessRespMsg;
	}

	public byte getTipType() {
		return mTipType;
	}

}
