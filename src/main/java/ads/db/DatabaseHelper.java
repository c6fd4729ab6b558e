/*
 * Creates the schema for a local SQLite database. On first creation it runs two "create table if
 * not exists" statements, each in its own try block, so a failure in the first still lets the
 * second run. Upgrades only log a warning when the old version is not below the new one, and
 * downgrades do nothing, so the schema stays as first created.
 */
package ads.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteOpenHelper;

import com.norvabex.ads.internal.common.Logger;

public final class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * constructor function
     */
    public DatabaseHelper(Context context, String name,
                   SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * create table
     */
    @Override
    public final void onCreate(SQLiteDatabase database) {
        // A closed database gets no tables, and the method returns without throwing.
        if (!database.isOpen()) {
            Logger.logLongDebug("database is invalid or not opened.");
            return;
        }

        Logger.logLongDebug("onCreate():");

        String sql;
        try {
            // remind
            if (database.isOpen()) {
                // Column a is the primary key, so there is at most one row per value of a; ac is
                // declared LONG, which SQLite gives numeric affinity.
                sql = "create table if not exists a6e790f7623477355(a TEXT PRIMARY KEY , an TEXT , ai TEXT , at TEXT , ati TEXT , asu TEXT , ac LONG );";
                Logger.logLongDebug("createRemindOpenAppInfoTable(): " + sql);
                database.execSQL(sql);
            }
        } catch (SQLiteFullException e) {
            // A full disk and any other error are logged the same way and swallowed, so onCreate
            // never fails the open.
            Logger.logLongDebug("createRemindOpenAppInfoTable(): sql: ");
        } catch (Exception e) {
            Logger.logLongDebug("createRemindOpenAppInfoTable(): sql: ");

        }

        // Kept in a separate try block so this table is still attempted when the first statement
        // threw.
        try {
            if (database.isOpen()) {
                // Keyed on ai; ap is declared LONG and so also gets numeric affinity.
                sql = "create table if not exists a6e7(ai TEXT PRIMARY KEY , a TEXT , ad TEXT , ap LONG , at TEXT );";
                Logger.logLongDebug("createRemindOpenAppInfoTable(): "
                        + sql);
                database.execSQL(sql);
            }
        } catch (SQLiteFullException e) {
            Logger.logLongDebug("createRemindOpenAppInfoTable(): sql: ");
        } catch (Exception e) {
            Logger.logLongDebug("createRemindOpenAppInfoTable(): sql: ");

        }
    }

    /**
     * Downgrades are ignored.
     */
    @Override
    public final void onDowngrade(SQLiteDatabase db,
                                  int oldVersion, int newVersion) {
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db,
                                int oldVersion, int newVersion) {
        // Only logs: no schema change is made for any pair of versions, and DbManager always asks
        // for version 1.
        if (oldVersion >= newVersion) {
            Logger.logWarning("onUpgrade error, oldVersion bigger then newVersion");
        }
    }

}
