package com.ixvelio.gamble.proxy.beans;

public class InitResult extends ResponseBean {
    //SDK 配置
    private InitNotice init_notice;
    private boolean isBan;
    private int is_debug;
    private String init_game_update;
    private String init_game_update_version;
    private String init_game_update_content;
    private String h5_url;
    private String is_red_packet;

    @Override
    public String toString() {
        return "InitResult: {" +
                " init_notice = " + init_notice +
                " ," + "isBan = " + isBan +
                " ," + "is_debug = " + is_debug +
                " ," + "init_game_update = " + init_game_update +
                " ," + "init_game_update_version = " + init_game_update_version +
                " ," + "init_game_update_content = " + init_game_update_content +
                " ," + "h5_url = " + h5_url +
                " ," + "is_red_packet = " + is_red_packet +
                " }";
    }

    public InitNotice getInit_notice() {
        return init_notice;
    }

    public void setInit_notice(InitNotice init_notice) {
        this.init_notice = init_notice;
    }

    public boolean isBan() {
        return isBan;
    }

    public void setBan(boolean ban) {
        isBan = ban;
    }

    public int getIs_debug() {
        return is_debug;
    }

    public void setIs_debug(int is_debug) {
        this.is_debug = is_debug;
    }

    public void setInit_game_update(String init_game_update) {
        this.init_game_update = init_game_update;
    }

    public String getInit_game_update() {
        return init_game_update;
    }

    public void setInit_game_update_version(String init_game_update_version) {
        this.init_game_update_version = init_game_update_version;
    }

    public String getInit_game_update_version() {
        return init_game_update_version;
    }

    public void setInit_game_update_content(String init_game_update_content) {
        this.init_game_update_content = init_game_update_content;
    }

    public String getInit_game_update_content() {
        return init_game_update_content;
    }

    public String getH5_url() {
        return h5_url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public String getIs_red_packet() {
        return is_red_packet;
    }

    public void setIs_red_packet(String is_red_packet) {
        this.is_red_packet = is_red_packet;
    }

    public class InitNotice {
        private String content;
        private String title;

        @Override
        public String toString() {
            return "InitNotice{" +
                    "content='" + content + '\'' +
                    ", title='" + title + '\'' +
                    '}';
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
