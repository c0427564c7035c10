/*
 * Reads typed values from the current row of an Android Cursor by column name, returning a caller
 * default instead of throwing. Each two-argument overload passes a fixed default ("", 0 or 0f) to
 * its three-argument form. Each three-argument form swallows any exception thrown by the
 * column-index lookup or by the read.
 */
package com.zennelia.developer.utils;

import android.database.Cursor;

public class DBUtil {
    public static String getString(Cursor cursor, String column) {
        return getString(cursor, column, "");
    }

    /**
     * A column value that reads as null keeps the default, so a SQL NULL comes back as "" through
     * the two-argument overload.
     */
    public static String getString(Cursor cursor, String column, String defValue) {
        String s = defValue;
        try {
            String temp = cursor.getString(cursor.getColumnIndex(column));
            if (temp != null) {
                s = temp;
            }
        } catch (Exception e) {
        }
        return s;
    }

    public static long getLong(Cursor cursor, String column) {
        return getLong(cursor, column, 0);
    }

    /**
     * Only a read exactly equal to -999999999 is replaced by the default; any other value,
     * including 0, is returned as read. getInt and getFloat apply the same check.
     */
    public static long getLong(Cursor cursor, String column, long defValue) {
        long l = defValue;
        try {
            long temp = cursor.getLong(cursor.getColumnIndex(column));
            if (temp != -999999999) {
                l = temp;
            }
        } catch (Exception e) {
        }
        return l;
    }

    public static int getInt(Cursor cursor, String column) {
        return getInt(cursor, column, 0);
    }

    public static int getInt(Cursor cursor, String column, int defValue) {
        int l = defValue;
        try {
            int temp = cursor.getInt(cursor.getColumnIndex(column));
            if (temp != -999999999) {
                l = temp;
            }
        } catch (Exception e) {
        }
        return l;
    }

    public static float getFloat(Cursor cursor, String column) {
        return getFloat(cursor, column, 0f);
    }

    public static float getFloat(Cursor cursor, String column, float defValue) {
        float l = defValue;
        try {
            float temp = cursor.getFloat(cursor.getColumnIndex(column));
            if (temp != -999999999) {
                l = temp;
            }
        } catch (Exception e) {
        }
        return l;
    }

}
