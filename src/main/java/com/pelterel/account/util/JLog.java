/*
 * Logging stub: isDebug is constant false and info discards its message.
 */
package com.pelterel.account.util;

public class JLog {
    public static final boolean isDebug=false;
    public static void info(String msg){
    }
}
