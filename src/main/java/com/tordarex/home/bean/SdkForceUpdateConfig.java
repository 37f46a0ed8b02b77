/*
 * Holds the values for a forced update notice: a version both as text and as an integer, tooltip
 * and notification texts, a download URL, a size string and a game name. Each field is bound to a
 * TLV tag, and every String declares UTF-8. Getters and setters pass values through unchanged, so
 * unset fields read as null, including the Integer version.
 */
package com.tordarex.home.bean;

import com.pelterel.account.net.AbstractNetData;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

import java.io.Serializable;

public class SdkForceUpdateConfig extends AbstractNetData implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Version kept twice: this text form, and gameVersionInt below under its own tag; nothing here
	 * keeps the two in agreement.
	 */
	@TLVAttribute(tag=20111126,charset = "UTF-8")
	private String gameVersion;
	
	/**
	 * Wrapper Integer, so comparing it with an int without a null check throws
	 * NullPointerException when unset.
	 */
	@TLVAttribute(tag=20111127)
	private Integer gameVersionInt;
	
	@TLVAttribute(tag=20111128,charset = "UTF-8")
	private String  tooltip;
	
	@TLVAttribute(tag=20111129,charset = "UTF-8")
	private String  downloadUrl;
	/**
	 * Size is a string under its own tag, not a number, so it cannot be used in arithmetic without
	 * parsing.
	 */
	@TLVAttribute(tag=20111125,charset = "UTF-8")
	private String  gameSize;
	
	/**
	 * Uses tag 20111123, not 10011109 which the other beans use for their gameName field.
	 */
	@TLVAttribute(tag=20111123,charset = "UTF-8")
	private String  gameName;
	
	@TLVAttribute(tag=20111124,charset = "UTF-8")
	private String  notificationMessage;
	
	
	public String getGameVersion() {
		return gameVersion;
	}

	public void setGameVersion(String gameVersion) {
		this.gameVersion = gameVersion;
	}

	public Integer getGameVersionInt() {
		return gameVersionInt;
	}

	public void setGameVersionInt(Integer gameVersionInt) {
		this.gameVersionInt = gameVersionInt;
	}

	public String getTooltip() {
		return tooltip;
	}

	public void setTooltip(String tooltip) {
		this.tooltip = tooltip;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getGameSize() {
		return gameSize;
	}

	public void setGameSize(String gameSize) {
		this.gameSize = gameSize;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getNotificationMessage() {
		return notificationMessage;
	}

	public void setNotificationMessage(String notificationMessage) {
		this.notificationMessage = notificationMessage;
	}

	/**
	 * Prints all seven instance fields; unset ones appear as null.
	 */
	@Override
	public String toString() {
		return "SdkForceUpdateConfig [gameVersion=" + gameVersion + ", gameVersionInt=" + gameVersionInt + ", tooltip="
				+ tooltip + ", downloadUrl=" + downloadUrl + ", gameSize=" + gameSize + ", gameName=" + gameName
				+ ", notificationMessage=" + notificationMessage + "]";
	}
	
}
