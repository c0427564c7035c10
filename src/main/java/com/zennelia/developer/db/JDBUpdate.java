/*
 * Callback through which JDBCreateManager migrates the schema between versions.
 */
package com.zennelia.developer.db;

import android.database.sqlite.SQLiteDatabase;

public interface JDBUpdate {
    boolean updateDatabase(SQLiteDatabase db, int oldVersion, int newVersion);
}
