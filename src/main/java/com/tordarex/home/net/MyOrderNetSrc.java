/*
 * Pages through the user's order records on the pay host's getOrderRecord path, filtered by a
 * pay-result type. request(type) resets paging before fetching, and requestMore(type) continues
 * with the next page; both store the type that getRequest sends. hasMoreNext reads the page info
 * saved by parseResp.
 */
package com.tordarex.home.net;

import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.JoloHostUtils;
import com.pelterel.fd.codec.bean.BaseResp;
import com.tordarex.home.bean.OrderRecordData;
import com.tordarex.home.bean.Page;
import com.tordarex.home.bean.PageBean;
import com.tordarex.home.bean.req.GetOrderRecordReq;
import com.tordarex.home.bean.resp.GetOrderRecordResp;

/**
 *
 * “我的订单”列表获取
 *
 *
 */
public class MyOrderNetSrc extends
        AbstractNetSource<OrderRecordData, GetOrderRecordReq, GetOrderRecordResp> {

    /**
     * The default of 2 is sent only if getRequest runs before request or requestMore has stored a
     * type.
     */
    private int payResultType = 2;

    @Override
    protected GetOrderRecordReq getRequest() {
        GetOrderRecordReq req = new GetOrderRecordReq();
        req.setGameCode(JoloAccoutUtil.getGameCode());
        req.setUsercode(JoloAccoutUtil.getUserCode());
        req.setSessionid(JoloAccoutUtil.getSessionId());
        // The end time is the current clock at each call, so every page is asked for up to the
        // moment it is requested, not up to when paging began.
        req.setEndTime(System.currentTimeMillis());
        req.setPayResultType(payResultType);
        Page page = PageBean.convertToNetPage(pageBean);
        page.setPageIndex(page.getPageIndex() + 1);
        req.setPage(page);
        return req;
    }

    @Override
    protected Class<? extends BaseResp> getRespClass() {
        return GetOrderRecordResp.class;
    }

    @Override
    protected OrderRecordData parseResp(GetOrderRecordResp resp) {
        OrderRecordData data = new OrderRecordData();
        if (resp != null) {

            pageBean.setPage(resp.getPage());
            data.orderRecords = resp.getDirectOrderRecord();
        }
        return data;
    }

    @Override
    public String getUrl() {
        return JoloHostUtils.getPAYHost() + "getOrderRecord";
    }

    private PageBean pageBean = new PageBean();

    public boolean hasMoreNext() {
        return pageBean.hasNext();
    }

    public void request(int payResultType) {
        pageBean.reset();
        this.payResultType = payResultType;
        doRequest();
    }

    /**
     * A different type passed here changes the filter without resetting the page index, so the
     * next page for the new type follows the old type's index.
     */
    public void requestMore(int payResultType) {
        this.payResultType = payResultType;
        doRequest();
    }
}
