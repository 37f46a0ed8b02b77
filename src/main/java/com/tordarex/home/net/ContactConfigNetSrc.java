/*
 * Fetches the contact configuration for the current game code from the /getcontactconfig path on
 * the GIS host. AbstractNetSource builds the request with getRequest, decodes the reply as
 * getRespClass and converts it with parseResp. request() starts this through doRequest.
 */
package com.tordarex.home.net;

import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.JoloHostUtils;
import com.pelterel.fd.codec.bean.BaseResp;
import com.tordarex.home.bean.ContactConfig;
import com.tordarex.home.bean.req.GetContactConfigReq;
import com.tordarex.home.bean.resp.GetContactConfigResp;

public class ContactConfigNetSrc extends
        AbstractNetSource<ContactConfig, GetContactConfigReq, GetContactConfigResp> {

    @Override
    protected GetContactConfigReq getRequest() {
        GetContactConfigReq request = new GetContactConfigReq();
        request.setGameCode(JoloAccoutUtil.getGameCode());
        return request;
    }

    @Override
    protected Class<? extends BaseResp> getRespClass() {
        return GetContactConfigResp.class;
    }

    @Override
    protected ContactConfig parseResp(GetContactConfigResp resp) {
        // The new ContactConfig is replaced on the next line, so the result is exactly the object
        // the response holds, which may be null.
        ContactConfig config = new ContactConfig();
        config = resp.getContactConfig();
        return config;
    }

    @Override
    public String getUrl() {
        return JoloHostUtils.getGisHost() + "/getcontactconfig";
    }
    
    public void request(){
        doRequest();
    }

}
