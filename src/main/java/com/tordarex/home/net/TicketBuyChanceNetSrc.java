/*
 * Buys a ticket identified by ticketCode for the current user. Request stores the code and calls
 * doRequest. getRequest sends it with the user code, session id and game code to the GIS host's
 * /buygameticket path. parseResp returns the response code and message.
 */
package com.tordarex.home.net;

import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.JoloHostUtils;
import com.pelterel.fd.codec.bean.BaseResp;
import com.tordarex.home.bean.req.BuyGameTicketReq;
import com.tordarex.home.bean.resp.BuyGameTicketResp;

/**
 *
 * @Description:购买游币
 */
public class TicketBuyChanceNetSrc extends AbstractNetSource<AbstractNetData, BuyGameTicketReq, BuyGameTicketResp> {

    private static final String TAG = "TicketBuyChanceNetSrc";
    private String ticketCode;
    private String gameCode;

    {
        // Captured once when the object is built, so a later change to the account's game code is
        // not seen by this instance.
        gameCode = JoloAccoutUtil.getGameCode();
    }

    @Override
    protected BuyGameTicketReq getRequest() {
        BuyGameTicketReq req = new BuyGameTicketReq();
        req.setGameCode(JoloAccoutUtil.getGameCode());
        req.setUsercode(JoloAccoutUtil.getUserCode());
        req.setSessionid(JoloAccoutUtil.getSessionId());
        // This second setGameCode replaces the value set a few lines above, so the game code sent
        // is the one captured at construction.
        req.setGameCode(gameCode);
        req.setTicketCode(ticketCode);
        return req;
    }

    @Override
    protected Class<? extends BaseResp> getRespClass() {
        return BuyGameTicketResp.class;
    }

    @Override
    protected AbstractNetData parseResp(BuyGameTicketResp resp) {
        AbstractNetData data = new AbstractNetData();
        data.reponseCode = resp.getResponseCode();
        data.responseMsg = resp.getResponseMsg();
        return data;
    }

    @Override
    public String getUrl() {
        return JoloHostUtils.getGisHost() + "/buygameticket";
    }

    public void Request(String ticketCode) {
        this.ticketCode = ticketCode;
        doRequest();
    }
}
