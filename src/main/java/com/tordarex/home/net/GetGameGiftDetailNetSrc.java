/*
 * Fetches the detail of one game gift by its code. getGameGiftDetail stores the code in a field
 * and then calls doRequest. getRequest reads that field together with the game code and session
 * id. parseResp wraps the returned GameGift in a GameGiftBean.
 */
package com.tordarex.home.net;

import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.JoloHostUtils;
import com.pelterel.fd.codec.bean.BaseResp;
import com.tordarex.home.bean.GameGift;
import com.tordarex.home.bean.GameGiftBean;
import com.tordarex.home.bean.GetGameGiftDetailData;
import com.tordarex.home.bean.req.GetGameGiftDetailReq;
import com.tordarex.home.bean.resp.GetGameGiftDetailResp;

public class GetGameGiftDetailNetSrc extends AbstractNetSource<GetGameGiftDetailData, GetGameGiftDetailReq, GetGameGiftDetailResp>{

    /**
     * Set only by getGameGiftDetail; a request started any other way sends whatever code was
     * stored last, or null.
     */
    private String gameGiftCode;
    @Override
    protected GetGameGiftDetailReq getRequest() {
        GetGameGiftDetailReq req = new GetGameGiftDetailReq();
        req.setGameCode(JoloAccoutUtil.getGameCode());
        req.setSessionid(JoloAccoutUtil.getSessionId());
        req.setGameGiftCode(gameGiftCode);
        return req;
    }

    @Override
    protected Class<? extends BaseResp> getRespClass() {
        return GetGameGiftDetailResp.class;
    }

    @Override
    protected GetGameGiftDetailData parseResp(GetGameGiftDetailResp resp) {
        GetGameGiftDetailData data = new GetGameGiftDetailData();
        GameGift gameGift = resp.getGameGift();
        // Each call builds a new bean from the response's GameGift rather than reusing an earlier
        // one.
        data.gameGift = new GameGiftBean(gameGift);
        return data;
    }

    @Override
    public String getUrl() {
        return JoloHostUtils.getGisHost() + "/getgamegiftdetail";
    }
    
    public void getGameGiftDetail(String gifcode){
        this.gameGiftCode = gifcode;
        doRequest();
    }

}
