/*
 * Turns a past epoch-millisecond timestamp into a Chinese relative-time label such as minutes,
 * hours, days, months or years ago. Lengths are approximate: a month is 31 days and a year is 12
 * such months.
 */
package com.valtetor.loveart.utils;

import java.util.Date;

public class TimeUtil {
    private static final long minute = 60 * 1000;
    private static final long hour = 60 * minute;
    private static final long day = 24 * hour;
    private static final long month = 31 * day;
    private static final long year = 12 * month;

    /**
     * Compares with strict greater-than and divides with integer floor. For example, a diff of
     * 5,400,000 ms is above one hour (3,600,000) and below one day, giving 1 and "1小时前". A diff of
     * exactly 60,000 ms, or any future timestamp with a negative diff, yields "刚刚". A null input
     * returns null.
     */
    public static String getTimeFormatText(Long date) {
        if (date == null) {
            return null;
        }
        String timeFormatText = null;
        long diff = new Date().getTime() - date;
        long r = 0;
        if (diff > year) {
            r = (diff / year);
            timeFormatText = r + "年前";
        } else if (diff > month) {
            r = (diff / month);
            timeFormatText = r + "个月前";
        } else if (diff > day) {
            r = (diff / day);
            timeFormatText = r + "天前";
        } else if (diff > hour) {
            r = (diff / hour);
            timeFormatText = r + "小时前";
        } else if (diff > minute) {
            r = (diff / minute);
            timeFormatText = r + "分钟前";
        } else {
            timeFormatText = "刚刚";
        }
        return timeFormatText;
    }
}
