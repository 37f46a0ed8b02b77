/*
 * Requests the goods of one game gift. getGameGiftGoods stores the gift code and starts doRequest,
 * and getRequest sends that code with the session id. parseResp puts the returned GameGift into a
 * GetGameGiftGoodsData, typed as AbstractNetData for callers.
 */
package com.tordarex.home.net;

import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.JoloHostUtils;
import com.pelterel.fd.codec.bean.BaseResp;
import com.tordarex.home.bean.GetGameGiftGoodsData;
import com.tordarex.home.bean.req.GetGameGiftGoodsReq;
import com.tordarex.home.bean.resp.GetGameGiftGoodsResp;

public class GetGameGiftGoodsNetSrc extends AbstractNetSource<AbstractNetData, GetGameGiftGoodsReq ,GetGameGiftGoodsResp >{

    private String gameGiftCode;

    @Override
    protected GetGameGiftGoodsReq getRequest() {
        // This request carries no game code, only the gift code and session id.
        GetGameGiftGoodsReq req = new GetGameGiftGoodsReq();
        req.setGameGiftCode(gameGiftCode);
        req.setSessionid(JoloAccoutUtil.getSessionId());
        return req;
    }

    @Override
    protected Class<? extends BaseResp> getRespClass() {
        return GetGameGiftGoodsResp.class;
    }

    @Override
    protected AbstractNetData parseResp(GetGameGiftGoodsResp resp) {
        GetGameGiftGoodsData data  = new GetGameGiftGoodsData();
        // The raw GameGift is stored as is; unlike the detail source, it is not wrapped in a
        // GameGiftBean.
        data.gameGift = resp.getGameGift();
        return data;
    }

    @Override
    public String getUrl() {
		return JoloHostUtils.getGisHost() + "/getgamegiftgoods";
    }
    
    public void getGameGiftGoods(String gifcode){
        this.gameGiftCode = gifcode;
        doRequest();
    }

}
