/*
 * Pages through the coupon list for the game code set through setGameCode, sent with the session
 * id to the GIS host's /getcouponlist path. request resets pageBean and then fetches. requestMore
 * fetches the page after the one last recorded. hasMoreNext reports pageBean.hasNext for the
 * latest response.
 */
package com.tordarex.home.net;

import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.JoloHostUtils;
import com.pelterel.fd.codec.bean.BaseResp;
import com.tordarex.home.bean.CouponListData;
import com.tordarex.home.bean.Page;
import com.tordarex.home.bean.PageBean;
import com.tordarex.home.bean.req.GetCouponReq;
import com.tordarex.home.bean.resp.GetCouponResp;

/**
 *
 * 奖券中心列表
 *
 *
 */
public class GetTicketCenterListNetSrc extends
		AbstractNetSource<CouponListData, GetCouponReq, GetCouponResp> {

	private String gameCode;

	@Override
	protected GetCouponReq getRequest() {
		GetCouponReq req = new GetCouponReq();
		req.setSessionid(JoloAccoutUtil.getSessionId());
		req.setGameCode(gameCode);
		Page page = PageBean.convertToNetPage(pageBean);
		// Always asks for one past the stored index, so right after a reset the sent index is the
		// reset value plus one.
		page.setPageIndex(page.getPageIndex() + 1);
		req.setPage(page);
		return req;
	}

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetCouponResp.class;
	}

	@Override
	protected CouponListData parseResp(GetCouponResp resp) {
		CouponListData data = new CouponListData();
		// With a null response the page state is left as it was and empty data is returned, so
		// hasMoreNext keeps its previous answer.
		if (resp != null) {

			pageBean.setPage(resp.getPage());

			data.Coupons = resp.getCouponList();
			data.reponseCode = resp.getResponseCode();
			data.responseMsg = resp.getResponseMsg();

		}
		return data;
	}

	@Override
	public String getUrl() {
		return JoloHostUtils.getGisHost() + "/getcouponlist";
	}

	private PageBean pageBean = new PageBean();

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
