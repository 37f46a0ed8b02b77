/*
 * Submits a game question, made of its content, an image string and contact details, through a net
 * source that is created on the first submit and reused after that; handleMessage ignores any
 * replies.
 */
package com.tordarex.home.datamgr;

import com.pelterel.account.ui.datamgr.AbstractDataManager;
import com.pelterel.account.ui.datamgr.DataManagerCallBack;
import com.tordarex.home.net.SubmitGameQuestionNetSrc;

public class SubmitGameQuestionMgr extends AbstractDataManager {

    private SubmitGameQuestionNetSrc submitGameQuestionNetSrc;

    public static final int UPLOAD_PROTRAIT_FAILED = 0;
    public static final int UPLOAD_PROTRAIT_SUCCESS = 1;
    public static final int NO_UPLOAD = -1;

    private static final String UPLOAD_PIC_URL = "http://upload.example/userpicservice/questionupload.do";


    public interface UiCallBack {
        void onSuccess();

        void onFaile();
    }


    public SubmitGameQuestionMgr(DataManagerCallBack callBack) {
        super(callBack);
    }


    public void submitGameQuestion(String content, String questionImgs, String contact) {
        if (submitGameQuestionNetSrc == null) {
            submitGameQuestionNetSrc = new SubmitGameQuestionNetSrc();
            // Built only once, so repeated submits share one net source and one String-typed
            // listener.
            DataManagerListener listener = new DataManagerListener<String>();
            submitGameQuestionNetSrc.setListener(listener);
        }

        // The arguments go through exactly as given, with no checks in this class.
        submitGameQuestionNetSrc.submitGameQuestion(content, questionImgs, contact);
    }

    @Override
    protected void handleMessage(int what, int arg1, int arg2, Object obj) {

    }
}
