// Stand-in for ipaynow's ResponseParams (the "现在支付" plugin, not served): the result of a payment.
package com.ipaynow.plugin.manager.route.dto;

public class ResponseParams {
    /** "00" paid, "01" failed, "02" cancelled, "03" unknown. */
    public String respCode;
    public String errorCode;
    public String respMsg;
}
