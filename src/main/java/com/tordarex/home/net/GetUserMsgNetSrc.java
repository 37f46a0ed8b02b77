/*
 * Fetches user messages for the current game and session. getGameUserMsg stores the message id and
 * request type and then calls doRequest, and getRequest sends those two values. parseResp returns
 * a UserMsgData whose messages are each marked unread.
 */
package com.tordarex.home.net;

import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.JoloHostUtils;
import com.pelterel.fd.codec.bean.BaseResp;
import com.tordarex.home.bean.UserMsg;
import com.tordarex.home.bean.UserMsgData;
import com.tordarex.home.bean.req.GetUserMsgReq;
import com.tordarex.home.bean.resp.GetUserMsgResp;

/**
 * 用户消息
 *
 */
public class GetUserMsgNetSrc extends
		AbstractNetSource<AbstractNetData, GetUserMsgReq, GetUserMsgResp> {

	private Long msgId;//消息ID
	private Byte reqType;

	@Override
	protected GetUserMsgReq getRequest() {
		GetUserMsgReq req = new GetUserMsgReq();
		req.setGameCode(JoloAccoutUtil.getGameCode());
		req.setSessionid(JoloAccoutUtil.getSessionId());
		req.setMsgId(msgId);
		req.setReqType(reqType);
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetUserMsgResp.class;
	}


	@Override
	public String getUrl() {
		return JoloHostUtils.getGisHost() + "/getusermsg";
	}

	@Override
	protected AbstractNetData parseResp(GetUserMsgResp resp) {
		UserMsgData data = new UserMsgData();
		data.msgList = resp.getUserMsgList();
		// The read flag is set false on each message whatever the server returned, so any read
		// state has to be applied by the caller after parsing.
		for (UserMsg msg : data.msgList) {
			msg.setRead(false);
		}
		return data;
	}

	public void getGameUserMsg(Long msgId,Byte reqType){
		this.msgId = msgId;
		this.reqType = reqType;
		doRequest();
	}

}
