package com.pelterel.fd.codec.bean;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

import java.io.Serializable;

/**
 * 客户端信息, 随每个请求发送 (BaseReq.userAgent)
 */
public class UserAgent implements Serializable {
	private static final long serialVersionUID = 1L;

	@TLVAttribute(tag = 10020101, charset = "UTF-8")
	private String androidSystemVer;

	@TLVAttribute(tag = 10020102, charset = "UTF-8")
	private String apkVer;

	@TLVAttribute(tag = 10020103)
	private Integer apkverInt;

	@TLVAttribute(tag = 10020104, charset = "UTF-8")
	private String cpu;

	@TLVAttribute(tag = 10020105, charset = "UTF-8")
	private String hsman;

	@TLVAttribute(tag = 10020106, charset = "UTF-8")
	private String hstype;

	@TLVAttribute(tag = 10020107, charset = "UTF-8")
	private String imei;

	@TLVAttribute(tag = 10020108, charset = "UTF-8")
	private String imsi;

	@TLVAttribute(tag = 10020109, charset = "UTF-8")
	private String networkType;

	@TLVAttribute(tag = 10020110, charset = "UTF-8")
	private String packegeName;

	@TLVAttribute(tag = 10020111, charset = "UTF-8")
	private String provider;

	@TLVAttribute(tag = 10020112, charset = "UTF-8")
	private String channelCode;

	@TLVAttribute(tag = 10020113, charset = "UTF-8")
	private String ramSize;

	@TLVAttribute(tag = 10020114, charset = "UTF-8")
	private String romSize;

	@TLVAttribute(tag = 10020115, charset = "UTF-8")
	private String screenSize;

	@TLVAttribute(tag = 10020116, charset = "UTF-8")
	private String dpi;

	@TLVAttribute(tag = 10020117, charset = "UTF-8")
	private String mac;

	public void setAndroidSystemVer(String androidSystemVer) {
		this.androidSystemVer = androidSystemVer;
	}

	public void setApkVer(String apkVer) {
		this.apkVer = apkVer;
	}

	public void setApkverInt(Integer apkverInt) {
		this.apkverInt = apkverInt;
	}

	public void setCpu(String cpu) {
		this.cpu = cpu;
	}

	public void setHsman(String hsman) {
		this.hsman = hsman;
	}

	public void setHstype(String hstype) {
		this.hstype = hstype;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public void setNetworkType(String networkType) {
		this.networkType = networkType;
	}

	public void setPackegeName(String packegeName) {
		this.packegeName = packegeName;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public void setRamSize(String ramSize) {
		this.ramSize = ramSize;
	}

	public void setRomSize(String romSize) {
		this.romSize = romSize;
	}

	public void setScreenSize(String screenSize) {
		this.screenSize = screenSize;
	}

	public void setDpi(String dpi) {
		this.dpi = dpi;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}
}
