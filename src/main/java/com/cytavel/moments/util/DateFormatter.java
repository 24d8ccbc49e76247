/*
 * Builds relative time labels. daysBetween cuts both the given time and now down to calendar days
 * by formatting and re-parsing them as yyyy-MM-dd. formatRelative uses that day count to choose
 * minutes or hours ago, "昨天" plus the time, or the full date. Both methods change the pattern of
 * the formatter passed in, so it ends on a different pattern.
 */
package com.cytavel.moments.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatter {
    public static int daysBetween(SimpleDateFormat formatter, long date) {
        int days = 0;
        try {
            Date smdate = new Date(date);
            formatter.applyPattern("yyyy-MM-dd");
            smdate = formatter.parse(formatter.format(smdate));
            Date bdate = formatter.parse(formatter.format(new Date()));
            // Past days come out negative. A timestamp from yesterday gives -1, since the gap is
            // divided by 86,400,000 ms. A parse failure leaves 0.
            days = (int) ((smdate.getTime() - bdate.getTime()) / (1000 * 60 * 60 * 24));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return days;
    }

    public static String formatRelative(SimpleDateFormat formatter, long date) {
        int days = DateFormatter.daysBetween(formatter, date);
        String prefix;
        if (days == 0) {
            long dur = new Date().getTime() - date;
            // For example, 90 minutes earlier today gives 5,400,000 ms. That is at least
            // 3,600,000, so the label is "1小时前". Anything under a minute still reads "1分钟前".
            if(dur < 1000 * 60) {
                prefix = "1分钟前";
            } else if (dur < 1000 * 60 * 60) {
                prefix = (int) (dur / (1000 * 60)) + "分钟前";
            } else {
                prefix = (int) (dur / (1000 * 60 * 60)) + "小时前";
            }
            return prefix;
        } else if (days == -1) {
            prefix = "昨天";
            formatter.applyPattern("HH:mm");
            return prefix + formatter.format(date);
        } else {
            // Every other day count, including future days, falls through to the plain date.
            formatter.applyPattern("yyyy-MM-dd");
        }

        return formatter.format(date);
    }

    /**
     * A new formatter is made on each call, so no pattern is shared between calls. Any failure
     * gives an empty string.
     */
    public static String formatDate(long timeStamp) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        try {
            return format.format(new Date(timeStamp));
        } catch (Throwable tr) {
            return "";
        }
    }
}
