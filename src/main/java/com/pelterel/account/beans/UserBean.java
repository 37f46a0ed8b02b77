/*
 * Holds one user's profile as public fields, built from a network User by convertUser. It also
 * keeps static copies of the session id, user code, user name and currency balance of the most
 * recently converted user, so callers can read them without an instance. Because those static
 * fields are class-wide, each convertUser call overwrites them for every caller. Static fields are
 * also left out of Java serialization, so a deserialized bean does not restore them. Setters
 * mostly just assign, while setBindPhone also persists the change through
 * JoloAccoutUtil.updateCurUserInfo.
 */
package com.pelterel.account.beans;

import com.pelterel.account.net.beans.User;
import com.pelterel.account.util.JoloAccoutUtil;

import java.io.Serializable;

public class UserBean implements Serializable {
	private static final long serialVersionUID = 96694232258451507L;
	/**
	 * Class-wide state set only by convertUser and null or 0 until the first conversion.
	 * mSessionId keeps its previous value when a later call passes a null session id.
	 */
	private static String mSessionId;
	private static String mUsercode;
	private static String mUserName;
	private static long mGbaoBalance;

	
	public static final String DEFAULT_USERCODE = "-101";

	public String userCode = null;
	public String userName = null;
	public String nickName = null;
	public String sessionid;
	public int oversea;// 是否海外玩家
	public int authenRequired;
	public Short preventAddivtion;
	public Short timeLimit;

	
	public static String getSessionId() {
		return mSessionId;
	}

	public static String getUsercode() {
		return mUsercode;
	}

	public static String getUserName() {
		return mUserName;
	}

	public static long getGbaoBalance() {
		return mGbaoBalance;
	}
	
	public String password = null;
	public String mobilephone = null;
	public String email = null;
	public String sex = null;
	public String birthday = null;
	public String mood = null;
	public String headImg = null;
	public short age;
	public String city = null;
	public String province = null;
	public String intrest = null;
	public int realnameType;
	public String bindphone = null;

	public short viplevel;
	public long honor;
	public long currency;

	public int isLastLogin;
	public String salt;

	/**
	 * Returns null for a null user without touching the static fields. Missing boxed values get
	 * defaults instead of staying null: age 18, authenRequired 1, birthday "", and 0 for currency,
	 * honor, realnameType, viplevel, preventAddivtion and timeLimit. A null sessionid leaves the
	 * new bean's sessionid null.
	 */
	public static UserBean convertUser(User luser, String sessionid) {

		if (luser == null) {
			return null;
		}

		if (sessionid != null) {
			UserBean.mSessionId = sessionid;
		}
		mUsercode = luser.getUsercode();
		mUserName = luser.getUsername();
		// Uses the same null-to-0 rule as user.currency below, so the static balance and the
		// bean's currency agree.
		mGbaoBalance = (luser.getCurrency() == null ? 0 : luser.getCurrency());
		
		UserBean user = new UserBean();
		user.age = (luser.getAge() == null ? 18 : luser.getAge());
		user.bindphone = luser.getBindphone();
		user.city = luser.getCity();
		user.currency = (luser.getCurrency() == null ? 0 : luser.getCurrency());
		user.email = luser.getEmail();
		user.headImg = luser.getHeadImg();
		user.honor = (luser.getHonor() == null ? 0 : luser.getHonor());
		user.intrest = luser.getIntrest();
		user.mobilephone = luser.getMobilephone();
		user.mood = luser.getMood();
		user.nickName = luser.getNickname();
		user.password = luser.getPassword();
		user.province = luser.getProvince();
		user.salt = luser.getSalt();

		user.realnameType = luser.getRealnameType() == null ? 0 : luser
				.getRealnameType();
		user.authenRequired = luser.getAuthenRequired() == null ? 1 : luser
				.getAuthenRequired();
		user.birthday = luser.getBirthday() == null ? "" : luser.getBirthday();
		user.oversea = luser.getOversea();
		
		user.preventAddivtion = (luser.getPreventAddivtion() == null ? 0 : luser.getPreventAddivtion());
		user.timeLimit = (luser.getTimeLimit() == null ? 0 : luser.getTimeLimit());
		
		if (sessionid != null) {
			user.sessionid = sessionid;
		}
		user.sex = luser.getSex();
		user.userCode = luser.getUsercode();
		user.userName = luser.getUsername();
		user.viplevel = luser.getViplevel() == null ? 0 : luser.getViplevel();

		return user;
	}

	/**
	 * A null phone is ignored, so nothing is stored or persisted.
	 */
	public void setBindPhone(String phone) {
		if (phone == null) {
			return;
		}
		bindphone = phone;

		JoloAccoutUtil.updateCurUserInfo(this, 4, null);
	}

	public void setRealnameType(int realnameType) {
		this.realnameType = realnameType;
	}

	public void setBirthday(String birthday) {
		if (birthday == null)
			return;
		this.birthday = birthday;
	}

	public void setOversea(int isOversea) {
		this.oversea = isOversea;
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
}
