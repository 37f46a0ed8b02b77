/*
 * Fetches order details for a pending payment. request(order) stores the order and then calls the
 * inherited doRequest. getRequest copies the game code, user agent, user code, session id and
 * amount from that order into a GetOrderDetailsReq for the pay host's getOrderDetail path.
 * parseResp copies the coupon and order-detail fields back into a JolopayOrderBean.
 */
package com.tordarex.home.net;

import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.util.JoloHostUtils;
import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.jolopay.bean.GetOrderDetailsReq;
import com.pelterel.jolopay.bean.GetOrderDetailsResp;
import com.pelterel.jolopay.units.JolopayOrderBean;
import com.pelterel.jolopay.units.OrderBean;

public class GetGoodsDataNetSrc extends AbstractNetSource<JolopayOrderBean, GetOrderDetailsReq, GetOrderDetailsResp> {
	/**
	 * Set only by request, and getRequest reads its fields, so it must be non-null before
	 * doRequest runs.
	 */
	private OrderBean order;

	@Override
	protected GetOrderDetailsReq getRequest() {
		GetOrderDetailsReq req = new GetOrderDetailsReq();
		req.setGameCode(order.gamecode);
		req.setUserAgent(order.ua);
		req.setUsercode(order.usercode);
		req.setSessionid(order.sessionid);
		req.setAmount(order.amount);
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetOrderDetailsResp.class;
	}

	@Override
	protected JolopayOrderBean parseResp(GetOrderDetailsResp resp) {
		JolopayOrderBean bean = new JolopayOrderBean();
		// A null response still yields an empty bean rather than null, so callers always get an
		// object, with the coupon fields left unset.
		if (resp != null) {
			bean.couponsAvailable = resp.getCouponsAvailable();
			bean.couponNumber = resp.getCouponNumber();
			bean.orderDetails = resp.getOrderDetails();
			bean.myCouponNumberList = resp.getUserCouponList();
			bean.defaultCouponAmount = resp.getDefaultCouponAmount();
			bean.usableCouponQuantity = resp.getUsableCouponQuantity();

		}
		return bean;

	}

	@Override
	public String getUrl() {
		return JoloHostUtils.getPAYHost() + "getOrderDetail";
	}

	public void request(OrderBean order) {
		this.order = order;
		doRequest();

	}

}
