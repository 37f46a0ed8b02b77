package com.pelterel.account.net.beans.req;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * 修改密码的响应
 */
public class ModifyPasswordResp extends BaseResp {

	/**
	 * 新密码 (加盐的SHA-256)
	 */
	@TLVAttribute(tag = 10011002, charset = "UTF-8")
	private String password;

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
