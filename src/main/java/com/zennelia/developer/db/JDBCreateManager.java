/*
 * SQLiteOpenHelper that hands table creation and version upgrades to callbacks supplied through
 * setDbNewerTable and setDbUpdate. Both must be set before the helper first opens the database,
 * since onCreate and onUpgrade call them without null checks.
 */
package com.zennelia.developer.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class JDBCreateManager extends SQLiteOpenHelper {

    private static final String LOG_TAG = JDBCreateManager.class.getSimpleName();

    private JDBUpdate dbUpdate;
    private JDBNewerTable dbNewerTable;

    public String dbName;

    /**
     * The name and version go only to SQLiteOpenHelper; the public dbName field is not set here.
     */
    public JDBCreateManager(Context _context, String _dbName, int _dbVertion) {
        super(_context, _dbName, null, _dbVertion);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        dbNewerTable.createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        dbUpdate.updateDatabase(db, oldVersion, newVersion);

    }

    public void setDbUpdate(JDBUpdate dbUpdate) {
        this.dbUpdate = dbUpdate;
    }

    public void setDbNewerTable(JDBNewerTable dbNewerTable) {
        this.dbNewerTable = dbNewerTable;
    }

}
