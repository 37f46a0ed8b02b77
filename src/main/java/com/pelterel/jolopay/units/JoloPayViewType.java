/*
 * Gives int codes that tell the payment screens apart. No constant has the value 6.
 */
package com.pelterel.jolopay.units;

public class JoloPayViewType {

	public static final int SELECT_VIEW = 1;
	public static final int CARD_VIEW   = 2;
	public static final int ALIPAY_VIEW = 3;
	public static final int VISA_VIEW = 4;
	public static final int GBAO_VIEW = 5;
	public static final int WXPAY_VIEW = 7;
	public static final int ALIPAY_QRCODE_VIEW = 8;
	public static final int WXPAY_QRCODE_VIEW = 9;
}
