/*
 * Stores and reads a string setting and the agreement-accepted flag in one private
 * SharedPreferences file. Each save uses commit(), which writes synchronously before returning.
 * Reads fall back to "" for strings and false for the flag. It also holds key names and two static
 * fields that keep values in memory for the life of the process.
 */
package com.dralato.release.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtil {

    private static final String spName = "mergeSdkoaidlibrary";

    public static final String agreementStatusKey = "agreement_status";

    public static void saveString(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        sp.edit().putString(key, value).commit();
    }

    /**
     * A missing key returns "" rather than null.
     */
    public static String getString(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    public static void saveAgreementStatus(Context context, boolean status) {
        SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        sp.edit().putBoolean(agreementStatusKey, status).commit();
    }

    /**
     * False until saveAgreementStatus has stored true.
     */
    public static Boolean getAgreementStatus(Context context) {
        SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        return sp.getBoolean(agreementStatusKey,false);
    }

    public final static String androidIdKey = "marge_sdk_save_androidId";
    public final static String oaidKey = "merge_sdk_save_oaid";

    /**
     * Plain static fields: they live only in memory, and nothing here writes them to the
     * preferences file.
     */
    public static String merge_androidId = "";
    public static String merge_oaid = "";

}
