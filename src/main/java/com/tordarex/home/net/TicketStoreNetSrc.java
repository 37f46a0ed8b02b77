/*
 * Pages through the game tickets on sale from the host's /getgameticketsale endpoint. request
 * resets pageBean and calls the inherited doRequest, while requestMore calls it with the stored
 * page. getRequest turns pageBean into the outgoing page, and parseResp saves the returned page
 * back into it, so hasMoreNext reflects the last response.
 */
package com.tordarex.home.net;

import com.pelterel.account.beans.UserBean;
import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.JoloHostUtils;
import com.pelterel.fd.codec.bean.BaseResp;
import com.tordarex.home.bean.Page;
import com.tordarex.home.bean.PageBean;
import com.tordarex.home.bean.TicketStoreData;
import com.tordarex.home.bean.req.GetGameTicketSaleReq;
import com.tordarex.home.bean.resp.GetGameTicketSaleResp;

public class TicketStoreNetSrc extends AbstractNetSource<TicketStoreData, GetGameTicketSaleReq, GetGameTicketSaleResp> {
    private PageBean pageBean;

    public TicketStoreNetSrc() {
        this.pageBean = new PageBean();
    }

    @Override
    protected GetGameTicketSaleReq getRequest() {
        GetGameTicketSaleReq request = new GetGameTicketSaleReq();
        request.setGameCode(JoloAccoutUtil.getGameCode());
        // Unlike the other ticket requests, this one takes the user code from UserBean rather than
        // JoloAccoutUtil.
        request.setUsercode(UserBean.getUsercode());
        request.setSessionid(JoloAccoutUtil.getSessionId());
        Page page = PageBean.convertToNetPage(pageBean);
        int index = page.getPageIndex().intValue();
        // The request asks for the converted index plus one; for example, an index of 2 is sent as
        // 3.
        page.setPageIndex(index + 1);
        request.setPage(page);
        return request;
    }

    @Override
    protected Class<? extends BaseResp> getRespClass() {
        return GetGameTicketSaleResp.class;
    }

    @Override
    protected TicketStoreData parseResp(GetGameTicketSaleResp resp) {
        TicketStoreData data = new TicketStoreData();
        // With a null response, the returned data keeps its defaults and pageBean is not updated.
        if (resp != null) {
            pageBean.setPage(resp.getPage());
            data.GameTicket = resp.getGameTicketList();
            data.reponseCode = resp.getResponseCode();
            data.responseMsg = resp.getResponseMsg();
        }
        return data;
    }

    @Override
    public String getUrl() {
        return JoloHostUtils.getGisHost() + "/getgameticketsale";
    }

    public boolean hasMoreNext() {
        return pageBean.hasNext();
    }

    public void request() {
        pageBean.reset();
        doRequest();
    }

    public void requestMore() {
        doRequest();
    }
}
