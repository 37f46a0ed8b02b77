package com.pelterel.account.net;

/**
 * 数据处理后的回调
 * 
 */
public interface NetSourceListener<T> {
	/**
	 * 通知结果
	 */
	public int WHAT_SUCCESS = 100;

	/**
	 * 处理失败
	 */
	public int WHAT_NETERR = 110;

	/**
	 * session失效
	 */
	public static final int WHAT_SESSION_OUT_DATE = 90030007;
	
	/**
	 * 尚未登录
	 */
	public static final int WHAT_NOT_LOGIN = 90030000;
	/**
	 * 通知处理的内容 处理结果的对象(T) 处理失败提示的内容(String)
	 */
	public void sendMessage(int what, Object object);
}
