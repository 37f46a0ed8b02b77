package com.dralato.release.platform.htcutils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聚乐支付结果(pay_resp_order)
 */
public class ResultOrder {
    private static final String JOLO_ORDER_ID = "jolo_order_id";
    private static final String REAL_AMOUNT = "real_amount";
    private static final String RESULT_CODE = "result_code";
    private static final String RESULT_MSG = "result_msg";

    private String joloOrderID; // 聚乐订单号
    private String realAmount; // 实付金额
    private int resultCode; // 200为支付成功
    private String resultMsg;

    public ResultOrder(String resultOrder) {
        try {
            JSONObject order = new JSONObject(resultOrder);
            this.joloOrderID = order.optString(JOLO_ORDER_ID);
            this.realAmount = order.optString(REAL_AMOUNT);
            this.resultCode = order.optInt(RESULT_CODE);
            this.resultMsg = order.optString(RESULT_MSG);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getJoloOrderID() {
        return joloOrderID;
    }

    public String getRealAmount() {
        return realAmount;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }
}
