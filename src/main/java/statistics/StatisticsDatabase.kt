package statistics

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import org.velreren.context.QyContext

/**
 * The local database of the statistics caches. Each cache table (app.statistics.StatsCacheDatabase
 * subclasses, named by getTableName()) holds times, timeinterval, the unique pingbackparameter and
 * the sendproblem flag.
 */
class StatisticsDatabase(context: Context) : SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        TABLES.forEach { createTable(db, it) }
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        TABLES.forEach { createTable(db, it) }
    }

    private fun createTable(db: SQLiteDatabase, table: String) {
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS $table (times INTEGER, timeinterval INTEGER, " +
                    "pingbackparameter TEXT UNIQUE, sendproblem INTEGER DEFAULT 0)"
        )
    }

    object Holder {
        @Volatile
        private var instance: StatisticsDatabase? = null

        @JvmStatic
        fun getInstance(): StatisticsDatabase =
            instance ?: synchronized(this) {
                instance ?: StatisticsDatabase(QyContext.getAppContext()).also { instance = it }
            }
    }

    companion object {
        const val DB_NAME = "statistics.db"
        const val DB_VERSION = 1
        /** The cache tables (app.statistics.ActivitiesData, AnalyticsData). */
        val TABLES = listOf("activitiesData", "analyticsData")
    }
}
