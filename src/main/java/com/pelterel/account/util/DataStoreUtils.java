/*
 * Reads and writes string values in the private preferences file named by FILE_NAME. A missing key
 * reads back as DEFAULT_VALUE, the empty string, so an unset key and a stored empty value look the
 * same. SP_TRUE and SP_FALSE are the text forms of flags stored as strings.
 */
package com.pelterel.account.util;

import android.content.Context;
import android.content.SharedPreferences;

public class DataStoreUtils {
    public static final String FILE_NAME = "TordaRex";
    public static final String LAST_AUTO_REGISTER = "l_auto_reg";
    public static final String LAST_LOGIN_ACCOUNT_TYPE = "account_type";
    public static final String DEFAULT_VALUE = "";
    public static final String SP_TRUE = "true";
    public static final String SP_FALSE = "false";

    public static void saveLocalInfo(Context mContext, String key, String value) {
        SharedPreferences sharedPref = mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (sharedPref != null) {
            sharedPref.edit().putString(key, value).apply();
        }
    }

    public static String readLocalInfo(Context mContext, String key) {
        SharedPreferences sharedPref = mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // The null check only chooses between the stored value and DEFAULT_VALUE; both paths
        // return a String.
        if (sharedPref != null) {
            String str = sharedPref.getString(key, DEFAULT_VALUE);
            return str;
        } else {
            return DEFAULT_VALUE;
        }
    }

    /**
     * Removes the three advertising keys one at a time, each with its own apply; keys that are
     * absent are skipped.
     */
    public static void cleanAdInfo(Context mContext) {
        SharedPreferences sharedPref = mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (sharedPref.contains("login_adv")) {
            sharedPref.edit().remove("login_adv").apply();
        }
        if (sharedPref.contains("logout_adv")) {
            sharedPref.edit().remove("logout_adv").apply();
        }
        if (sharedPref.contains("gift_adv")) {
            sharedPref.edit().remove("gift_adv").apply();
        }
    }
}
