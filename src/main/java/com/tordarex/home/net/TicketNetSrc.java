/*
 * Fetches the user's game tickets from the host's /getmygameticket endpoint, one page at a time.
 * request and requestMore store the ticket request type and call the inherited doRequest.
 * getRequest builds the request from account values and pageBean, and parseResp writes the
 * returned page back into pageBean. That shared pageBean lets requestMore continue from the last
 * response and is what hasMoreNext reports on.
 */
package com.tordarex.home.net;

import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.JoloHostUtils;
import com.pelterel.fd.codec.bean.BaseResp;
import com.tordarex.home.bean.Page;
import com.tordarex.home.bean.PageBean;
import com.tordarex.home.bean.TicketNumberData;
import com.tordarex.home.bean.req.GetMyGameTicketReq;
import com.tordarex.home.bean.resp.GetMyGameTicketResp;

public class TicketNetSrc extends AbstractNetSource<TicketNumberData, GetMyGameTicketReq, GetMyGameTicketResp> {
    private PageBean pageBean;
    private Byte reqType;
    private Byte ticketreqtype;
    public TicketNetSrc() {
        // The request type is fixed at 1; only the ticket request type changes per call.
        this.reqType = 1;
        this.pageBean = new PageBean();
    }

    @Override
    protected GetMyGameTicketReq getRequest() {
        GetMyGameTicketReq request = new GetMyGameTicketReq();
        request.setGameCode(JoloAccoutUtil.getGameCode());
        request.setUsercode(JoloAccoutUtil.getUserCode());
        request.setSessionid(JoloAccoutUtil.getSessionId());
        request.setTicketReqType(ticketreqtype);
        request.setReqType(reqType);
        Page page = PageBean.convertToNetPage(pageBean);
        int index = page.getPageIndex().intValue();
        // The converted page index is sent one higher, so an index of 0 goes out as 1.
        page.setPageIndex(index + 1);
        request.setPage(page);
        return request;
    }

    @Override
    protected Class<? extends BaseResp> getRespClass() {
        return GetMyGameTicketResp.class;
    }

    @Override
    protected TicketNumberData parseResp(GetMyGameTicketResp resp) {
        TicketNumberData data = new TicketNumberData();
        if (resp != null) {
            // The next getRequest and hasMoreNext read this page; a null response leaves pageBean
            // unchanged and returns data with default fields.
            pageBean.setPage(resp.getPage());
            data.gameTicketNumberList = resp.getGameTicketNumberList();
            data.reponseCode = resp.getResponseCode();
            data.responseMsg = resp.getResponseMsg();
            data.totalNumber = resp.getPage().getPageItemCount();
        }
        return data;
    }

    @Override
    public String getUrl() {
        return JoloHostUtils.getGisHost() + "/getmygameticket";
    }


    public boolean hasMoreNext() {
        return pageBean.hasNext();
    }

    public void request(Byte ticketreqtype) {
        // Resetting first restarts from the beginning, while requestMore keeps the stored page.
        pageBean.reset();
        this.ticketreqtype = ticketreqtype;
        doRequest();
    }

    public void requestMore(Byte ticketreqtype) {
        this.ticketreqtype = ticketreqtype;
        doRequest();
    }

}
