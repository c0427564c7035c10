/*
 * Robolectric tests that drive the library's SQLite helpers against real database files. DBConn is
 * used as a static connection that runs single statements and lists of statements as one
 * transaction. JDBCreateManager hands table creation and version upgrades to lambdas set before
 * the database is first opened. JDBCopyManager builds a database from asset files and rebuilds it
 * on a version raise. The @After hook closes DBConn's shared connection, so a connection one test
 * leaves open does not reach the next test.
 */
package com.zennelia.developer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zennelia.developer.db.DBConn;
import com.zennelia.developer.db.JDBCopyManager;
import com.zennelia.developer.db.JDBCreateManager;
import com.zennelia.developer.db.JDBUtil;
import com.zennelia.developer.utils.DBUtil;

import java.io.File;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The helper library's SQLite helpers creating, filling and reading databases. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DbHelpersTest {
    /**
     * Robolectric's application gives a per-run files directory, so the database files the tests
     * create do not outlive the run.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void close() {
        // DBConn keeps its connection in static state, so only this hook ends it between tests;
        // calling it when nothing is open must be harmless, since only the first test opens one.
        DBConn.closeDB();
    }

    @Test
    public void dbConnExecutesQueriesAndRollsBackAFailedTransaction() {
        assertTrue(DBConn.openDB(new File(app.getFilesDir(), "conn.db").getAbsolutePath()));
        assertTrue(DBConn.execute("create table t(id integer, name text)"));
        // A failing statement is expected to report false rather than throw, so the test can go on
        // to the transactions.
        assertFalse(DBConn.execute("insert into missing values(1)"));
        assertTrue(DBConn.transExecute(Arrays.asList("insert into t values(1,'a')", "insert into t values(2,null)")));
        // "bad sql" fails after row 3 was inserted, so the whole list must roll back and report
        // false.
        assertFalse(DBConn.transExecute(Arrays.asList("insert into t values(3,'c')", "bad sql")));
        DBConn.closeDB();
        // execute and rawQuery reopen the file opened last
        Cursor cursor = DBConn.rawQuery("select * from t order by id");
        // Two rows remain, 1 and 2, which shows that row 3 from the failed transaction was not
        // kept.
        assertEquals(2, cursor.getCount());
        cursor.moveToLast();
        // Row 2 stored SQL null in name: JDBUtil.getString gives "" for it, while DBUtil.getString
        // with a default gives that default, "none".
        assertEquals("", JDBUtil.getString(cursor, "name"));
        assertEquals(2, JDBUtil.getInt(cursor, "id"));
        assertEquals("none", DBUtil.getString(cursor, "name", "none"));
        cursor.close();
    }

    @Test
    public void createManagerHandsCreationAndUpgradeToItsCallbacks() {
        JDBCreateManager v1 = new JDBCreateManager(app, "made.db", 1);
        // Version 1 on a new file: this callback is expected to create the schema the first time
        // the database is opened, at the getWritableDatabase call below.
        v1.setDbNewerTable(db -> {
            db.execSQL("create table frame(id integer primary key, name text)");
            return true;
        });
        v1.getWritableDatabase().execSQL("insert into frame(name) values('松木')");
        v1.close();

        int[] versions = new int[2];
        // Same file, version 2: only the upgrade lambda is set, and it records the versions it is
        // passed, expected to be 1 and 2.
        JDBCreateManager v2 = new JDBCreateManager(app, "made.db", 2);
        v2.setDbUpdate((db, oldVersion, newVersion) -> {
            versions[0] = oldVersion;
            versions[1] = newVersion;
            // The column default of 12 also fills the row inserted under version 1, and the
            // assertion after the query checks that value.
            db.execSQL("alter table frame add column price integer default 12");
            return true;
        });
        // The upgrade has run by the time this open returns, as the new column and the recorded
        // versions show.
        SQLiteDatabase db = v2.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from frame", null);
        cursor.moveToFirst();
        assertEquals("松木", JDBUtil.getString(cursor, "name"));
        assertEquals(12L, JDBUtil.getLong(cursor, "price"));
        cursor.close();
        v2.close();
        assertEquals(1, versions[0]);
        assertEquals(2, versions[1]);
    }

    @Test
    public void copyManagerJoinsTheNumberedAssetPartsIntoTheDatabase() throws Exception {
        JDBCopyManager manager = new JDBCopyManager(app, "copied.db", "parts/demo.db", 1);
        manager.createDataBase();
        assertHoldsTheParts(manager);
    }

    @Test
    public void copyManagerCopiesItsOwnDatabaseAgainOnAVersionRaise() throws Exception {
        JDBCopyManager first = new JDBCopyManager(app, "raised.db", "parts/demo.db", 1);
        first.createDataBase();
        first.close();
        // Version 2 over a file made at version 1: the open alone is expected to copy the assets
        // again, and the file must still hold the parts' frame table.
        JDBCopyManager manager = new JDBCopyManager(app, "raised.db", "parts/demo.db", 2);
        manager.getReadableDatabase();
        manager.close();
        assertHoldsTheParts(manager);
    }

    @Test
    public void copyManagerLeavesNoDatabaseWhenAPartIsMissing() throws Exception {
        JDBCopyManager manager = new JDBCopyManager(app, "broken.db", "parts/missing.db", 1);
        try {
            // Only Error is caught, so an exception that is not an Error still fails this test.
            manager.createDataBase();
        } catch (Error expected) {
        }
        // dbPath is joined to the file name with nothing added between them.
        assertFalse(new File(manager.dbPath + "broken.db").exists());
    }

    /** The manager's database holds the joined parts' frame table. */
    private static void assertHoldsTheParts(JDBCopyManager manager) {
        Cursor cursor = manager.getReadableDatabase().rawQuery("select name from frame", null);
        assertTrue(cursor.moveToFirst());
        assertEquals("枫木", JDBUtil.getString(cursor, "name"));
        cursor.close();
        manager.close();
    }
}
