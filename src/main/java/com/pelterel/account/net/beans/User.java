package com.pelterel.account.net.beans;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

import java.io.Serializable;

/**
 * 用户信息 (登录, 注册的请求和响应里都带)
 */
public class User implements Serializable {

	/**
	 * 用户码
	 */
	@TLVAttribute(tag = 10011000, charset = "UTF-8")
	private String usercode;

	/**
	 * 用户名
	 */
	@TLVAttribute(tag = 10011001, charset = "UTF-8")
	private String username;

	/**
	 * 密码 (加盐的SHA-256)
	 */
	@TLVAttribute(tag = 10011002, charset = "UTF-8")
	private String password;

	/**
	 * 密码的盐
	 */
	@TLVAttribute(tag = 10011003, charset = "UTF-8")
	private String salt;

	/**
	 * 昵称
	 */
	@TLVAttribute(tag = 10011004, charset = "UTF-8")
	private String nickname;

	@TLVAttribute(tag = 10011005, charset = "UTF-8")
	private String sex;

	@TLVAttribute(tag = 10011006)
	private Short age;

	@TLVAttribute(tag = 10011007, charset = "UTF-8")
	private String email;

	@TLVAttribute(tag = 10011008, charset = "UTF-8")
	private String mobilephone;

	/**
	 * 头像地址
	 */
	@TLVAttribute(tag = 10011009, charset = "UTF-8")
	private String headImg;

	@TLVAttribute(tag = 10011010, charset = "UTF-8")
	private String city;

	@TLVAttribute(tag = 10011011, charset = "UTF-8")
	private String province;

	/**
	 * 绑定的手机号
	 */
	@TLVAttribute(tag = 10011012, charset = "UTF-8")
	private String bindphone;

	@TLVAttribute(tag = 10011013, charset = "UTF-8")
	private String mood;

	@TLVAttribute(tag = 10011014, charset = "UTF-8")
	private String intrest;

	@TLVAttribute(tag = 10011015)
	private Short viplevel;

	@TLVAttribute(tag = 10011017)
	private Long honor;

	/**
	 * G宝余额
	 */
	@TLVAttribute(tag = 10011018)
	private Long currency;

	/**
	 * 实名状态: 0 审核中, 1 已通过, 2 未通过, 3 未实名
	 */
	@TLVAttribute(tag = 10011019)
	private Integer realnameType;

	/**
	 * 是否要求实名: 1 要求
	 */
	@TLVAttribute(tag = 10011020)
	private Integer authenRequired;

	/**
	 * 防沉迷
	 */
	@TLVAttribute(tag = 10011021)
	private Short preventAddivtion;

	/**
	 * 未成年限时: 1 限制
	 */
	@TLVAttribute(tag = 10011022)
	private Short timeLimit;

	/**
	 * 出生日期
	 */
	@TLVAttribute(tag = 10011030, charset = "UTF-8")
	private String birthday;

	/**
	 * 是否海外玩家
	 */
	@TLVAttribute(tag = 10011031)
	private short oversea;

	public String getUsercode() {
		return usercode;
	}

	public void setUsercode(String usercode) {
		this.usercode = usercode;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getSalt() {
		return salt;
	}

	public void setSalt(String salt) {
		this.salt = salt;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public Short getAge() {
		return age;
	}

	public void setAge(Short age) {
		this.age = age;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobilephone() {
		return mobilephone;
	}

	public void setMobilephone(String mobilephone) {
		this.mobilephone = mobilephone;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getBindphone() {
		return bindphone;
	}

	public void setBindphone(String bindphone) {
		this.bindphone = bindphone;
	}

	public String getMood() {
		return mood;
	}

	public void setMood(String mood) {
		this.mood = mood;
	}

	public String getIntrest() {
		return intrest;
	}

	public void setIntrest(String intrest) {
		this.intrest = intrest;
	}

	public Short getViplevel() {
		return viplevel;
	}

	public void setViplevel(Short viplevel) {
		this.viplevel = viplevel;
	}

	public Long getHonor() {
		return honor;
	}

	public void setHonor(Long honor) {
		this.honor = honor;
	}

	public Long getCurrency() {
		return currency;
	}

	public void setCurrency(Long currency) {
		this.currency = currency;
	}

	public Integer getRealnameType() {
		return realnameType;
	}

	public void setRealnameType(Integer realnameType) {
		this.realnameType = realnameType;
	}

	public Integer getAuthenRequired() {
		return authenRequired;
	}

	public void setAuthenRequired(Integer authenRequired) {
		this.authenRequired = authenRequired;
	}

	public Short getPreventAddivtion() {
		return preventAddivtion;
	}

	public void setPreventAddivtion(Short preventAddivtion) {
		this.preventAddivtion = preventAddivtion;
	}

	public Short getTimeLimit() {
		return timeLimit;
	}

	public void setTimeLimit(Short timeLimit) {
		this.timeLimit = timeLimit;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public short getOversea() {
		return oversea;
	}

	public void setOversea(short oversea) {
		this.oversea = oversea;
	}
}
