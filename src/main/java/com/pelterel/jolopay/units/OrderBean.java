/*
 * Builds the order payload for payment requests from a JoloPayJoloOrder plus device info in a
 * UserAgent. The constructor fills the UserAgent first, then copies and checks each order field.
 */
package com.pelterel.jolopay.units;

import android.util.Log;

import com.pelterel.fd.codec.bean.UserAgent;
import com.pelterel.jolopay.JoloPay;
import com.pelterel.jolopay.utils.AndroidUtils;
import com.pelterel.jolopay.utils.ClientInfo;
import com.pelterel.jolopay.utils.JoloPayJoloOrder;

import java.io.Serializable;

public class OrderBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Missing fields are only logged, never rejected, so an order with an empty usercode is still
	 * built.
	 */
	public String usercode;
	public String sessionid;
	public String gamecode;
	public String gamename;
	public String productname;
	public int amount;
	public String gameorderid;
	public UserAgent ua;
	public OrderBean(JoloPayJoloOrder joloPayJoloOrder,ClientInfo clientInfo) {
		super();
		
		// The UserAgent must exist before initUserAgent runs, because that method calls its
		// setters.
		ua = new UserAgent();
		initUserAgent(clientInfo);
		
		
		usercode = joloPayJoloOrder.getUsercode();
		if(AndroidUtils.isEmpty(usercode)){
			Log.e("JOLOPAY", "Usercode 不能为空");
		}
		
		sessionid = joloPayJoloOrder.getSessionid();
		gamecode = joloPayJoloOrder.getGameCode();
		if(AndroidUtils.isEmpty(gamecode)){
			Log.e("JOLOPAY", "GameCode 不能为空");
		}
		gamename = joloPayJoloOrder.getGameName();
		if(AndroidUtils.isEmpty(gamename)){
			Log.e("JOLOPAY", "GameName 不能为空");
		}
		productname = joloPayJoloOrder.getProductName();
		if(AndroidUtils.isEmpty(productname)){
			Log.e("JOLOPAY", "Product 不能为空");
		}
		// The price becomes an int amount, defaulting to 0. For example, "100" gives 100, while an
		// empty price, or "1.5", which Integer.valueOf rejects, gives 0 and a log line.
		String price = joloPayJoloOrder.getAmount();
		if(AndroidUtils.isEmpty(price)){
			Log.e("JOLOPAY", "Price 不能为空，可以是0");
			amount = 0;
		}else{
			try{
				amount = Integer.valueOf(price);
			}catch(NumberFormatException  e){
				amount = 0;
				Log.e("JOLOPAY", "Price 必须是数字，可以是0");
			}
		}
		
		gameorderid = joloPayJoloOrder.getOrderID();
	}
	
	
	
	
	/**
	 * Copies each device value from ClientInfo, and the SDK version name and code from JoloPay,
	 * into ua.
	 */
	private void initUserAgent(ClientInfo CI) {
		ua.setAndroidSystemVer(CI.getAndroidVer());
		ua.setApkVer(JoloPay.sdkversion);
		ua.setApkverInt(JoloPay.sdkversioncode);
		ua.setCpu(CI.getCpu());
		ua.setHsman(CI.getHsman());
		ua.setHstype(CI.getHstype());
		ua.setImei(CI.getImei());
		ua.setImsi(CI.getImsi());
		ua.setNetworkType(CI.getNetworkType());
		ua.setPackegeName(CI.getPackageName());
		ua.setProvider(CI.getProvider());
		ua.setChannelCode(CI.getChannelCode());
		ua.setRamSize(CI.getRamSize());
		ua.setRomSize(CI.getRomSize());
		ua.setScreenSize(CI.getScreenSize());
	}

	/**
	 * Leaves every field null or 0, so callers must set them before use.
	 */
	public OrderBean(){}
	
}
