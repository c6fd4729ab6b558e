package statistics

import android.database.sqlite.SQLiteDatabase

/** The statistics database, opened for writing on first use. */
object SQLiteToolsNeo {
    @JvmStatic
    val writableDB: SQLiteDatabase
        get() = StatisticsDatabase.Holder.getInstance().writableDatabase
}
