/*
 * Plain holder for two strings, a game phone and a game QQ, extending AbstractNetData; neither
 * field carries a TLV tag.
 */
package com.pelterel.account.net.beans;

import com.pelterel.account.net.AbstractNetData;

public class SDKParamsData extends AbstractNetData {

	private String gamePhone;
	private String gameQQ;

	public String getGamePhone() {
		return gamePhone;
	}

	public void setGamePhone(String gamePhone) {
		this.gamePhone = gamePhone;
	}

	public String getGameQQ() {
		return gameQQ;
	}

	public void setGameQQ(String gameQQ) {
		this.gameQQ = gameQQ;
	}

}
