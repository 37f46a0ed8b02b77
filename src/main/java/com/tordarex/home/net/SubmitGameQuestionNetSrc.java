/*
 * Submits a player's question about the game. submitGameQuestion stores the content, image string
 * and contact and then calls doRequest. getRequest sends them with the current session id, game
 * code and user code to the GIS host's /submitgamequestion path. parseResp ignores the response
 * and returns an empty AbstractNetData.
 */
package com.tordarex.home.net;

import com.pelterel.account.net.AbstractNetData;
import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.JoloHostUtils;
import com.pelterel.fd.codec.bean.BaseResp;
import com.tordarex.home.bean.req.SubmitGameQuestionReq;
import com.tordarex.home.bean.resp.SubmitGameQuestionResp;

public class SubmitGameQuestionNetSrc extends
        AbstractNetSource<AbstractNetData, SubmitGameQuestionReq, SubmitGameQuestionResp> {
    private String questionContent;
    private String userContact;
    private String questionImgs;

    @Override
    protected SubmitGameQuestionReq getRequest() {
        SubmitGameQuestionReq req = new SubmitGameQuestionReq();

        req.setSessionid(JoloAccoutUtil.getSessionId());
        req.setGameCode(JoloAccoutUtil.getGameCode());
        req.setUsercode(JoloAccoutUtil.getUserCode());
        req.setQuestionImgs(questionImgs);
        req.setQuestionContent(questionContent);
        req.setUserContact(userContact);
        return req;
    }

    @Override
    protected Class<? extends BaseResp> getRespClass() {
        return SubmitGameQuestionResp.class;
    }

    @Override
    protected AbstractNetData parseResp(SubmitGameQuestionResp resp) {
        // No field of the response is copied, so the parsed data carries no response code or
        // message.
        AbstractNetData data = new AbstractNetData();
        return data;
    }

    @Override
    public String getUrl() {
        return JoloHostUtils.getGisHost() + "/submitgamequestion";
    }

    /**
     * The parameter order is content, images, contact, which differs from the field order; each
     * call overwrites all three fields before sending.
     */
    public void submitGameQuestion(String questionContent, String questionImgs, String userContact) {
        this.questionContent = questionContent;
        this.userContact = userContact;
        this.questionImgs = questionImgs;
        doRequest();
    }
}
