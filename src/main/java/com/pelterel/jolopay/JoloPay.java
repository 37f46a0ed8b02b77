package com.pelterel.jolopay;

import android.app.Activity;
import android.content.Intent;

/**
 * 聚乐支付入口: 收银台、G宝充值, 以及支付模块共用的配置项
 */
public class JoloPay {

    /** 支付结果回调 **/
    public interface onPayResult {
        void onPay(int code, Intent info);
    }

    public static onPayResult payListener;

    /** SDK版本, 初始化时从ClientInfo获取 **/
    public static String sdkversion;
    public static int sdkversioncode;

    /** 厂商配置 **/
    public static final String SP_CP_FILE_NAME = "jolo_cp_config";
    public static final String SP_CP_TIME_KEY = "SP_CP_TIME_KEY";
    /** 客服联系方式 **/
    public static final String SP_CP_CONTACT_CONFIG = "jolo_cp_contact_config";
    public static final String SP_CONTACT_KEY = "SP_CONTACT_TIME_KEY";
    /** 服务器域名 **/
    public static final String SP_MAIN_HOST = "jolo_main_host";
    public static final String SP_PPS_MAIN_HOST_KEY = "SP_PPS_MAIN_HOST_KEY";
    public static final String SP_GIS_MAIN_HOST_KEY = "SP_GIS_MAIN_HOST_KEY";
    public static final String SP_PAY_MAIN_HOST_KEY = "SP_PAY_MAIN_HOST_KEY";
    /** 悬浮窗权限提示 **/
    public static final String SP_ISFLOAT = "jolo_is_float";
    public static final String SP_ISFLOAT_LASTTIME_KEY = "SP_ISFLOAT_LASTTIME_KEY";
    /** 权限检查 **/
    public static final String SP_CHECK_PERMISSION_FILE_NAME = "jolo_check_permission";
    public static final String SP_CHECK_PERMISSION_KEY = "SP_CHECK_PERMISSION_KEY";

    private static final String EXTRA_PAY_ORDER = "pay_req_order";
    private static final String EXTRA_PAY_SIGN = "pay_req_sign";
    private static final String EXTRA_RECHARGE_ORDER = "recharge_req_order";
    private static final String EXTRA_RECHARGE_AMOUNT = "recharge_req_amout";

    /**
     * 打开收银台, 结果在 onActivityResult(requestCode) 和 payListener 中返回
     */
    public static void startDirectPay(Activity activity, String order, String sign, int requestCode) {
        Intent intent = new Intent(activity, JoloPayActivity.class);
        intent.putExtra(EXTRA_PAY_ORDER, order);
        intent.putExtra(EXTRA_PAY_SIGN, sign);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开G宝充值页面, gbao 为需要充值的金额(分), 0 表示不限
     */
    public static void startRecharge(Activity activity, String order, int gbao, int requestCode) {
        Intent intent = new Intent(activity, JoloRechargeActivity.class);
        intent.putExtra(EXTRA_RECHARGE_ORDER, order);
        intent.putExtra(EXTRA_RECHARGE_AMOUNT, gbao);
        activity.startActivityForResult(intent, requestCode);
    }
}
