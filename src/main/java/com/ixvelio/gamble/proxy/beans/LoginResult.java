package com.ixvelio.gamble.proxy.beans;

/**
 * 登录验证结果
 */
public class LoginResult extends ResponseBean {
    private String user_id;
    private InitNotice init_notice;

    public String getUser_id() {
        return user_id;
    }

    public InitNotice getInit_notice() {
        return init_notice;
    }

    /**
     * 登录公告: 内容、客服二维码、微信链接、按等级再次弹出的等级列表([{"lv":n}])
     */
    public static class InitNotice {
        private String content;
        private String wx_ewm;
        private String wx_url;
        private String data;

        public String getContent() {
            return content;
        }

        public String getWx_ewm() {
            return wx_ewm;
        }

        public String getWx_url() {
            return wx_url;
        }

        public String getData() {
            return data;
        }
    }
}
