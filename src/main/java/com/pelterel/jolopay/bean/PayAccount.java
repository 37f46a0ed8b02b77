package com.pelterel.jolopay.bean;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

import java.io.Serializable;

/**
 * 个人账户
 */
public class PayAccount implements Serializable {

	/**
	 * G宝余额
	 */
	@TLVAttribute(tag = 20011501)
	private int balance;

	public int getBalance() {
		return balance;
	}

	public void setBalance(int balance) {
		this.balance = balance;
	}
}
