/*
 * Fetches game questions through one network source built on first use. getGameQuestion creates
 * the source and returns its boolean result. reloadGameQuestion and hasMoreData forward to that
 * same source, so they may be called only after getGameQuestion has run once.
 */
package com.tordarex.home.datamgr;

import com.pelterel.account.ui.datamgr.AbstractDataManager;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.tordarex.home.bean.GameQuestion;
import com.tordarex.home.net.GetGameQuestionNetSrc;

import java.util.ArrayList;

public class GetGameQuestionMgr extends AbstractDataManager {
    
    private GetGameQuestionNetSrc getGameQuestionNetSrc;
    
    public GetGameQuestionMgr(DataManagerCallBack callBack) {
        super(callBack);
    }
    
    public boolean getGameQuestion() {
        if (getGameQuestionNetSrc == null) {
            getGameQuestionNetSrc = new GetGameQuestionNetSrc();
            DataManagerListener listener = new DataManagerListener();
            getGameQuestionNetSrc.setListener(listener);
        }
        return getGameQuestionNetSrc.getGameQuestion();
    }
    
    /**
     * Hands the caller's list to the source unchanged.
     */
    public void reloadGameQuestion(ArrayList<GameQuestion> list) {
        getGameQuestionNetSrc.reloadGameQuestion(list);
    }
    
    public boolean hasMoreData() {
        return getGameQuestionNetSrc.hasMoreData();
    }
    
    protected void handleMessage(int what, int arg1, int arg2, Object obj) {
        
    }
}
