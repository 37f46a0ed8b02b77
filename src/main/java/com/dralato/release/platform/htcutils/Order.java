package com.dralato.release.platform.htcutils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聚乐支付订单，toJsonOrder()的键与聚乐SDK(JoloPayJoloOrder)读取的一致
 */
public class Order {
    private static final String GAME_NAME = "game_name";
    private static final String GAME_CODE = "game_code";
    private static final String GAME_ORDER_ID = "game_order_id";
    private static final String PRODUCT_ID = "product_id";
    private static final String PRODUCT_NAME = "product_name";
    private static final String PRODUCT_DES = "product_des";
    private static final String AMOUNT = "amount";
    private static final String NOTIFY_URL = "notify_url";
    private static final String USER_CODE = "user_code";
    private static final String SESSION_ID = "session_id";
    private static final String ROLE_NAME = "role_name";
    private static final String ROLE_LEVEL = "role_level";
    private static final String AREA_SERVER = "area_server";
    private static final String VIP_LEVEL = "vip_level";
    private static final String ROLE_ID = "role_id";
    private static final String AREA_SERVER_ID = "area_server_id";

    private String amount; // 金额
    private String gameCode; // 游戏项目编号
    private String gameName; // 游戏项目名称
    private String gameOrderid; // 游戏订单号
    private String notifyUrl; //回调地址
    private String productDes; // 商品项目说明
    private String productID; // 商品项目编号
    private String productName; // 商品项目名称
    private String session; //会话标识
    private String usercode; //用户唯一标识
    private String role_name;
    private String role_level;
    private String area_server;
    private String vip_level;
    private String role_id;
    private String area_server_id;

    public String toJsonOrder() {
        JSONObject order = new JSONObject();
        try {
            order.put(GAME_NAME, gameName);
            order.put(GAME_CODE, gameCode);
            order.put(GAME_ORDER_ID, gameOrderid);
            order.put(PRODUCT_ID, productID);
            order.put(PRODUCT_NAME, productName);
            order.put(PRODUCT_DES, productDes);
            order.put(AMOUNT, amount);
            order.put(NOTIFY_URL, notifyUrl);
            order.put(USER_CODE, usercode);
            order.put(SESSION_ID, session);
            order.put(ROLE_NAME, role_name);
            order.put(ROLE_LEVEL, role_level);
            order.put(AREA_SERVER, area_server);
            order.put(VIP_LEVEL, vip_level);
            order.put(ROLE_ID, role_id);
            order.put(AREA_SERVER_ID, area_server_id);
            return order.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setGameOrderid(String gameOrderid) {
        this.gameOrderid = gameOrderid;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setProductDes(String productDes) {
        this.productDes = productDes;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public void setUsercode(String usercode) {
        this.usercode = usercode;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setRole_level(String role_level) {
        this.role_level = role_level;
    }

    public void setArea_server(String area_server) {
        this.area_server = area_server;
    }

    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setArea_server_id(String area_server_id) {
        this.area_server_id = area_server_id;
    }
}
