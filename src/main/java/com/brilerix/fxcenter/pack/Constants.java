/*
 * Holds twenty-five public string constants. Each is produced once, in declaration order, when the
 * class is initialized, by passing a pair of byte arrays to StringDecoder.decode.
 */
package com.brilerix.fxcenter.pack;

/**
 * 常量类
 */
public class Constants {

    /**
     * Each value comes from a method call, so these fields are not compile-time constants, and
     * other classes read them at run time rather than having them inlined. The first access to any
     * field of Constants runs all twenty-five decode calls. If any of those calls throws, class
     * initialization fails: that access raises ExceptionInInitializerError, and later accesses get
     * NoClassDefFoundError.
     */
    public static final String CONSTANT_01 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CONSTANT_02 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CONSTANT_03 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CONSTANT_04 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CONSTANT_05 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CONSTANT_06 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CONSTANT_07 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CONSTANT_08 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CONSTANT_09 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CONSTANT_10 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CONSTANT_11 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CONSTANT_12 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CONSTANT_13 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CONSTANT_14 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CONSTANT_15 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CONSTANT_16 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CONSTANT_17 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CONSTANT_18 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CONSTANT_19 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CONSTANT_20 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CONSTANT_21 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CONSTANT_22 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CONSTANT_23 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CONSTANT_24 = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CONSTANT_25 = StringDecoder.decode(new byte[]{}, new byte[]{});
}
