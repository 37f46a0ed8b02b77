/*
 * Pages through the user's own coupons on the GIS host's /getmycouponlist path, filtered by a
 * used-type value. request and requestMore store that value before calling doRequest. request
 * resets pageBean first, while requestMore continues from the page saved by the last parseResp.
 * hasMoreNext reports that saved page's hasNext.
 */
package com.tordarex.home.net;

import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.JoloHostUtils;
import com.pelterel.fd.codec.bean.BaseResp;
import com.tordarex.home.bean.CouponNumberData;
import com.tordarex.home.bean.Page;
import com.tordarex.home.bean.PageBean;
import com.tordarex.home.bean.req.GetMyCouponReq;
import com.tordarex.home.bean.resp.GetMyCouponResp;

/**
 *
 * 我的奖券
 *
 *
 */
public class MyTicketNetSrc extends
        AbstractNetSource<CouponNumberData, GetMyCouponReq, GetMyCouponResp> {

    /**
     * The default of 1 is sent only until request or requestMore stores another type.
     */
    private int couponUsedType = 1;

    @Override
    protected GetMyCouponReq getRequest() {
        GetMyCouponReq req = new GetMyCouponReq();
        req.setGameCode(JoloAccoutUtil.getGameCode());
        req.setUsercode(JoloAccoutUtil.getUserCode());
        req.setSessionid(JoloAccoutUtil.getSessionId());
        req.setCouponUsedType((short) couponUsedType);
        Page page = PageBean.convertToNetPage(pageBean);
        page.setPageIndex(page.getPageIndex() + 1);
        req.setPage(page);
        return req;
    }

    @Override
    protected Class<? extends BaseResp> getRespClass() {
        return GetMyCouponResp.class;
    }

    @Override
    protected CouponNumberData parseResp(GetMyCouponResp resp) {
        CouponNumberData data = new CouponNumberData();
        if (resp != null) {
            pageBean.setPage(resp.getPage());
            data.myCouponNumberList = resp.getUserCouponList();
            data.reponseCode = resp.getResponseCode();
            data.responseMsg = resp.getResponseMsg();
            // totalNumber is the item count from the same page object just stored in pageBean, and
            // it is set only when the response is non-null.
            data.totalNumber = resp.getPage().getPageItemCount();
        }
        return data;
    }

    @Override
    public String getUrl() {
        return JoloHostUtils.getGisHost() + "/getmycouponlist";
    }

    private PageBean pageBean = new PageBean();

    public boolean hasMoreNext() {
        return pageBean.hasNext();
    }

    public void request(int couponUsedType) {
        pageBean.reset();
        this.couponUsedType = couponUsedType;
        doRequest();
    }

    public void requestMore(int couponUsedType) {
        this.couponUsedType = couponUsedType;
        doRequest();
    }
}
