/*
 * Fetches the Gbao pay setting for the current game code from the /getgbaopayconfig path on the
 * GIS host. AbstractNetSource builds the request with getRequest, decodes the reply as
 * getRespClass and converts it with parseResp, which copies a single value into a GbaoPayConfig.
 */
package com.tordarex.home.net;

import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.JoloHostUtils;
import com.pelterel.fd.codec.bean.BaseResp;
import com.tordarex.home.bean.GbaoPayConfig;
import com.tordarex.home.bean.req.GetGbaoPayConfigReq;
import com.tordarex.home.bean.resp.GetGbaoPayConfigResp;

public class GbaoPayConfigNetSrc extends
        AbstractNetSource<GbaoPayConfig, GetGbaoPayConfigReq, GetGbaoPayConfigResp> {

    @Override
    protected GetGbaoPayConfigReq getRequest() {
        GetGbaoPayConfigReq req = new GetGbaoPayConfigReq();
        req.setGameCode(JoloAccoutUtil.getGameCode());
        return req;
    }

    @Override
    protected Class<? extends BaseResp> getRespClass() {
        return GetGbaoPayConfigResp.class;
    }

    @Override
    protected GbaoPayConfig parseResp(GetGbaoPayConfigResp resp) {
        GbaoPayConfig payConfig = new GbaoPayConfig();
        // byteValue keeps only the low 8 bits of a wider value, so 300 would become 44. A null
        // value here throws NullPointerException.
        payConfig.gbaoPayConfig = resp.getGbaoPayConfig().byteValue();
        return payConfig;
    }

    @Override
    public String getUrl() {
        return JoloHostUtils.getGisHost() + "/getgbaopayconfig";
    }
    
    public void request(){
        doRequest();
    }

}
