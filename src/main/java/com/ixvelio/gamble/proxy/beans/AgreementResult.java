package com.ixvelio.gamble.proxy.beans;

/**
 * 用户协议/隐私政策内容
 */
public class AgreementResult extends ResponseBean {
    private String content;

    public String getContent() {
        return content;
    }
}
