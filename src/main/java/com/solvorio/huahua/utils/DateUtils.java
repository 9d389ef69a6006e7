/*
 * Formats a date as year-month-day in the default time zone, so 20 June 1995 gives 1995-06-20.
 */
package com.solvorio.huahua.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static String getDateStr(Date date){
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }
}
