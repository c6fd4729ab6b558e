/*
 * Redirects the database files of a wrapped Context into the directory held in basePath.
 * getDatabasePath builds basePath/name and creates any missing parent directories. Both
 * openOrCreateDatabase overloads call it first, so basePath has to be set before any database is
 * opened.
 */
package database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import debug.DebugLog;

import java.io.File;

public final class DatabaseContext extends ContextWrapper {
    public String basePath;

    public DatabaseContext(Context base) {
        super(base);
    }

    @Override
    public final File getDatabasePath(String name) {
        File dbFile = new File(basePath + File.separator + name);
        // The mkdirs result is only logged, and the File is returned whether or not the
        // directories could be made.
        if (!dbFile.getParentFile().exists()){
            boolean mkdirs = dbFile.getParentFile().mkdirs();
            DebugLog.debugFormat("DatabaseContext", "getDatabasePath, mkdirs: ", mkdirs);
        }
        return dbFile;
    }

    @Override
    public final SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        File dbFile = getDatabasePath(name);
        // An existing regular file is opened straight from its File, so mode and any error handler
        // are not used. Otherwise the absolute path goes to the wrapped context.
        if (dbFile.exists() && !dbFile.isDirectory()) {
            return SQLiteDatabase.openOrCreateDatabase(dbFile, factory);
        } else {
            return super.openOrCreateDatabase(dbFile.getAbsolutePath(), mode, factory);
        }
    }

    @SuppressLint({"NewApi"})
    @Override
    public final SQLiteDatabase openOrCreateDatabase(String name, int mode,
                                               SQLiteDatabase.CursorFactory factory,
                                               DatabaseErrorHandler errorHandler) {
        File dbFile = getDatabasePath(name);
        if (dbFile.exists() && !dbFile.isDirectory()) {
            return SQLiteDatabase.openOrCreateDatabase(dbFile, factory);
        } else {
            return super.openOrCreateDatabase(dbFile.getAbsolutePath(), mode, factory, errorHandler);
        }
    }
}
