/*
 * Serializable bean whose two fields are bound to TLV tags: a birthday string and a boxed Short
 * oversea value.
 */
package com.pelterel.account.net.beans;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

import java.io.Serializable;

public class UserAuthen implements Serializable {

	@TLVAttribute(tag = 10011030, description = "出生日期")
	private String birthday;

	/**
	 * Boxed Short, so it stays null until set rather than defaulting to zero.
	 */
	@TLVAttribute(tag = 10011031)
	private Short oversea;

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public Short getOversea() {
		return oversea;
	}

	public void setOversea(Short oversea) {
		this.oversea = oversea;
	}

}
