package com.fenterex;

import java.nio.charset.StandardCharsets;

/**
 * Preference key names are kept as UTF-8 byte arrays and turned into strings once, when the class
 * is initialized. Values stored under a key can only be read back with identical bytes, so
 * changing any byte loses access to data saved under the old key.
 */
public final class PrefKeys {
    /**
     * Constants do not map to parts in order; pref01, for example, reads part27. Each of the 27
     * arrays backs exactly one constant, so adding a key needs a new part rather than a reused
     * one.
     */
    public static final String pref01 = new String(KeyBytes.part27, StandardCharsets.UTF_8);
    public static final String pref02 = new String(KeyBytes.part01, StandardCharsets.UTF_8);
    public static final String pref03 = new String(KeyBytes.part05, StandardCharsets.UTF_8);
    public static final String pref04 = new String(KeyBytes.part16, StandardCharsets.UTF_8);
    public static final String pref05 = new String(KeyBytes.part18, StandardCharsets.UTF_8);
    public static final String pref06 = new String(KeyBytes.part06, StandardCharsets.UTF_8);
    public static final String pref07 = new String(KeyBytes.part14, StandardCharsets.UTF_8);
    public static final String pref08 = new String(KeyBytes.part22, StandardCharsets.UTF_8);
    public static final String pref09 = new String(KeyBytes.part09, StandardCharsets.UTF_8);
    public static final String pref10 = new String(KeyBytes.part26, StandardCharsets.UTF_8);
    public static final String pref11 = new String(KeyBytes.part03, StandardCharsets.UTF_8);
    public static final String pref12 = new String(KeyBytes.part13, StandardCharsets.UTF_8);
    public static final String LOGIN_STATE = new String(KeyBytes.part19, StandardCharsets.UTF_8);
    public static final String pref14 = new String(KeyBytes.part21, StandardCharsets.UTF_8);
    public static final String pref15 = new String(KeyBytes.part25, StandardCharsets.UTF_8);
    public static final String pref16 = new String(KeyBytes.part07, StandardCharsets.UTF_8);
    public static final String pref17 = new String(KeyBytes.part02, StandardCharsets.UTF_8);
    public static final String pref18 = new String(KeyBytes.part17, StandardCharsets.UTF_8);
    public static final String lastLoginTimeKey = new String(KeyBytes.part15, StandardCharsets.UTF_8);
    public static final String DEVICE_ID = new String(KeyBytes.part23, StandardCharsets.UTF_8);
    public static final String MAC_ADDRESS = new String(KeyBytes.part10, StandardCharsets.UTF_8);
    public static final String IMEI = new String(KeyBytes.part11, StandardCharsets.UTF_8);
    public static final String pref23 = new String(KeyBytes.part12, StandardCharsets.UTF_8);
    public static final String pref24 = new String(KeyBytes.part08, StandardCharsets.UTF_8);
    public static final String pref25 = new String(KeyBytes.part20, StandardCharsets.UTF_8);
    public static final String UNIQUE_DEVICE_ID = new String(KeyBytes.part04, StandardCharsets.UTF_8);
    public static final String PERMISSION_REQUESTED = new String(KeyBytes.part24, StandardCharsets.UTF_8);

    /**
     * Reading a part from PrefKeys initializes this class first. The String constructor copies the
     * bytes, so changing an array after PrefKeys has loaded does not change the decoded keys.
     */
    @SuppressWarnings("all")
    static final class KeyBytes {
        static final byte[] part01 = new byte[]{
                108, 115, 95, 112, 97, 121, 95, 102, 114, 101,
                113, 117, 101, 110, 99, 121
        };
        static final byte[] part02 = new byte[]{
                109, 111, 114, 101, 95, 115, 119, 105, 116, 99,
                104
        };
        static final byte[] part03 = new byte[]{
                108, 111, 103, 105, 110, 95, 116, 111, 107, 101,
                110
        };
        static final byte[] part04 = new byte[]{
                108, 115, 95, 100, 101, 118
        };
        static final byte[] part05 = new byte[]{
                108, 105, 110, 107, 95, 112, 114, 101, 102, 115
        };
        static final byte[] part06 = new byte[]{
                108, 111, 103, 105, 110, 95, 110, 105, 99, 107,
                110, 97, 109, 101
        };
        static final byte[] part07 = new byte[]{
                103, 109, 95, 115, 119, 105, 116, 99, 104
        };
        static final byte[] part08 = new byte[]{
                102, 105, 108, 101, 95, 109, 100, 53
        };
        static final byte[] part09 = new byte[]{
                108, 111, 103, 105, 110, 95, 112, 119, 100
        };
        static final byte[] part10 = new byte[]{
                100, 101, 118, 95, 109, 97, 99
        };
        static final byte[] part11 = new byte[]{
                100, 101, 118, 95, 105, 109, 101, 105
        };
        static final byte[] part12 = new byte[]{
                100, 101, 118, 95, 111, 97, 105, 100
        };
        static final byte[] part13 = new byte[]{
                108, 111, 103, 105, 110, 95, 99, 111, 100, 101
        };
        static final byte[] part14 = new byte[]{
                108, 111, 103, 105, 110, 95, 97, 99, 99, 111,
                117, 110, 116
        };
        static final byte[] part15 = new byte[]{
                108, 111, 103, 105, 110, 95, 116, 105, 109, 101
        };
        static final byte[] part16 = new byte[]{
                117, 115, 101, 114, 95, 105, 100, 99, 97, 114,
                100
        };
        static final byte[] part17 = new byte[]{
                103, 105, 102, 116, 95, 115, 119, 105, 116, 99,
                104
        };
        static final byte[] part18 = new byte[]{
                117, 115, 101, 114, 95, 109, 111, 110, 101, 121
        };
        static final byte[] part19 = new byte[]{
                108, 111, 103, 105, 110, 95, 105, 115, 97, 117,
                111, 116, 111
        };
        static final byte[] part20 = new byte[]{
                100, 101, 118, 95, 105, 109, 101, 105, 50
        };
        static final byte[] part21 = new byte[]{
                108, 111, 103, 105, 110, 95, 118, 101, 114, 121,
                111, 107, 101, 110
        };
        static final byte[] part22 = new byte[]{
                108, 111, 103, 105, 110, 95, 117, 105, 100
        };
        static final byte[] part23 = new byte[]{
                100, 101, 118, 95, 105, 109
        };
        static final byte[] part24 = new byte[]{
                105, 110, 105, 116, 95, 114, 101, 113, 117, 101,
                115, 116, 95, 112, 101, 114, 109, 105, 115, 115,
                105, 111, 110, 115
        };
        static final byte[] part25 = new byte[]{
                109, 121, 95, 111, 110, 108, 105, 110, 101
        };
        static final byte[] part26 = new byte[]{
                108, 111, 103, 105, 110, 95, 103, 97, 109, 101,
                110, 97, 109, 101
        };
        static final byte[] part27 = new byte[]{
                108, 115, 95, 100, 109, 112, 95, 108, 111, 103
        };
    }
}
