/*
 * Holds, in one process-wide instance, the state the SDK shares between calls: the current
 * Activity and Context, game setup data, the logged-in user, the current order and the host's
 * callback listener. Values are stored by plain setters and read back as is. Nothing here clears
 * them, so each getter returns null until its setter has run. getNetWrokType reads the Context
 * stored here to classify the active connection.
 */
package com.fenterex.lib;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.fenterex.UserInfo;
import com.fenterex.lib.core.LSCore;
import com.fenterex.lib.model.init.GameData;
import com.fenterex.lib.model.order.LSOrder;

import java.util.HashMap;

import org.json.JSONObject;

public class CoreData {

    private Activity activity;
    private GameData gameData;
    private UserInfo user;
    private LSOrder order;
    private Context context;
    private LSListener listener;



    /**
     * The instance is created eagerly when the class loads, and the private constructor keeps it
     * the only one.
     */
    private static CoreData ourInstance = new CoreData();
    public static CoreData getInstance(){
        return ourInstance;
    }

    /**
     * Sets activity and context together, so code that uses the Context, such as getNetWrokType,
     * sees the same Activity.
     */
    public void refreshSDKActivity(Activity activity){
        this.activity =  activity;
        this.context = activity;
    }

    private CoreData(){}


    /**
     * Does nothing. isLogin reads login state from LSCore instead.
     */
    @Deprecated
    public void setLogin(boolean status){
    }

    @Deprecated
    public boolean isLogin(Context context){
        return LSCore.getInstance().isLogin(context);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }


    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setGameData(GameData gameData) {
        this.gameData = gameData;
    }

    public GameData getGameData() {
        return gameData;
    }

    /**
     * Goes through GameData.get with the given Context instead of returning the field set by
     * setGameData.
     */
    public GameData getGameData(Context context) {
        return GameData.get(context);
    }


    public void setListener(LSListener listener) {
        this.listener = listener;
    }

    public LSListener getListener() {
        return listener;
    }

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public LSOrder getOrder() {
        return order;
    }

    public void setOrder(LSOrder order) {
        this.order = order;
    }

    /**
     * Turns the map into a flat JSON object string.
     */
    public String mapToJsonData(HashMap<String,String> hashMap){
        return new JSONObject(hashMap).toString();
    }

    /**
     * 返回网络类型
     *  UNKNOWN =0,WIFI =1,2G =2,3G =3, 4G =4
     **/
    public String getNetWrokType() {
        // The codes follow the javadoc above: 0 is unknown, 1 is Wi-Fi, and 2 to 4 are the mobile
        // generations. The switch below maps each code to its label.
        int netWorkType = 0;
        // With no Context set through setContext or refreshSDKActivity, this returns a fixed
        // failure message instead of a type label.
        if(context == null){
            return  "获取失败";
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();

        // No active network, or a type that is neither Wi-Fi nor mobile, leaves the code at 0 and
        // gives "UNKNOWN".
        if (info != null)
        {
            int nType = info.getType();
            if (nType == ConnectivityManager.TYPE_WIFI)
            {
                netWorkType = 1;
            }
            else if (nType == ConnectivityManager.TYPE_MOBILE)
            {
                int nSubType = info.getSubtype();
                TelephonyManager TelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // LTE counts as 4G only when not roaming. Roaming LTE falls through to the final
                // else and reports "2G".
                if (nSubType == TelephonyManager.NETWORK_TYPE_LTE
                        && !TelephonyMgr.isNetworkRoaming())
                {
                    netWorkType = 4;
                }
                else if (nSubType == TelephonyManager.NETWORK_TYPE_UMTS
                        || nSubType == TelephonyManager.NETWORK_TYPE_HSDPA
                        || (nSubType == TelephonyManager.NETWORK_TYPE_EVDO_0 && !TelephonyMgr.isNetworkRoaming()))
                {
                    // UMTS and HSDPA count as 3G in every case, and EVDO_0 only when not roaming.
                    // Roaming EVDO_0 ends up as 2G.
                    netWorkType = 3;
                }
                else if (nSubType == TelephonyManager.NETWORK_TYPE_GPRS
                        || nSubType == TelephonyManager.NETWORK_TYPE_EDGE)
                {
                    netWorkType = 2;
                }
                else if (nSubType == TelephonyManager.NETWORK_TYPE_CDMA
                        && TelephonyMgr.isNetworkRoaming())
                {
                    netWorkType = 2;
                }
                else
                {
                    // Every other mobile subtype reports 2G. The GPRS/EDGE and roaming CDMA
                    // branches above give the same result.
                    netWorkType = 2;
                }
            }
        }

        String netWorkTypeName = "UNKNOWN";
        switch (netWorkType){
            case 4:
                netWorkTypeName = "4G";
                break;
            case 3:
                netWorkTypeName = "3G";
                break;
            case 2:
                netWorkTypeName = "2G";
                break;
            case 1:
                netWorkTypeName = "WIFI";
                break;
            case 0:
                netWorkTypeName = "UNKNOWN";
                break;
            default:
                break;
        }


        return netWorkTypeName;
    }
}
