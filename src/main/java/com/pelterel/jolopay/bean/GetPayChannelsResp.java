/*
 * Response with two lists of channels: plain channel strings under tag 20011000 and PayChannel
 * records under tag 10120010.
 */
package com.pelterel.jolopay.bean;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

import java.util.ArrayList;

public class GetPayChannelsResp extends BaseResp {

	/**
	 * Both lists are null until set, so check them before iterating. PayChannel.toString returns
	 * the channel name, so a list of records prints as names.
	 */
	@TLVAttribute(description = "", tag = 20011000)
	private ArrayList<String> payChannel;
	@TLVAttribute( tag = 10120010)
	private ArrayList<PayChannel> payChannelList;

	public ArrayList<String> getPayChannel() {
		return payChannel;
	}

	public void setPayChannel(ArrayList<String> payChannel) {
		this.payChannel = payChannel;
	}

	public ArrayList<PayChannel> getPayChannelList() {
		return payChannelList;
	}

	public void setPayChannelList(ArrayList<PayChannel> payChannelList) {
		this.payChannelList = payChannelList;
	}

	 

}
