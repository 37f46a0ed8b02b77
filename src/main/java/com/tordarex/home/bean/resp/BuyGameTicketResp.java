/*
 * Holds the reply to a game-ticket purchase: the platform order id, an order string with its
 * signature for one payment channel, and that channel's trade number. Each field is bound to its
 * own TLV tag, which the codec behind BaseResp uses to fill it, and the getters and setters only
 * read and write the fields.
 */
package com.tordarex.home.bean.resp;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

// @Description: 购买游戏票据的响应
// @JoloClass: BuyGameTicketResp


@SuppressWarnings("serial")
public class BuyGameTicketResp extends BaseResp {
    
    @TLVAttribute(tag = 20011009, description = "平台订单号")
    private String joloOrderId; // 20011009
    
    /**
     * The order string and sign belong together, since sign is described as the signature of the
     * order.
     */
    @TLVAttribute(tag = 20011010, description = "订单的字符串表达(专用于alipay)")
    private String orderString; // 20011010
    
    @TLVAttribute(tag = 20011006, description = "对订单的签名(专用于alipay)")
    private String sign; // 20011006
    
    @TLVAttribute(tag = 20011026, description = "通道交易序号")
    private String channelTradeNumber;//20011026

    
    
    public String getJoloOrderId() {
        return joloOrderId;
    }
    
    public void setJoloOrderId(String joloOrderId) {
        this.joloOrderId = joloOrderId;
    }
    
    public String getOrderString() {
        return orderString;
    }
    
    public void setOrderString(String orderString) {
        this.orderString = orderString;
    }
    
    public String getSign() {
        return sign;
    }
    
    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getChannelTradeNumber() {
        return channelTradeNumber;
    }

    public void setChannelTradeNumber(String channelTradeNumber) {
        this.channelTradeNumber = channelTradeNumber;
    }
    
}
