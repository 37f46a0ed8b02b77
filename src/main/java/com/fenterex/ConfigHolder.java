/*
 * Single static slot for a shared ErrorHandler, readable and replaceable anywhere.
 */
package com.fenterex;

public final class ConfigHolder {
    public static ErrorHandler config;
}
