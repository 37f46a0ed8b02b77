/*
 * Loads the current user's game questions one page at a time, with a 2000 ms throttle on starting
 * requests. pageBean stores the server's last page, and getRequest asks for the following one.
 * getGameQuestion and reloadGameQuestion start a request only while contralConcurrent is true;
 * each then clears it and posts a Runnable that sets it back after 2000 ms. reloadGameQuestion
 * also resets paging and empties the caller's list.
 */
package com.tordarex.home.net;

import android.os.Handler;

import com.pelterel.account.net.AbstractNetSource;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.JoloHostUtils;
import com.pelterel.fd.codec.bean.BaseResp;
import com.tordarex.home.bean.GameQuestion;
import com.tordarex.home.bean.GameQuestionData;
import com.tordarex.home.bean.Page;
import com.tordarex.home.bean.PageBean;
import com.tordarex.home.bean.req.GetGameQuestionReq;
import com.tordarex.home.bean.resp.GetGameQuestionResp;

import java.util.ArrayList;

public class GetGameQuestionNetSrc extends
        AbstractNetSource<GameQuestionData, GetGameQuestionReq, GetGameQuestionResp> {

    private PageBean pageBean = null;
    /**
     * While false, new requests are refused. The posted Runnable reopens it after 2000 ms whether
     * or not the reply has arrived.
     */
    private boolean contralConcurrent = true;
    private Handler mHandler;

    public GetGameQuestionNetSrc() {
        super();
        // Handler() binds to the Looper of the constructing thread, so this source must be created
        // on a thread with a Looper, and the flag reset runs on that thread.
        mHandler = new Handler();
        pageBean = new PageBean();
    }

    @Override
    protected GetGameQuestionReq getRequest() {
        GetGameQuestionReq req = new GetGameQuestionReq();
        req.setGameCode(JoloAccoutUtil.getGameCode());
        req.setUsercode(JoloAccoutUtil.getUserCode());
        req.setSessionid(JoloAccoutUtil.getSessionId());
        Page page = PageBean.convertToNetPage(pageBean);
        // The index is one past the stored page, so stored page 0 asks for 1 and stored page 4
        // asks for 5.
        page.setPageIndex(page.getPageIndex() + 1);
        req.setPage(page);
        return req;
    }

    @Override
    protected Class<? extends BaseResp> getRespClass() {
        return GetGameQuestionResp.class;
    }

    @Override
    protected GameQuestionData parseResp(GetGameQuestionResp resp) {
        GameQuestionData data = new GameQuestionData();
        // Paging state is overwritten with whatever page the server returns, and the question list
        // is passed on without copying or null checks.
        pageBean.setPage(resp.getPage());
        data.items = resp.getGameQuestionList();
        return data;
    }

    @Override
    public String getUrl() {
        return JoloHostUtils.getGisHost() + "/getgamequestion";
    }

    public boolean getGameQuestion() {
        // Returns true only when a request was started. A second call within 2000 ms of the last
        // accepted one returns false and sends nothing.
        if (contralConcurrent) {
            contralConcurrent = false;
            doRequest();
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    contralConcurrent = true;
                }
            }, 2000);
            return true;
        }
        return false;
    }

    /**
     * When the throttle is closed the call is ignored silently: paging is not reset and the
     * caller's list is not cleared.
     */
    public void reloadGameQuestion(ArrayList<GameQuestion> gameQuestions) {
        if (contralConcurrent) {
            contralConcurrent = false;
            pageBean = new PageBean();
            doRequest();
            // The caller's list is cleared right after the request starts, so the reply refills it
            // from the first page instead of appending to old items.
            gameQuestions.clear();
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    contralConcurrent = true;

                }
            }, 2000);
        }

    }

    /**
     * Reads the page stored by the last parseResp; after a reload and before its reply arrives, it
     * reflects the fresh PageBean.
     */
    public boolean hasMoreData() {
        return pageBean.hasNext();
    }

}
