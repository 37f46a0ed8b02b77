/*
 * Lists the payment channel identifiers and gives one predicate for each channel kind. Each
 * predicate compares with equalsIgnoreCase, so "2_alipay" matches ALIPAY and a null channel
 * returns false.
 */
package com.pelterel.jolopay.units;

public class JoloPayChannel {
    public static final String Y_SZX      = "1_SZX";
    public static final String Y_UNICOM   = "1_UNICOM";
    public static final String Y_TELECOM  = "1_TELECOM";
    
    public static final String S_SZX      = "4_SZX";
    public static final String S_UNICOM   = "4_UNICOM";
    public static final String S_TELECOM  = "4_TELECOM";
    
    public static final String ALIPAY_QRCODE = "10_ALIPAYQR";
    public static final String WEIXIN_QRCODE = "11_WEIXINQR";
    public static final String WEIXIN_H5_THIRD = "9_WEIXINH5_ZHANGLING";
    public static final String WEIXIN_H5_SEC = "8_WEIXINH5_PINGAN";//微信H5支付
    public static final String WEIXIN_H5 = "7_WEIXINH5";//微信H5支付
    public static final String TICKET = "6_TICKET";//游戏点卡支付
    public static final String WEIXIN = "5_WEIXIN";
    public static final String DNA = "3_DNA";
    public static final String ALIPAY = "2_ALIPAY";
    
    public static final String GBAO = "0_GB";

    /**
     * Only the three Y_ channels count as true here, so S_SZX, S_UNICOM and S_TELECOM return
     * false.
     */
    public static boolean isMobileCard(String channel) {
        if (Y_SZX.equalsIgnoreCase(channel) || Y_UNICOM.equalsIgnoreCase(channel) || Y_TELECOM.equalsIgnoreCase(channel))
            return true;
        else
            return false;
    }
    public static boolean isAlipay(String channel) {
        if (ALIPAY.equalsIgnoreCase(channel))
            return true;
        else
            return false;
    }
    

    /**
     * Returns true only for DNA, that is "3_DNA", in any letter case.
     */
    public static boolean isVISA(String channel) {
        if (DNA.equalsIgnoreCase(channel))
            return true;
        else
            return false;
    }
    
    public static boolean isGBAO(String channel) {
        if (GBAO.equalsIgnoreCase(channel))
            return true;
        else
            return false;
    }
    
    public static boolean isWeiXin(String channel) {
        if (WEIXIN.equalsIgnoreCase(channel))
            return true;
        else
            return false;
    }
    
    public static boolean isTICKET(String channel) {
        if (TICKET.equalsIgnoreCase(channel))
            return true;
        else
            return false;
    }
    
    public static boolean isWeiXinH5(String channel) {
        if (WEIXIN_H5.equalsIgnoreCase(channel))
            return true;
        else
            return false;
    }
    public static boolean isWeiXinH5Second(String channel) {
    	// WEIXIN_H5_SEC matches in any letter case, but WEIXIN_H5_THIRD uses equals, so
    	// "9_weixinh5_zhangling" returns false.
    	if (WEIXIN_H5_SEC.equalsIgnoreCase(channel) || WEIXIN_H5_THIRD.equals(channel)) {
    		return true;
    	}else {
    		return false;
		}
    }
    
    public static boolean isAlipayQRcode(String channel) {
        if (ALIPAY_QRCODE.equalsIgnoreCase(channel))
            return true;
        else
            return false;
    }
    /**
     * Returns true only for "11_WEIXINQR", in any letter case. ALIPAY_QRCODE is checked separately
     * by isAlipayQRcode.
     */
    public static boolean isWeixinQRcode(String channel) {
        if (WEIXIN_QRCODE.equalsIgnoreCase(channel))
            return true;
        else
            return false;
    }

}
