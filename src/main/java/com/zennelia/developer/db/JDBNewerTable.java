/*
 * Callback that creates the tables when JDBCreateManager builds a new database.
 */
package com.zennelia.developer.db;

import android.database.sqlite.SQLiteDatabase;

public interface JDBNewerTable {
    boolean createTable(SQLiteDatabase db);
}
