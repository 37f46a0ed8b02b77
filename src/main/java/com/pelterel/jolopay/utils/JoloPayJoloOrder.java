/*
 * Holds one payment order as ten string fields and moves it between forms. The ten-argument
 * constructor fills it, toJsonOrder turns it into a JSON string under the keys below, the string
 * constructor reads that JSON back, and writeToParcel with the Parcel constructor carries it
 * between Android components. Getters expose seven of the fields and setAmount is the only setter,
 * so an order is otherwise fixed once it is built.
 */
package com.pelterel.jolopay.utils;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class JoloPayJoloOrder implements Parcelable {
    /**
     * These key names are shared by toJsonOrder and the JSON constructor, so renaming one changes
     * the format in both directions.
     */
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

    private String m_game_name; // 游戏项目名称
    private String m_game_code; // 游戏项目编号
    private String m_game_order_id; // 游戏订单号
    private String m_product_id; // 商品项目编号
    private String m_product_name; // 商品项目名称
    private String m_product_des; // 商品项目说明
    /**
     * The amount is kept as a string, so this class never checks or rounds it as a number.
     */
    private String m_amount; // 金额
    private String m_notify_url; //回调地址
    private String m_user_code; //用户唯一标识
    private String m_session_id; //会话标识

    public JoloPayJoloOrder() {
        super();
    }

    public JoloPayJoloOrder(String game_name,String game_code, String game_order_id, String product_id,
                              String product_name, String product_des, String amount, String notify_url,String user_code,String session_id) {
        this.m_game_name = game_name;
        this.m_game_code = game_code;
        this.m_game_order_id = game_order_id;
        this.m_product_id = product_id;
        this.m_product_name = product_name;
        this.m_product_des = product_des;
        this.m_amount = amount;
        this.m_notify_url = notify_url;
        this.m_user_code = user_code;
        this.m_session_id = session_id;
    }


    /**
     * Android's JSONObject drops a key when put is given null, so unset fields are left out of the
     * output rather than written as null. On JSONException the stack trace is printed and null is
     * returned, so callers must handle a null result.
     */
    public String toJsonOrder() {
        JSONObject jolo_order_json = new JSONObject();
        try {
            jolo_order_json.put(GAME_NAME, this.m_game_name);
            jolo_order_json.put(GAME_CODE, this.m_game_code);
            jolo_order_json.put(GAME_ORDER_ID, this.m_game_order_id);
            jolo_order_json.put(PRODUCT_ID, this.m_product_id);
            jolo_order_json.put(PRODUCT_NAME, this.m_product_name);
            jolo_order_json.put(PRODUCT_DES, this.m_product_des);
            jolo_order_json.put(AMOUNT, this.m_amount);
            jolo_order_json.put(NOTIFY_URL, this.m_notify_url);
            jolo_order_json.put(USER_CODE, this.m_user_code);
            jolo_order_json.put(SESSION_ID, this.m_session_id);
            return jolo_order_json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A missing key leaves its field null, and a non-string value becomes its text form; for
     * example, "amount": 10 gives "10". If the text is not valid JSON, the exception is printed
     * and every field stays null, so a bad string still produces an object instead of an error.
     * Fields are looked up by key, so the order of the reads does not matter.
     */
    public JoloPayJoloOrder(String game_order) {
        try {
            JSONObject jolo_order_json = new JSONObject(game_order);
            this.m_game_name = jolo_order_json.optString(GAME_NAME, null);
            this.m_game_order_id = jolo_order_json.optString(GAME_ORDER_ID, null);
            this.m_product_id = jolo_order_json.optString(PRODUCT_ID, null);
            this.m_product_name = jolo_order_json.optString(PRODUCT_NAME, null);
            this.m_product_des = jolo_order_json.optString(PRODUCT_DES, null);
            this.m_amount = jolo_order_json.optString(AMOUNT, null);
            this.m_notify_url = jolo_order_json.optString(NOTIFY_URL, null);
            this.m_user_code = jolo_order_json.optString(USER_CODE, null);
            this.m_session_id = jolo_order_json.optString(SESSION_ID, null);
            this.m_game_code = jolo_order_json.optString(GAME_CODE, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getUsercode(){
        return this.m_user_code;
    }
    public String getSessionid(){
        return this.m_session_id;
    }
    public String getGameCode(){
        return this.m_game_code;
    }
    public String getGameName(){return this.m_game_name;}
    public String getProductName(){return this.m_product_name;}
    public String getAmount(){
        return this.m_amount;
    }
    public String getOrderID(){
        return this.m_game_order_id;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors, only strings.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel data is positional, so this write order must match the read order in the Parcel
        // constructor exactly. Swapping two lines here would swap those two values on the
        // receiving side.
        dest.writeString(m_game_name);
        dest.writeString(m_game_code);
        dest.writeString(m_game_order_id);
        dest.writeString(m_product_id);
        dest.writeString(m_product_name);
        dest.writeString(m_product_des);
        dest.writeString(m_amount);
        dest.writeString(m_notify_url);
        dest.writeString(m_user_code);
        dest.writeString(m_session_id);
    }

    /**
     * Android finds this static field by the name CREATOR when it rebuilds orders from a Parcel,
     * including arrays through newArray.
     */
    public static final Creator<JoloPayJoloOrder> CREATOR = new Creator<JoloPayJoloOrder>() {
        public JoloPayJoloOrder[] newArray(int size) {
            return new JoloPayJoloOrder[size];
        }

        @Override
        public JoloPayJoloOrder createFromParcel(Parcel source) {
            return new JoloPayJoloOrder(source);
        }
    };

    /**
     * Reads the ten strings in the same sequence that writeToParcel wrote them, and null strings
     * come back as null.
     */
    protected JoloPayJoloOrder(Parcel in) {
        this.m_game_name = in.readString();
        this.m_game_code = in.readString();
        this.m_game_order_id = in.readString();
        this.m_product_id = in.readString();
        this.m_product_name = in.readString();
        this.m_product_des = in.readString();
        this.m_amount = in.readString();
        this.m_notify_url = in.readString();
        this.m_user_code = in.readString();
        this.m_session_id = in.readString();
    }

    /**
     * Changes only the amount. Any JSON string or parcel already made from this order keeps the
     * old value.
     */
    public void setAmount(String amount){
        this.m_amount = amount;
    }

}
