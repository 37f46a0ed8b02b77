/*
 * Loads the gift list for the current game one page at a time. pageBean holds the last page the
 * server reported, and getRequest always asks for the page after it. parseResp wraps each GameGift
 * in a GameGiftBean and updates pageBean from the response. reloadGifts swaps in a fresh PageBean
 * before requesting, so paging starts over, and hasNextPage reads pageBean.
 */
package com.tordarex.home.net;

import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.JoloHostUtils;
import com.pelterel.fd.codec.bean.BaseResp;
import com.tordarex.home.bean.GameGift;
import com.tordarex.home.bean.GameGiftBean;
import com.tordarex.home.bean.GetGameGiftListData;
import com.tordarex.home.bean.Page;
import com.tordarex.home.bean.PageBean;
import com.tordarex.home.bean.req.GetGameGiftListReq;
import com.tordarex.home.bean.resp.GetGameGiftListResp;

import java.util.ArrayList;

public class GetGameGiftListNetSrc extends AbstractNetSource<GetGameGiftListData, GetGameGiftListReq, GetGameGiftListResp>{
    
    /**
     * Paging state shared by getRequest, parseResp and hasNextPage; it is replaced, not reset in
     * place, by reloadGifts.
     */
    private PageBean pageBean = null;
    
    public GetGameGiftListNetSrc(){
        super();        
        pageBean = new PageBean();
    }
    
    public boolean hasNextPage(){
        return pageBean.hasNext();
    }

    @Override
    protected GetGameGiftListReq getRequest() {
        GetGameGiftListReq req = new GetGameGiftListReq();
        req.setGameCode(JoloAccoutUtil.getGameCode());
        req.setSessionid(JoloAccoutUtil.getSessionId());
        Page page = PageBean.convertToNetPage(pageBean);
        // The requested index is one past the stored one, so after the server reports page 2 the
        // next request asks for page 3.
        page.setPageIndex( pageBean.pageIndex+ 1);
        req.setPage(page);
        return req;
    }

    @Override
    protected Class<? extends BaseResp> getRespClass() {
        return GetGameGiftListResp.class;
    }

    @Override
    protected GetGameGiftListData parseResp(GetGameGiftListResp resp) {
        GetGameGiftListData data = new GetGameGiftListData();
        ArrayList<GameGift> listGameGiftResp =  resp.getGameGiftList();
        ArrayList<GameGiftBean> t = new ArrayList<GameGiftBean>();
        // A null or empty list from the server yields an empty listGameGift, never null.
        if(listGameGiftResp !=null && listGameGiftResp.size() > 0){
            for(GameGift gamegiftBean : listGameGiftResp){
                t.add(new GameGiftBean(gamegiftBean));
            }
        }
        data.listGameGift = t;
        Page page = resp.getPage();
        // Without a page in the reply, pageBean keeps its old value, so the next request asks for
        // the same index again.
        if(page != null){
            pageBean.setPage(page);
        }
        return data;
    }

    @Override
    public String getUrl() {
        return JoloHostUtils.getGisHost() + "/getgamegiftlist";
    }
    
    /**
     * Replacing pageBean before doRequest makes getRequest compute its index from a fresh
     * PageBean, so the reload starts from the first page.
     */
    public void reloadGifts(){
        pageBean = new PageBean();
        doRequest();
    }

}
