/*
 * Keeps one saved account and password in the private "jolo_account" preferences: saveAccount
 * writes both keys in a single apply, and clearAccount empties that whole file.
 */
package com.pelterel.account.util;

import android.content.Context;
import android.content.SharedPreferences;

public class AccountSPManager
{
    private static SharedPreferences getSP(Context ctx)
    {
        return ctx.getSharedPreferences("jolo_account", Context.MODE_PRIVATE);
    }

    public static void saveAccount(Context ctx, String account, String pwd)
    {
        SharedPreferences sp = getSP(ctx);
        sp.edit().putString("account", account).putString("password", pwd).apply();
    }

    public static void clearAccount(Context context)
    {
        getSP(context).edit().clear().apply();
    }
}
