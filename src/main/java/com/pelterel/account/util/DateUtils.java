/*
 * Works out a whole-number age in years from a birth date against the current clock.
 */
package com.pelterel.account.util;

import java.util.Calendar;
import java.util.Date;

public class DateUtils {

	 public int age;


    /**
     * 根据出生年月获取年龄
     */
    public static int getAgeByBirth(Date birth)
    {
        // A null birth date yields an age of 0 instead of an exception.
        int age = 0;
        if(birth == null){
        	return age;
        }
        Calendar now = Calendar.getInstance();  //当前时间
        Calendar birthday = Calendar.getInstance();

        birthday.setTime(birth);

        if (now.before(birth))
        {
            throw new IllegalArgumentException(
                    "The birthday is before Now,It's unbelievable");
        }

        int yearNow = now.get(Calendar.YEAR);
        int monthNow = now.get(Calendar.MONTH);
        int dayOfMonthNow = now.get(Calendar.DAY_OF_MONTH);

        int yearBirth = birthday.get(Calendar.YEAR);
        int monthBirth = birthday.get(Calendar.MONTH);
        int dayOfMonthBirth = birthday.get(Calendar.DAY_OF_MONTH);

        // Starts from the year difference and subtracts one if this year's birthday has not come
        // yet. For a birth on 15 Aug 2000 and today 10 Aug 2024: 24, same month, 10 < 15, so 23.
        age = yearNow - yearBirth;   //计算整岁数

        // A year difference of zero or less is clamped to 0, so a birth later in the current year
        // gives 0.
        if (age > 0)
        {
            if (monthNow >= monthBirth)
            {
                if (monthNow == monthBirth)
                {
                    if (dayOfMonthNow < dayOfMonthBirth)
                    {
                        age--;
                    }
                }
            }
            else {
                age--;
            }
        }
        else
        {
            age = 0;
        }

        return age;
    }

}
