/*
 * Reads a typed value from a Cursor's current row by column name.
 */
package com.zennelia.developer.db;

import android.database.Cursor;

public class JDBUtil {

    /**
     * 从数据库中获得String 列。会将 null 转为 ""。
     * @param cursor
     * @param columnName
     * @return
     */
    public static String getString(Cursor cursor, String columnName) {
        // The column must be in the cursor's projection, since the index from getColumnIndex is
        // used without a check.
        String temp = cursor.getString(cursor.getColumnIndex(columnName));
        if (temp == null) {
            temp = "";
        }
        return temp;
    }

    public static long getLong(Cursor cursor, String columnName) {
        return cursor.getLong(cursor.getColumnIndex(columnName));
    }

    public static int getInt(Cursor cursor, String columnName) {
        return cursor.getInt(cursor.getColumnIndex(columnName));
    }
}
