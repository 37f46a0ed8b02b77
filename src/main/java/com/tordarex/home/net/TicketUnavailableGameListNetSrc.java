/*
 * Fetches the coupon game configuration from the host's /getcoupongameconfig endpoint through the
 * inherited doRequest, which getUnavailableGameList starts.
 */
package com.tordarex.home.net;

import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.util.JoloHostUtils;
import com.pelterel.fd.codec.bean.BaseResp;
import com.tordarex.home.bean.TicketUnavailableGameListData;
import com.tordarex.home.bean.req.GetCouponGameReq;
import com.tordarex.home.bean.resp.GetCouponGameResp;

public class TicketUnavailableGameListNetSrc extends AbstractNetSource<TicketUnavailableGameListData, GetCouponGameReq, GetCouponGameResp> {

    public TicketUnavailableGameListNetSrc() {
    }

    @Override
    protected GetCouponGameReq getRequest() {
        // The request carries no fields: no user code, session id or game code is set.
        GetCouponGameReq request = new GetCouponGameReq();
        return request;
    }

    @Override
    protected Class<? extends BaseResp> getRespClass() {
        return GetCouponGameResp.class;
    }

    @Override
    protected TicketUnavailableGameListData parseResp(GetCouponGameResp resp) {
        TicketUnavailableGameListData data = new TicketUnavailableGameListData();
        // The response's unavailable games list is stored in the field named myAvailableGameList;
        // the response code and message are not copied.
        data.myAvailableGameList = resp.getUnavailableGamesList();
        return data;
    }

    @Override
    public String getUrl() {
        return JoloHostUtils.getGisHost() + "/getcoupongameconfig";
    }

    public void getUnavailableGameList() {
        doRequest();
    }
}
