/*
 * Static helpers for empty and content checks on character sequences, stack-trace text that is
 * suppressed when an unknown-host error is in the cause chain, messages for numeric error codes,
 * and readable output for any value, including primitive and nested arrays. The methods share no
 * state and can be called in any order. Every fixed message comes from StringDecoder.decode.
 */
package com.brilerix.fxcenter.pack;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.util.Arrays;

public final class CommonUtils3 {

    /**
     * A whitespace-only sequence has nonzero length, so it counts as not empty.
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * Compares by content: the same reference (including both null) is true, exactly one null is
     * false, and differing lengths return false before any character is read.
     */
    public static boolean equals(CharSequence a, CharSequence b) {
        int i = 0;
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        int length = a.length();
        if (length != b.length()) {
            return false;
        }
        // Mixed types such as a StringBuilder "ab" against the String "ab" are compared character
        // by character and give true, while String.equals alone would return false for them.
        if (!(a instanceof String) || !(b instanceof String)) {
            while (i < length) {
                if (a.charAt(i) != b.charAt(i)) {
                    return false;
                }
                i++;
            }
            return true;
        }
        return a.equals(b);
    }

    /**
     * Walks the whole cause chain of e; if any link is an UnknownHostException the result is
     * empty, so an IOException caused by one yields "", otherwise the full trace of e is returned.
     */
    public static String getStackTraceText(Throwable e) {
        if (e == null) {
            return "";
        }
        Throwable t = e;
        while (true) {
            if (t != null) {
                if (!(t instanceof UnknownHostException)) {
                    t = t.getCause();
                } else {
                    return "";
                }
            } else {
                // t is null here, meaning no UnknownHostException was found, so the trace printed
                // is of the original e.
                StringWriter writer = new StringWriter();
                PrintWriter printWriter = new PrintWriter(writer);
                e.printStackTrace(printWriter);
                // Flushing pushes any buffered output into the StringWriter before its text is
                // read.
                printWriter.flush();
                return writer.toString();
            }
        }
    }

    /**
     * Codes 2 through 7 each have their own message; any other value, such as 0, 1 or a negative
     * number, gets the default message.
     */
    public static String getErrorMessage(int error) {
        switch (error) {
            case 2:
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            case 3:
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            case 4:
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            case 5:
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            case 6:
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            case 7:
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            default:
                return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    /**
     * Arrays need the branches below because Object.toString on an array gives a type and hash
     * rather than its elements.
     */
    public static String toDisplayString(Object value) {
        if (value == null) {
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        if (!value.getClass().isArray()) {
            return value.toString();
        }
        // A primitive array such as int[] is not an Object[], so each of the eight primitive types
        // needs its own Arrays.toString overload.
        if (value instanceof boolean[]) {
            return Arrays.toString((boolean[]) value);
        }
        if (value instanceof byte[]) {
            return Arrays.toString((byte[]) value);
        }
        if (value instanceof char[]) {
            return Arrays.toString((char[]) value);
        }
        if (value instanceof short[]) {
            return Arrays.toString((short[]) value);
        }
        if (value instanceof int[]) {
            return Arrays.toString((int[]) value);
        }
        if (value instanceof long[]) {
            return Arrays.toString((long[]) value);
        }
        if (value instanceof float[]) {
            return Arrays.toString((float[]) value);
        }
        if (value instanceof double[]) {
            return Arrays.toString((double[]) value);
        }
        // deepToString also prints nested arrays by content, so new Object[]{new int[]{1, 2}}
        // becomes "[[1, 2]]".
        if (value instanceof Object[]) {
            return Arrays.deepToString((Object[]) value);
        }
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
