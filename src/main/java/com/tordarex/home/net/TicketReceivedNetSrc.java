/*
 * Claims one coupon for the current user at the host's /receivecoupon endpoint. receivedTicket
 * stores the coupon code and calls the inherited doRequest. getRequest sends that code with the
 * user code, session id and game code, and parseResp keeps only the response code and message.
 */
package com.tordarex.home.net;

import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.JoloHostUtils;
import com.pelterel.fd.codec.bean.BaseResp;
import com.tordarex.home.bean.req.ReceiveCouponReq;
import com.tordarex.home.bean.resp.ReceiveCouponResp;

public class TicketReceivedNetSrc extends AbstractNetSource<AbstractNetData, ReceiveCouponReq, ReceiveCouponResp> {

    private static final String TAG = "TicketReceivedNetSrc";

    /**
     * Carries the coupon code from receivedTicket to getRequest; it stays 0 until receivedTicket
     * sets it.
     */
    private long couponCode;

    @Override
    protected ReceiveCouponReq getRequest() {
        ReceiveCouponReq request = new ReceiveCouponReq();
        request.setUsercode(JoloAccoutUtil.getUserCode());
        request.setSessionid(JoloAccoutUtil.getSessionId());
        request.setGameCode(JoloAccoutUtil.getGameCode());
        request.setCouponCode(couponCode);
        return request;
    }

    @Override
    protected Class<? extends BaseResp> getRespClass() {
        return ReceiveCouponResp.class;
    }

    @Override
    protected AbstractNetData parseResp(ReceiveCouponResp resp) {
        AbstractNetData data = new AbstractNetData();
        data.reponseCode = resp.getResponseCode();
        data.responseMsg = resp.getResponseMsg();
        return data;
    }

    @Override
    public String getUrl() {
        return JoloHostUtils.getGisHost() + "/receivecoupon";
    }

    public void receivedTicket(long couponCode) {
        // Set before doRequest so the request that gets built carries this code.
        this.couponCode = couponCode;
        doRequest();
    }
}
