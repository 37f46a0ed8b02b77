/*
 * Base result holder; AbstractNetSource fills its response code and message after a reply parses.
 */
package com.pelterel.account.net;

/**
 * net data
 */
public class AbstractNetData {
	/**
	 * 服务器返回的响应码
	 */
	public int reponseCode;
	/**
	 * 服务器返回的消息
	 */
	public String responseMsg;
	
	/**
	 * session失效
	 */
	public static final int RESPONSE_CODE_ERROR_SESSION_OUT_DATE = 90030000;
	public static final int RESPONSE_CODE_SUCCESS = 200;
}
