/*
 * Static wrapper around one process-wide SQLiteDatabase handle and the path it was last opened
 * from. openDB(path) must succeed once before the other methods work. After that, execute,
 * transExecute and rawQuery reopen the remembered path if the handle is closed. They report
 * failure by returning false or null instead of throwing.
 */
package com.zennelia.developer.db;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public class DBConn {

    private static String LOG = DBConn.class.getSimpleName();
    private static String dbPath = "";
    private static SQLiteDatabase db;

    /**
     * 打开数据库
     *
     * @param _path 数据库的绝对路径
     * @return
     */
    public static boolean openDB(String _path) {
        try {
            // When a database is already open, the given path is ignored and the existing handle
            // is kept, so switching to another file needs closeDB first.
            if (db == null || !db.isOpen()) {
                db = SQLiteDatabase.openDatabase(_path, null, SQLiteDatabase.CREATE_IF_NECESSARY);
                dbPath = _path;
            }
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * 打开数据库
     *
     * @return
     */
    public static boolean openDB() {

        // dbPath stays empty until openDB(path) succeeds, so until then this returns false.
        if (!dbPath.trim().equals("")) {
            return openDB(dbPath);
        } else {
            return false;
        }
    }

    /**
     * 关闭数据库
     *
     * @return
     */
    public static boolean closeDB() {
        try {
            if (db != null && db.isOpen()) {
                db.close();
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 执行Sql
     *
     * @param _sql
     * @return
     */
    public static boolean execute(String _sql) {
        if (db == null || !db.isOpen()) {
            if (openDB() == false) {
                return false;
            }
        }

        try {
            // Only SQLException is caught here; other runtime exceptions from execSQL reach the
            // caller.
            db.execSQL(_sql);
        } catch (SQLException e) {
            return false;
        }

        return true;
    }

    /**
     * 执行Sql(事务)
     *
     * @param _sql
     * @return
     */
    synchronized public static boolean transExecute(List<String> _sql) {
        if (db == null || !db.isOpen()) {
            if (openDB() == false) {
                return false;
            }
        }
        boolean result = true;

        // 开始一个事务
        db.beginTransaction();
        try {
            // 提交事务
            for (int i = 0; i < _sql.size(); i++) {
                db.execSQL(_sql.get(i));
            }
            db.setTransactionSuccessful();
        } catch (SQLException | IllegalStateException e) {
            result = false;
        } finally {
            // 结束事务
            db.endTransaction();
        }

        return result;
    }

    /**
     * 查询SQL
     *
     * @param _sql
     * @return
     */
    public static Cursor rawQuery(String _sql) {
        Cursor cursor = null;
        if (db == null || !db.isOpen()) {
            if (openDB() == false) {
                return null;
            }
        }
        try {
            // The caller owns the returned cursor and must close it. Null means the database could
            // not be opened or the query threw.
            cursor = db.rawQuery(_sql, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cursor;
    }

}
