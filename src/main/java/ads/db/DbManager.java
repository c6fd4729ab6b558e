/*
 * Shares one process-wide SQLite connection to the database file behind DatabaseHelper, counted by
 * reference. getInstance lazily builds the singleton with double-checked locking, and its
 * constructor creates the helper. Each openDatabase call should be paired with one release: the
 * first open creates the connection and the release that brings the count back to zero closes it.
 */
package ads.db;

import android.database.sqlite.SQLiteDatabase;

import com.norvabex.ads.AdsClient;
import com.norvabex.ads.internal.common.Logger;

public final class DbManager {
    /**
     * volatile lets the double-checked lazy initialization publish a fully built instance to other
     * threads.
     */
    public static volatile DbManager instance;
    /* Database Helper object */
    public static DatabaseHelper helper = null;
    /* Database write/update access counts */
    public static long openCount;
    /* Database object */
    public SQLiteDatabase database;

    /**
     * get Instance
     */
    public static DbManager getInstance() {
        if (instance == null) {
            synchronized (DbManager.class) {
                if (instance == null)
                    instance = new DbManager();
            }
        }
        return instance;
    }

    public DbManager(){
        try {
            // Uses the context stored on AdsClient; if this throws, helper stays null and both
            // openDatabase and release log and return early.
            helper = new DatabaseHelper(AdsClient._context, "_sdk_x6t1f.db",
                    null, 1);
        }  catch (Exception e) {
            Logger.logThrowable("DBManager init(): ", e);
	    }
    }

    public synchronized SQLiteDatabase openDatabase() {
        if (helper == null) {
            Logger.logError("DBManager is not initialized, call initialize(..) method first.");
            return null;
        }

        // Example: three opens give openCount 3 but only one getWritableDatabase call; the later
        // opens return the same object.
        ++openCount;

        // Only the first caller actually opens the database.
        if (openCount == 1) {
            try {
                database = helper.getWritableDatabase();
                Logger.logLongDebug("openDatabase()");
            } catch (Exception e) {
                Logger.logThrowable("openDatabase():", e);
                database = null;
                // Undoing the count lets the next caller try to open the database again.
                --openCount;
            }
        }

        return database;
    }

    /**
     * Releases one database reference and closes the database when none remain.
     */
    public synchronized void release() {
        if (helper == null) {
            Logger.logError("DBManager is not initialized, call initialize(..) method first.");
            return;
        }

        --openCount;
        // Closes only when the last reference is released; the null and isOpen checks skip a
        // database that failed to open or is already closed.
        if (openCount == 0L && database != null && database.isOpen()) {
            try {
                database.close();
                Logger.logLongDebug("closeDatabase()");
            } catch (Exception e) {
                Logger.logThrowable("closeDatabase(): ", e);
            } 
        }
    }

    /** Receives the result of a database task once it has run. */
    public interface DbCallback<T> {
        void onResult(T result);
    }
}
