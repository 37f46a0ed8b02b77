/*
 * Cancels one order by its order id. cancelOrder stores the id and calls doRequest. getRequest
 * sends the id with the current user code, session id and game code to the pay host's cancelOrder
 * path. parseResp keeps only the response code and message from the reply.
 */
package com.tordarex.home.net;

import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.JoloHostUtils;
import com.pelterel.fd.codec.bean.BaseResp;
import com.tordarex.home.bean.req.CancelOrderReq;
import com.tordarex.home.bean.resp.CancelOrderResp;

/**
 * 功能描述：取消订单
 */

public class OrderCancelNetSrc extends AbstractNetSource<AbstractNetData, CancelOrderReq, CancelOrderResp> {
    private static final String TAG = "TicketReceivedNetSrc";
    /**
     * Set by cancelOrder just before each request; getRequest sends whichever id was stored last.
     */
    private String joloOrderId;

    @Override
    protected CancelOrderReq getRequest() {
        CancelOrderReq req = new CancelOrderReq();
        req.setUsercode(JoloAccoutUtil.getUserCode());
        req.setSessionid(JoloAccoutUtil.getSessionId());
        req.setGameCode(JoloAccoutUtil.getGameCode());
        req.setJoloOrderId(joloOrderId);
        return req;
    }

    @Override
    protected Class<? extends BaseResp> getRespClass() {
        return CancelOrderResp.class;
    }

    @Override
    protected AbstractNetData parseResp(CancelOrderResp resp) {
        AbstractNetData data = new AbstractNetData();
        data.reponseCode = resp.getResponseCode();
        data.responseMsg = resp.getResponseMsg();
        return data;
    }

    @Override
    public String getUrl() {
        return JoloHostUtils.getPAYHost() + "cancelOrder";
    }

    public void cancelOrder(String joloOrderId) {
        this.joloOrderId = joloOrderId;
        doRequest();
    }

}
