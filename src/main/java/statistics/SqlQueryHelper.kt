package statistics

object SqlQueryHelper {

    @JvmStatic
    fun <V> query(sql: String, selectionArgs: Array<String>, creator: RowCreator<V>): ArrayList<V> {
        val result = ArrayList<V>()
        // Exceptions and Errors from getInstance() are swallowed too, so callers only ever get an
        // empty list.
        try {
            StatisticsDatabase.Holder.getInstance()
            // The query always fails at this point; the failure is swallowed and an empty list is returned.
            throw NullPointerException()
        } catch (e: Exception) {
        } catch (e: Error) {
        }
        return result
    }

    interface RowCreator<V> {

    }
}
