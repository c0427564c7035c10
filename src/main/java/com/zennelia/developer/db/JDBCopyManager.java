package com.zennelia.developer.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a database stored in the assets as numbered parts into the
 * application's databases folder.
 */
public class JDBCopyManager extends SQLiteOpenHelper {

    private static final String LOG_TAG = JDBCopyManager.class.getSimpleName();
    private static final int ASSETS_SUFFIX_BEGIN = 0;
    /**
     * Parts run from 0 to 5 inclusive, so six asset files are appended, e.g. name.3h0 to name.3h5.
     */
    private static final int ASSETS_SUFFIX_END = 5;

    private final Context context;
    private String assetsDBName;
    private int dbVersion;

    /**
     * name of database file
     */
    public String dbName;
    public String dbPath;


    /**
     * @param _dbName   db name in data folder
     * @param _sqlName  db name in assets
     * @param _dbVertion db vertion
     */
    public JDBCopyManager(Context _context, String _dbName, String _sqlName, int _dbVertion) {
        super(_context, _dbName, null, _dbVertion);
        context = _context;
        dbName = _dbName;
        assetsDBName = _sqlName;
        dbVersion = _dbVertion;
        // The databases folder beside the app's files folder, where SQLiteOpenHelper keeps the
        // file named dbName.
        dbPath = context.getFilesDir().getParentFile().getAbsolutePath()
                + "/databases/";
    }

    /**
     * Helper method
     *
     * @throws IOException
     */

    public synchronized void createDataBase() throws IOException {
        final String outFileName = dbPath + dbName;
        final File f = new File(outFileName);

        // Copying happens only when the file is absent. An existing database is never overwritten
        // here.
        if (!f.exists()) {
            try {
                // Call onCreate, then close so that the copy is read afresh
                getWritableDatabase();
                close();
                // Proceed with the custom db copy
                copyBigDataBase();
                // update the version
                getWritableDatabase().setVersion(dbVersion);
            } catch (final IOException e) {
                e.printStackTrace();
                // Remove the empty or partial file so that the next call copies again
                context.deleteDatabase(dbName);
                // A copy failure is raised as an Error, not as the declared IOException.
                throw new Error("Error copying database");
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // NOP
    }

    /**
     * Deletes the current file and copies it again from this instance's assets.
     */
    private void updateDataBase() {
        final String outFileName = dbPath + dbName;
        final File f = new File(outFileName);
        if (f.exists()) {
            context.deleteDatabase(dbName);
            try {
                JDBCopyManager jdbCopyManager = new JDBCopyManager(context, dbName,
                        assetsDBName, dbVersion);
                jdbCopyManager.createDataBase();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Replaces the database with a fresh copy from the assets. Because the file exists again
        // afterwards, createDataBase then copies nothing.
        updateDataBase();
        try {
            this.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies your database from your local assets-folder to the just created
     * empty database in the system folder, from where it can be accessed and
     * handled. This is done by transferring byte stream.
     *
     * @throws IOException
     */
    private void copyBigDataBase() throws IOException {
        final String outFileName = dbPath + dbName;
        final OutputStream myOutput = new FileOutputStream(outFileName);
        // Parts are appended strictly in order. A missing part makes open throw an IOException.
        for (int i = ASSETS_SUFFIX_BEGIN; i <= ASSETS_SUFFIX_END; i++) {
            final InputStream myInput = context.getAssets().open(
                    assetsDBName + ".3h" + i);
            final byte[] buffer = new byte[1024];
            int length;
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
            myInput.close();
        }
        myOutput.close();
    }

}
