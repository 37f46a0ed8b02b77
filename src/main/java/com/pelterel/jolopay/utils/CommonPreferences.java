/*
 * Persists small values in named SharedPreferences files, choosing the typed put or get method
 * from the runtime type of the value or of the default. A list of strings is stored as a size key
 * plus one key per index, and the channel list uses this to keep pay-channel names. Ad text and
 * image fields are read from their own preference file. A stored value can only be read back with
 * a default of the same type as the value that was saved.
 */
package com.pelterel.jolopay.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelterel.jolopay.bean.PayChannel;

import java.util.ArrayList;

public class CommonPreferences {
	
	private static final String JOLOPAY = "jolopay_sdk_common";
	private static final String JOLOADS = "TordaRex";
	private static final String JOLOADS_TITLE = "adTitle";
	private static final String JOLOADS_SMALLIMG = "adImgSmall";
	private static final String JOLOADS_BIGIMG = "adImgBig";
	private static final String Channles = "jolopay_sdk_channels";

	private static final String ChannelHead = "channel_";
	private static final String Channel_UpdateTime = "channel_updatetime";


	//保存更新时间
	public static void savechannelupdatetime(Context con,long updatetime){
		saveData(con, JOLOPAY, Channel_UpdateTime, updatetime);
	}

	public static long getChannelUpdateTime(Context con){
		// The 0L default routes getData to getLong, matching the Long that savechannelupdatetime
		// stores, so the cast holds.
		return (Long) getData(con, JOLOPAY, Channel_UpdateTime, 0L);
	}

	/**
	 * Only each channel's name is persisted; any other PayChannel fields are dropped.
	 */
	public static void savePayChannels(Context con,ArrayList<PayChannel> list){
		ArrayList<String> channels = new ArrayList<String>();
		for(PayChannel mchannel: list){
			channels.add(mchannel.getPayChannelName());
		}
		saveChannels(con, channels);
	}

	/**
	 * Rebuilds each PayChannel from a stored name alone, setting nothing else on it.
	 */
	public static ArrayList<PayChannel> getPayChannels(Context con){
		ArrayList<PayChannel> list = new ArrayList<PayChannel>();
		for(String name:getChannels(con)){
			PayChannel mcannel = new PayChannel();
			mcannel.setPayChannelName(name);
			list.add(mcannel);
		}
		return list;
	}

	private static void saveChannels(Context con,ArrayList<String> channels){
		saveList(con,channels,Channles,ChannelHead);
	}
	private static ArrayList<String> getChannels(Context con){
		return getList(con,Channles,ChannelHead);
	}


	/**
	 * 读取广告信息
	 */
	public static String getTitle(Context con){
		// Reads from the JOLOADS preference file and returns "" when the key is absent.
		return (String) getData(con, JOLOADS, JOLOADS_TITLE, "");
	}

	public static String getSmallImg(Context con){
		return (String) getData(con, JOLOADS, JOLOADS_SMALLIMG, "");
	}

	public static String getBigImg(Context con){
		return (String) getData(con, JOLOADS, JOLOADS_BIGIMG, "");
	}
	/**
	 * 保存列表
	 * @param con
	 * @param datas
	 * @param listname
	 * @param key
	 */
	private static void saveList(Context con , ArrayList<String> datas,String listname,String key){
		// A null context or an empty list returns before clearing, so the previously saved list
		// stays readable. Otherwise the whole listname file is wiped first, removing any other
		// keys in it as well.
		if (con == null || datas.size() ==0) {
			return;
		}
		//clear前面保存的数据
		clear(con, listname);

		// Saving ["a", "b"] under "channel_" writes channel_size=2, channel_0="a", channel_1="b".
		saveData(con,listname,key+"size", datas.size());
		for (int i=0;i<datas.size();i++) {
			saveData(con,listname,key+i,datas.get(i));
		}
	}

	private static ArrayList<String> getList(Context con ,String listname,String stringkey){
		ArrayList<String> mList = new ArrayList<String>();
		// The Integer default makes getData call getInt, which matches the Integer size written by
		// saveList; a file never written gives 0 and an empty list.
		int size = (Integer) getData(con, listname, stringkey+"size", 0);
		for(int i = 0;i<size;i++){
			mList.add((String)getData(con,listname, stringkey+i, ""));
		}
		return mList;
	}


	/**
	 * 保存数据的方法，我们需要拿到保存数据的具体类型，然后根据类型调用不同的保存方法
	 * 
	 * @param context
	 * @param key
	 * @param object
	 */
	public static void saveData(Context context,String sptype, String key, Object object) {
		SharedPreferences sp = context.getSharedPreferences(sptype,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();

		// Booleans, Integers, Longs and Floats keep their types; null is saved as "" and anything
		// else as String.valueOf(object).
		if (object instanceof Boolean) {
			editor.putBoolean(key, (Boolean) object);
		} else if (object instanceof Integer) {
			editor.putInt(key, (Integer) object);
		} else if (object instanceof Long) {
			editor.putLong(key, (Long) object);
		} else if (object instanceof Float) {
			editor.putFloat(key, (Float) object);
		} else if(object == null){
			editor.putString(key, "");
		}else {
			editor.putString(key, String.valueOf(object));
		}

		// commit writes synchronously before returning.
		editor.commit();
	}

	/**
	 * 得到保存数据的方法，我们根据默认值得到保存的数据的具体类型，然后调用相对于的方法获取值
	 * 
	 * @param context
	 * @param key
	 * @param defaultObject
	 * @return
	 */
	public static Object getData(Context context,String spType, String key, Object defaultObject) {
		SharedPreferences sp = context.getSharedPreferences(spType,
				Context.MODE_PRIVATE);

		// Dispatch follows the default's type, not the stored value's, so a key saved as one type
		// and read with another type's default makes SharedPreferences throw ClassCastException.
		if (defaultObject instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultObject);
		} else if (defaultObject instanceof Integer) {
			return sp.getInt(key, (Integer) defaultObject);
		} else if (defaultObject instanceof Long) {
			return sp.getLong(key, (Long) defaultObject);
		} else if (defaultObject instanceof Float) {
			return sp.getFloat(key, (Float) defaultObject);
		} else if(defaultObject == null){
			return sp.getString(key, "");
		}else {
			return sp.getString(key, String.valueOf(defaultObject));
		}
	}

	/**
	 * 清除所有数据
	 * 
	 * @param context
	 */
	public static void clear(Context context, String spType) {
		SharedPreferences sp = context.getSharedPreferences(spType,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// Removes every key in the named file, not a single key.
		editor.clear();
		editor.commit();
	}
}
