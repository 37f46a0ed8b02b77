/*
 * Fetches the SDK force-update configuration for the current game code from the
 * /getsdkforceupdateconfig path on the GIS host. AbstractNetSource builds the request with
 * getRequest, decodes the reply as getRespClass and converts it with parseResp; request() starts
 * the exchange.
 */
package com.tordarex.home.net;

import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.JoloHostUtils;
import com.pelterel.fd.codec.bean.BaseResp;
import com.tordarex.home.bean.SdkForceUpdateConfig;
import com.tordarex.home.bean.req.GetSdkForceUpdateConfigReq;
import com.tordarex.home.bean.resp.GetSdkForceUpdateConfigResp;

public class GameUpdateNetSrc extends
        AbstractNetSource<SdkForceUpdateConfig, GetSdkForceUpdateConfigReq, GetSdkForceUpdateConfigResp> {

    @Override
    protected GetSdkForceUpdateConfigReq getRequest() {
        GetSdkForceUpdateConfigReq req = new GetSdkForceUpdateConfigReq();
        // Only the game code is sent; unlike the gift and question sources, no session id goes
        // with it.
        req.setGameCode(JoloAccoutUtil.getGameCode());
        return req;
    }

    @Override
    protected Class<? extends BaseResp> getRespClass() {
        return GetSdkForceUpdateConfigResp.class;
    }

    @Override
    protected SdkForceUpdateConfig parseResp(GetSdkForceUpdateConfigResp resp) {
        // The fresh instance is overwritten at once, so callers get the response's own object,
        // which may be null.
        SdkForceUpdateConfig config = new SdkForceUpdateConfig();
        config = resp.getSdkForceUpdateConfig();
        return config;
    }

    @Override
    public String getUrl() {
        return JoloHostUtils.getGisHost() + "/getsdkforceupdateconfig";
    }

    public void request() {
        doRequest();
    }

}
