/*
 * Loads the current user's game gifts page by page, with the gift request type chosen per call.
 * getMyGameGiftList asks for the page after the one last recorded in pageBean. reloadMyGifts swaps
 * in a fresh PageBean, flags isReloadData so that page 1 is requested, and empties the caller's
 * list. Both entry points share contralConcurrent, which a Handler sets back 2000 ms after a
 * request, so calls inside that window return false and send nothing.
 */
package com.tordarex.home.net;

import android.os.Handler;

import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.JoloHostUtils;
import com.pelterel.fd.codec.bean.BaseResp;
import com.tordarex.home.bean.GameGift;
import com.tordarex.home.bean.GetMyGameGiftListData;
import com.tordarex.home.bean.Page;
import com.tordarex.home.bean.PageBean;
import com.tordarex.home.bean.req.GetMyGameGiftListReq;
import com.tordarex.home.bean.resp.GetMyGameGiftListResp;

import java.util.List;

/**
 * 商家已经发放的礼物
 * 
 */
public class GetMyGameGiftListNetSrc extends
		AbstractNetSource<GetMyGameGiftListData, GetMyGameGiftListReq, GetMyGameGiftListResp> {

	private Byte gameGiftReqType;
	/**
	 * Consumed once: getRequest clears it after forcing page 1, so the next call goes back to
	 * incrementing the stored index.
	 */
	private boolean isReloadData = false;//下拉重新加载数据

	/**
	 * Created with no Looper argument, so the reset runnables run on the Looper of the thread that
	 * constructs this object.
	 */
	private Handler mHandler = new Handler();

	private boolean contralConcurrent = true;//2秒内不重复发起请求

	@Override
	protected GetMyGameGiftListReq getRequest() {
		GetMyGameGiftListReq req = new GetMyGameGiftListReq();
		req.setGameCode(JoloAccoutUtil.getGameCode());
		req.setGameGiftReqType(gameGiftReqType);
		req.setSessionid(JoloAccoutUtil.getSessionId());
		// Example: if the last response recorded page index 2, a normal call sends 3, while a
		// reload sends 1 whatever index is stored.
		Page page = PageBean.convertToNetPage(pageBean);
		if (isReloadData) {
			page.setPageIndex(1);
			isReloadData = false;
		} else {
			page.setPageIndex(page.getPageIndex() + 1);
		}
		req.setPage(page);
		return req;
	}

	@Override
	protected Class<? extends BaseResp> getRespClass() {
		return GetMyGameGiftListResp.class;
	}

	@Override
	protected GetMyGameGiftListData parseResp(
			GetMyGameGiftListResp resp) {
		GetMyGameGiftListData data = new GetMyGameGiftListData();
		data.myGameGiftList = resp.getGameGiftList();
		// Saves the server's page info, which the next getRequest and hasMoreData both work from.
		pageBean.setPage(resp.getPage());
		return data;
	}

	@Override
	public String getUrl() {
		return JoloHostUtils.getGisHost() + "/getmygamegiftlist";
	}

	private PageBean pageBean = new PageBean();

	/**
	 * Returns true when a request was sent and false when another was sent less than 2000 ms
	 * earlier.
	 */
	public boolean getMyGameGiftList(Byte getMyGameGiftList) {
		if (contralConcurrent) {
			contralConcurrent = false;
			this.gameGiftReqType = getMyGameGiftList;
			doRequest();
			mHandler.postDelayed(new Runnable() {


				@Override
				public void run() {
					contralConcurrent = true;
				}
			}, 2000);

			return true;
		} else {
			return false;
		}
	}

	public boolean reloadMyGifts(Byte gameGiftReqType,List<GameGift>	giftlists ) {
		if (contralConcurrent) {
			contralConcurrent = false;
			isReloadData = true;
			this.gameGiftReqType = gameGiftReqType;
			pageBean = new PageBean();
			doRequest();
			giftlists	.clear();

			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					contralConcurrent = true;
				}
			}, 2000);

			return true;
		} else {
			return false;
		}
	}

	public boolean hasMoreData(){
		return pageBean.hasNext();
	}
}
