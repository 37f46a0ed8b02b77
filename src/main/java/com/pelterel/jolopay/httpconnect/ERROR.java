/*
 * Server response codes that the payment requests compare against; for example, CheckOrder maps
 * ORDER_NOTEXIST and ORDER_PAYING to their own callbacks.
 */
package com.pelterel.jolopay.httpconnect;

public class ERROR {
	final public static int SESSION=90030000; //无效的sessionId
	final public static int ORDER=90130000;
	final public static int CHANNEL=90130001;
	final public static int AMOUNT=90130003;
	final public static int SIGN=90130010;	
	final public static int GAME=90130011	;	//无效的游戏client_id
	
	final public static  int ORDER_NOTEXIST=90110001;	//订单号不存在
	final public static int ORDER_PAYING	=90110002 ;//	订单支付中
	final public static int ORDER_FAIL  =90110003 ;//	订单支付失败

	

	
	
}
