package com.tordarex.home.bean;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

import java.io.Serializable;

/**
 * 用户消息
 */
public class UserMsg implements Serializable {

	@TLVAttribute(tag = 20012000)
	private Long msgId;

	@TLVAttribute(tag = 20012001, charset = "UTF-8")
	private String msgTitle;

	@TLVAttribute(tag = 20012002, charset = "UTF-8")
	private String msgCntent;

	@TLVAttribute(tag = 20012003, charset = "UTF-8")
	private String msgTimeNick;

	public Long getMsgId() {
		return msgId;
	}

	public void setMsgId(Long msgId) {
		this.msgId = msgId;
	}

	public String getMsgTitle() {
		return msgTitle;
	}

	public void setMsgTitle(String msgTitle) {
		this.msgTitle = msgTitle;
	}

	public String getMsgCntent() {
		return msgCntent;
	}

	public void setMsgCntent(String msgCntent) {
		this.msgCntent = msgCntent;
	}

	public String getMsgTimeNick() {
		return msgTimeNick;
	}

	public void setMsgTimeNick(String msgTimeNick) {
		this.msgTimeNick = msgTimeNick;
	}

	/**
	 * 本地状态 (存在消息数据库里, 不上传)
	 */
	private boolean isRead;

	private boolean isDelete;

	public boolean isRead() {
		return isRead;
	}

	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}

	public boolean isDelete() {
		return isDelete;
	}

	public void setDelete(boolean isDelete) {
		this.isDelete = isDelete;
	}
}
