package com.tordarex.home.bean.resp;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;
import com.tordarex.home.bean.UserMsg;

import java.util.ArrayList;

/**
 * 用户消息的响应
 */
public class GetUserMsgResp extends BaseResp {

	@TLVAttribute(tag = 20012004)
	private ArrayList<UserMsg> userMsgList;

	public ArrayList<UserMsg> getUserMsgList() {
		return userMsgList;
	}

	public void setUserMsgList(ArrayList<UserMsg> userMsgList) {
		this.userMsgList = userMsgList;
	}
}
