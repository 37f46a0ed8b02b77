package com.ixvelio.gamble.proxy.utils;

/**
 * Declares no fields or methods; only the implicit default constructor exists.
 */
public class ReservedUtilE {
}
