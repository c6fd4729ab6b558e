/*
 * Keeps records in a SQLite table whose name each subclass supplies, keyed by a pingbackparameter
 * column. Each statement is built lazily from getTableName on first use and then cached, so the
 * name must not change afterwards. Every public method is synchronized on the instance and runs
 * statements on SQLiteToolsNeo.writableDB. Exceptions are logged, not thrown, except in
 * isQueueEmpty, which has no try of its own. Rows with sendproblem 1 are deleted by clearAll or
 * set back to 0 by resetAll.
 */
package app.statistics

import android.database.Cursor
import crypto.Md5Utils
import pingback.log.PingbackLog
import statistics.SQLiteToolsNeo
import statistics.SqlQueryHelper
import statistics2.QyStatisticsInfo
import java.util.ArrayList

abstract class StatsCacheDatabase {
    abstract fun getTableName(): String

    /**
     * LazyThreadSafetyMode.NONE does no locking, so two threads reading a statement for the first
     * time may each build it. The resulting strings are equal either way.
     */
    val batchSql by lazy(LazyThreadSafetyMode.NONE) {
        "INSERT OR REPLACE INTO ${getTableName()} " +
                "(sendproblem, pingbackparameter) " +
                "values(1, ?)"
    }

    val updateSql by lazy(LazyThreadSafetyMode.NONE) {
        "UPDATE ${getTableName()} SET sendproblem = ? where pingbackparameter = ?"
    }

    val countSql by lazy(LazyThreadSafetyMode.NONE) {
        "SELECT COUNT(*) FROM ${getTableName()}"
    }

    val querySql by lazy(LazyThreadSafetyMode.NONE) {
        "SELECT * FROM ${getTableName()} order by times"
    }

    val insertSql by lazy(LazyThreadSafetyMode.NONE) {
        "INSERT OR REPLACE INTO ${getTableName()} " +
                "(times, timeinterval, pingbackparameter) " +
                "values(?, ?, ?)"
    }

    val clearSql by lazy(LazyThreadSafetyMode.NONE) {
        "DELETE FROM ${getTableName()} where sendproblem = 1"
    }

    val deleteSql by lazy(LazyThreadSafetyMode.NONE) {
        "DELETE FROM ${getTableName()} where pingbackparameter = ?"
    }

    val resetSql by lazy(LazyThreadSafetyMode.NONE) {
        "UPDATE ${getTableName()} set sendproblem = 0 where sendproblem = 1"
    }

    val entryCallback = EntryCallback()
    val intCallback = IntegerCallback()
    val stringCallback = StringCallback()

    @Synchronized
    fun insertRecord(times: Int, timeInterval: Int, url: String) {
        try {
            SQLiteToolsNeo.writableDB
                    .execSQL(insertSql, arrayOf(times.toString(), timeInterval.toString(), url))
        } catch (e: Exception) {
            PingbackLog.errorThrowable("QYStatistics", e)
        }
    }

    @Synchronized
    fun deleteRecord(url: String) {
        try {
            SQLiteToolsNeo.writableDB.execSQL(deleteSql, arrayOf(url))
        } catch (e: Exception) {
            PingbackLog.errorThrowable("QYStatistics", e)
        }
    }

    @Synchronized
    fun runBatch(data: ArrayList<QyStatisticsInfo>) {
        // Each item is written on its own, so a failure is logged and the loop goes on. The stored
        // key is the Md5Utils.md5 value of info.local, not the text itself, with sendproblem 1.
        data.forEach { info ->
            val key = Md5Utils.md5(info.local, true)
            try {
                SQLiteToolsNeo.writableDB
                        .execSQL(batchSql, arrayOf(key))
            } catch (e: Exception) {
                PingbackLog.errorThrowable("QYStatistics", e)
            }
        }
    }

    @Synchronized
    fun isQueueEmpty(): Boolean {
        // Empty when the count query returns no row or a count of 0.
        return SqlQueryHelper.query(countSql, arrayOf(), intCallback)
                .let { return it.isEmpty() || it[0] == 0 }
    }

    @Synchronized
    fun clearAll() {
        try {
            SQLiteToolsNeo.writableDB
                    .execSQL(clearSql, arrayOf())
        } catch (e: Exception) {
            PingbackLog.errorThrowable("QYStatistics", e)
        }
    }

    @Synchronized
    fun resetAll() {
        try {
            SQLiteToolsNeo.writableDB
                    .execSQL(resetSql, arrayOf())
        } catch (e: Exception) {
            PingbackLog.errorThrowable("QYStatistics", e)
        }
    }

    /**
     * convert a SQL query result cursor to data class object
     */
    class EntryCallback: SqlQueryHelper.RowCreator<QyStatisticsInfo> {
        /**
         * The cursor must contain the pingbackparameter, timeinterval and sendproblem columns.
         * local is the stored text as read, and remote is its Md5Utils.md5 value.
         */
        override fun create(cursor: Cursor): QyStatisticsInfo {
            val local = cursor.getString(cursor.getColumnIndex("pingbackparameter"))
            val remote: String? = Md5Utils.md5(local, true)
            val timeStamp = cursor.getLong(cursor.getColumnIndex("timeinterval"))
            val isProblem = cursor.getInt(cursor.getColumnIndex("sendproblem"))
            return QyStatisticsInfo(remote, local, timeStamp, isProblem)
        }
    }

    class IntegerCallback: SqlQueryHelper.RowCreator<Int> {
        override fun create(cursor: Cursor): Int {
            return cursor.getInt(0)
        }
    }

    class StringCallback: SqlQueryHelper.RowCreator<String> {
        override fun create(cursor: Cursor): String {
            return cursor.getString(0)
        }
    }

}
