package com.tordarex.home.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化沿用 com.pelterel.jolopay.utils.JoloDateUtils, 这里加上日期解析与年月日格式
 */
public class JoloDateUtils extends com.pelterel.jolopay.utils.JoloDateUtils {

    private static final String[] BIRTHDAY_FORMATS = {"yyyy-MM-dd", "yyyyMMdd"};

    /**
     * 解析生日(yyyy-MM-dd 或 yyyyMMdd), 为空或无法解析时返回 null
     */
    public static Date getDate(String birthday) {
        if (birthday == null || birthday.trim().length() == 0) {
            return null;
        }
        for (String format : BIRTHDAY_FORMATS) {
            try {
                return new SimpleDateFormat(format, Locale.SIMPLIFIED_CHINESE).parse(birthday.trim());
            } catch (ParseException e) {
                // 试下一种格式
            }
        }
        return null;
    }

    public static String getTimeYMD(long time) {
        return getFormatDate(new Date(time), "yyyy-MM-dd");
    }
}
