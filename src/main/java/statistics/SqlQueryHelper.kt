/*
 * Runs a raw SQL query on SQLiteToolsNeo.writableDB and turns every row into a value through a
 * RowCreator.
 */
package statistics

import android.database.Cursor

object SqlQueryHelper {

    @JvmStatic
    fun <V> query(sql: String, selectionArgs: Array<String>, creator: RowCreator<V>): ArrayList<V> {
        val result = ArrayList<V>()
        // use closes the cursor even if create throws; a query with no rows gives an empty list.
        SQLiteToolsNeo.writableDB.rawQuery(sql, selectionArgs).use { cursor ->
            while (cursor.moveToNext()) {
                result.add(creator.create(cursor))
            }
        }
        return result
    }

    /** Turns the cursor's current row into a value. */
    interface RowCreator<V> {
        fun create(cursor: Cursor): V
    }
}
