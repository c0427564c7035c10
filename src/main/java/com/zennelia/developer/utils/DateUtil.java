/*
 * Formats and describes dates for display, using the default time zone and locale through Calendar
 * and SimpleDateFormat. The pattern-based formatters all go through getFormating, which builds a
 * new SimpleDateFormat per call and returns null instead of throwing on missing input or a bad
 * pattern. The no-argument variants pass the current time to their Date counterparts. showTime
 * parses a "yyyy-MM-dd HH:mm:ss" string and hands its epoch milliseconds to dateRelatNow, which
 * compares them with the current clock to pick a relative label.
 */
package com.zennelia.developer.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 用于处理日期的公共类
 */
public class DateUtil {

    /**
     * 获取当前星期
     */
    public static String getWeekOfDate() {
        return getWeekOfDate(new Date());
    }

    /**
     * 获取指定日期的星期
     */
    public static String getWeekOfDate(Date dt) {
        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one indexes
        // this Sunday-first array: a Monday gives 2 - 1 = 1.
        String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0)
            w = 0;

        return weekDays[w];
    }

    /**
     * 获取当前日期(年-月-日)
     *
     * @return String as yyyy-MM-dd
     */
    public static String getStrDate() {
        return getStrDate(new Date());
    }

    /**
     * 获取时间
     *
     * @return String as HH:MM
     */
    public static String getTimeStr() {
        // Reads the current clock and zero-pads each field by hand, so 9 hours 5 minutes becomes
        // "09:05".
        Calendar cal = Calendar.getInstance();
        String hour = String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
        String min = String.valueOf(cal.get(Calendar.MINUTE));
        if (hour.length() == 1) {
            hour = "0" + hour;
        }
        if (min.length() == 1) {
            min = "0" + min;
        }
        return hour + ":" + min;
    }

    /**
     * 获取指定日期
     *
     * @param aDate to convert to a String
     * @return String as yyyy-MM-dd
     */
    public static String getStrDate(Date aDate) {
        return getFormating(aDate, "yyyy-MM-dd");
    }

    /**
     * 获取当前时间(年-月-日 小时:分:秒)
     *
     * @return String as yyyy-MM-dd HH:mm:ss
     */
    public static String getStrDateTime() {
        return getStrDateTime(new Date());
    }

    /**
     * 获取指定时间
     *
     * @param aDate to convert to a String
     * @return String as yyyy-MM-dd HH:mm:ss
     */
    public static String getStrDateTime(Date aDate) {
        return getFormating(aDate, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 毫秒转为指定格式的时间
     *
     * @param milliSec 毫秒
     * @param format   格式
     */
    public static String millisToTime(long milliSec, String format) {
        Date date = new Date(milliSec);
        return getFormating(date, format);
    }

    /**
     * 格式化时间
     *
     * @param theTime   时间
     * @param theFormat 格式
     */
    public static String getFormating(Date theTime, String theFormat) {
        String s = null;
        // A null time, a null format or an empty format returns null without formatting.
        if (theTime == null || theFormat == null || theFormat.equals("")) {
            return s;
        }

        // An invalid pattern makes the SimpleDateFormat constructor throw
        // IllegalArgumentException, which is swallowed, so the method returns null.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(theFormat);
            s = sdf.format(theTime);
        } catch (Exception e) {
        }
        return s;
    }

    //----------------- other ---------------------

    /**
     * 当前日期信息
     *
     * @param field Calendar.FIELD
     */
    public static int getField(int field) {
        // field must be a Calendar field constant such as Calendar.YEAR; the value is read from
        // the current time in the default time zone.
        return Calendar.getInstance().get(field);
    }

    /**
     * 当前年是否是闰年
     */
    public static boolean isLeapYear() {
        int year = getField(Calendar.YEAR);
        return isLeapYear(year);
    }

    /**
     * 指定年份是否是闰年
     *
     * @param year 年份
     */
    public static boolean isLeapYear(int year) {
        // Years below 1 are never treated as leap years.
        if (year < 1)
            return false;

        boolean rs = false;
        // Century years must divide by 400 and other years by 4, so year 100 gives false, 400
        // gives true and 8 gives true.
        if (year % 100 == 0) {
            rs = year % 400 == 0;
        } else if (year % 4 == 0) {
            rs = true;
        }
        return rs;
    }

    //----------------- 反馈信息时间 ----------------

    public static String format(int num) {
        // Zero-pads to at least two digits, so 7 becomes "07" and 12 stays "12".
        return String.format("%02d", num);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 时间的相对描述(见 dateRelatNow)，无法解析时原样返回
     */
    public static String showTime(String time) {
        try {
            // Any failure, including a parse error or a null string, returns the input unchanged.
            return dateRelatNow(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime());
        } catch (Exception e) {
            return time;
        }
    }

    /**
     * 相对当前时间的描述，如：
     * 刚刚
     * 5分钟前
     * 1小时前
     * 今天 上午 08:31
     * 昨天 早晨 08:31
     * 4月12日 14:00
     * 2013年4月12日
     *
     * @param milliseconds 毫秒时间戳
     */
    public static String dateRelatNow(long milliseconds) {
        String time = null;
        try {
            String returnStr = "";
            Calendar calDate = Calendar.getInstance();
            calDate.setTimeInMillis(milliseconds);
            int yearRe = calDate.get(Calendar.YEAR);
            int monthRe = calDate.get(Calendar.MONTH);
            int dateRe = calDate.get(Calendar.DATE);

            // Steps one day forward to record the following day's date and month, then steps back
            // before the hour and minute are read. When today equals that following day, the
            // timestamp was yesterday.
            calDate.add(Calendar.DATE, 1);
            int nextDateRe = calDate.get(Calendar.DATE);
            int nextMonthRe = calDate.get(Calendar.MONTH);
            calDate.add(Calendar.DATE, -1);

            int hourRe = calDate.get(Calendar.HOUR_OF_DAY);
            int minuteRe = calDate.get(Calendar.MINUTE);
            // Both sides of the elapsed-time comparisons below are in whole seconds.
            long secondTimeRe = milliseconds / 1000;
            String hourStr = "";
            // Buckets the hour into a period label: 3 to 5, 6 to 7, 8 to 10, 11 to 12, 13 to 16,
            // 17 to 18, 19 to 22, and 23 through 2 wrapping past midnight.
            if (hourRe >= 3 && hourRe < 6) {
                hourStr = "凌晨";
            } else if (hourRe >= 6 && hourRe < 8) {
                hourStr = "早晨";
            } else if (hourRe >= 8 && hourRe < 11) {
                hourStr = "上午";
            } else if (hourRe >= 11 && hourRe < 13) {
                hourStr = "中午";
            } else if (hourRe >= 13 && hourRe < 17) {
                hourStr = "下午";
            } else if (hourRe >= 17 && hourRe < 19) {
                hourStr = "傍晚";
            } else if (hourRe >= 19 && hourRe < 23) {
                hourStr = "晚上";
            } else if (hourRe >= 23 || hourRe < 3) {
                hourStr = "深夜";
            }
            Calendar calNow = Calendar.getInstance();// 当前系统时间
            int nowYear = calNow.get(Calendar.YEAR);
            int nowMonth = calNow.get(Calendar.MONTH);
            int nowDate = calNow.get(Calendar.DATE);
            long nowTime = (calNow.getTimeInMillis() / 1000);

            // Any timestamp from a different calendar year gets the year, month and day form, even
            // when it falls on the previous day.
            if (nowYear != yearRe) {
                // 2013年4月12日
                time = returnStr + yearRe + "年" + (monthRe + 1) + "月" + dateRe + "日";
            } else {
                if (nowMonth == monthRe && nowDate == dateRe) {
                    // On the same day, elapsed seconds pick the label. A timestamp later than now
                    // gives a negative difference and also lands in this first branch. For
                    // example, 150 seconds ago passes 60 and gives 150 / 60 = 2 minutes, and 5000
                    // seconds ago gives the one-hour label. Anything past four hours shows the
                    // period label and the zero-padded time.
                    if ((nowTime - secondTimeRe) <= 60) {
                        time = returnStr + "刚刚";
                    } else if ((nowTime - secondTimeRe) <= 3600) {
                        time = returnStr + ((nowTime - secondTimeRe) / 60) + "分钟前";
                    } else if ((nowTime - secondTimeRe) > 3600 && (nowTime - secondTimeRe) <= 7200) {
                        time = returnStr + "1小时前";
                    } else if ((nowTime - secondTimeRe) > 7200 && (nowTime - secondTimeRe) <= (3600 * 3)) {
                        time = returnStr + "2小时前";
                    } else if ((nowTime - secondTimeRe) > (3600 * 3) && (nowTime - secondTimeRe) <= (3600 * 4)) {
                        time = returnStr + "3小时前";
                    } else {
                        // 今天 上午 08:31
                        time = returnStr + "今天" + hourStr + " " + format(hourRe) + ":" + format(minuteRe);
                    }
                } else {
                    // Same year but a different day: a match with the stored following date means
                    // yesterday. Otherwise the month (Calendar.MONTH is zero-based, hence + 1),
                    // the day and the time are shown.
                    if (nowMonth == nextMonthRe && nowDate == nextDateRe) {
                        // 昨天 早晨 08:31
                        time = returnStr + "昨天" + hourStr + " " + format(hourRe) + ":" + format(minuteRe);
                    } else {
                        // 4月12日 14:00
                        time = returnStr + (monthRe + 1) + "月" + dateRe + "日" + " " + format(hourRe) + ":" + format(minuteRe);
                    }
                }
            }

        } catch (Exception e) {
            // Any failure prints the stack trace, and the method returns null.
            e.printStackTrace();
        }

        return time;
    }

}
