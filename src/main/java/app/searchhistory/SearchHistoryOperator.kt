/*
 * Keeps per-scene search history in a table behind a shared content provider and tells registered
 * listeners about changes. The single instance from getInstance registers itself as the provider
 * callback for its table, which drives onCreate and getSelectionForUpdate. clearHistory removes a
 * scene's rows, and deleteExceeds trims a scene to its 60 newest rows in one batch. Rows are read
 * back with fromCursor.
 */
package app.searchhistory

import android.annotation.SuppressLint
import android.content.ContentProviderOperation
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import app.zaldaza.ExceptionUtils2
import debug.DebugLog
import org.velreren.basecore.db.QiyiContentProvider
import org.velreren.basecore.db.QiyiContentProvider.ProviderCallback

/**
 * 搜索历史记录操作类，负责数据库操作和监听器管理。
 */
class SearchHistoryOperator(
    private val context: Context
) : ProviderCallback {

    /**
     * Each notify method iterates this list while holding its lock, so any code that changes the
     * list needs the same lock.
     */
    internal val listeners = mutableListOf<Factory.SearchHistoryListener>()

    // 注册 Content Provider 回调
    init {
        DebugLog.debug("SearchHistoryOperator", "SearchHistoryOperator constructor")
        QiyiContentProvider.register(context, TABLE_NAME, this)
    }

    /**
     * 声明当前操作类的 Content Provider 是否支持结束注册。
     *
     * @return `true` 如果支持结束注册，`false` 则不支持
     */
    override fun endRegister(): Boolean {
        return false
    }

    /**
     * 根据 [values] 键值获取 where 语句。
     *
     * @param values 用于构建 where 语句的键值对。
     * @return where 语句字符串。
     */
    override fun getSelectionForUpdate(values: ContentValues): String {
        // A missing key is read as an empty string, so the filter always has all three terms.
        val uid = values.getAsString(COL_UID) ?: ""
        val scene = values.getAsString(COL_SCENE) ?: ""
        // sqlEscapeString quotes each value and doubles inner quotes, so a keyword of it's becomes
        // keyword = 'it''s'; this is why the update selection takes no separate args.
        val keyword = values.getAsString(COL_KEYWORD) ?: ""
        // 值经过转义后再拼入语句
        return "$COL_UID = ${DatabaseUtils.sqlEscapeString(uid)} AND $COL_SCENE = ${DatabaseUtils.sqlEscapeString(scene)} AND $COL_KEYWORD = ${DatabaseUtils.sqlEscapeString(keyword)}"
    }

    override fun onCreate(db: SQLiteDatabase, baseDBHelper: QiyiContentProvider.DatabaseCallbacks.DatabaseHolder) {
        DebugLog.debug("SearchHistoryOperator", "onCreate: $CREATE_TABLE_SQL")
        // The create statement uses if not exists, so running it on a database that already has
        // the table changes nothing.
        QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db, CREATE_TABLE_SQL, null)
    }

    override fun onUpgrade(
        db: SQLiteDatabase, oldVersion: Int, newVersion: Int,
        baseDBHelper: QiyiContentProvider.DatabaseCallbacks.DatabaseHolder
    ) {
        // Only logs; the table is left as it was, whatever the version change.
        DebugLog.debug("SearchHistoryOperator", "onUpgrade: oldVersion=$oldVersion, newVersion=$newVersion")
    }

    /**
     * 根据 [values] 键值获取 where 语句的参数。
     *
     * @param values 用于构建 where 语句的键值对。
     * @return where 语句的参数字符串数组。
     */
    override fun getSelectionArgsForUpdate(values: ContentValues): Array<out String> = emptyArray()

    companion object Factory {
        private const val TABLE_NAME = "search_history_tbl"
        private const val COL_ID = "id"
        private const val COL_UID = "uid"
        private const val COL_SCENE = "scene"
        private const val COL_KEYWORD = "keyword"
        private const val COL_ADD_TIME = "addTime"
        // Spells out the table and column names again as literals, so any rename of the constants
        // above must be mirrored here.
        private const val CREATE_TABLE_SQL =
            "create table if not exists search_history_tbl(id integer primary key autoincrement, uid text, scene text, keyword text, addTime long);"

        // Column order matches the create statement; @JvmField exposes it to Java as a plain
        // static field.
        @JvmField
        val PROJECTION = arrayOf(COL_ID, COL_UID, COL_SCENE, COL_KEYWORD, COL_ADD_TIME)

        // Holds only the application context taken in getInstance; @Volatile makes a finished
        // instance visible to other threads.
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: SearchHistoryOperator? = null

        /**
         * 获取 [SearchHistoryOperator] 实例。
         *
         * @param context 上下文对象
         * @return [SearchHistoryOperator] 实例
         */
        fun getInstance(context: Context): SearchHistoryOperator {
            // The second read under the lock stops two threads that both saw null from building
            // two instances; only the first caller's context is used.
            return instance ?: synchronized(this) {
                instance ?: SearchHistoryOperator(context.applicationContext).also { instance = it }
            }
        }

        /**
         * 清空指定用户和场景的搜索历史记录。
         *
         * @param historyOperator 要操作的数据库操作对象
         * @param scene 场景标识
         */
        @JvmStatic
        fun clearHistory(historyOperator: SearchHistoryOperator, scene: String) {
            // Locks on the class object, not the companion that getInstance locks, so clears run
            // one at a time without blocking instance creation.
            synchronized(SearchHistoryOperator::class.java) {
                try {
                    // Rows are matched against this fixed uid literal and the given scene, the
                    // same literal deleteExceeds uses.
                    val currentUid = "annUser"
                    val selection = "$COL_UID = ? AND $COL_SCENE = ?"
                    val selectionArgs = arrayOf(currentUid, scene)
                    
                    val deleted = historyOperator.context.contentResolver.delete(
                        QiyiContentProvider.getTableUri(TABLE_NAME),
                        selection,
                        selectionArgs
                    )
                    
                    DebugLog.debug("SearchHistoryOperator", "clearSearchHistory: uid=$currentUid, scene=$scene, deleted=$deleted")
                    
                    // Listeners hear nothing when the scene had no rows.
                    if (deleted > 0) {
                        historyOperator.notifyHistoryCleared(scene)
                    }
                } catch (e: SQLException) {
                    ExceptionUtils2.reportException(e)
                } catch (e: IllegalArgumentException) {
                    ExceptionUtils2.reportException(e)
                }
            }
        }

        /**
         * 从 [cursor] 中构建 [SearchHistoryItem] 对象。
         *
         * @param cursor 包含搜索历史记录的游标
         * @return 构建的 [SearchHistoryItem] 对象
         */
        @JvmStatic
        @SuppressLint("Range")
        fun fromCursor(cursor: Cursor): SearchHistoryItem {
            // The cursor must already sit on a row and contain every column in PROJECTION; null
            // text columns become empty strings.
            return SearchHistoryItem(
                id = cursor.getInt(cursor.getColumnIndex(COL_ID)),
                uid = cursor.getString(cursor.getColumnIndex(COL_UID)) ?: "",
                scene = cursor.getString(cursor.getColumnIndex(COL_SCENE)) ?: "",
                keyword = cursor.getString(cursor.getColumnIndex(COL_KEYWORD)) ?: "",
                addTime = cursor.getLong(cursor.getColumnIndex(COL_ADD_TIME))
            )
        }

        interface SearchHistoryListener {
            /**
             * 历史记录被清空时回调。
             *
             * @param scene 场景标识
             */
            fun onHistoryCleared(scene: String)

            /**
             * 历史记录被删除时回调。
             *
             * @param uid 用户唯一标识
             * @param scene 场景标识
             */
            fun onHistoryDeleted(uid: String, scene: String)

            /**
             * 历史记录被添加时回调。
             *
             * @param uid 用户唯一标识
             * @param scene 场景标识
             */
            fun onHistoryAdded(uid: String, scene: String)
        }
    }

    /**
     * 删除超过限制的历史记录。
     *
     * @param scene 场景标识
     */
    @SuppressLint("Range")
    fun deleteExceeds(scene: String) {
        // Ids are read oldest first, the surplus ones become delete operations, and the batch is
        // applied only after the cursor is closed.
        val cr = context.contentResolver
        val operations = mutableListOf<ContentProviderOperation>()
        var cursor: Cursor? = null

        try {
            // 查询需要删除的记录
            val selection = "$COL_UID = ? AND $COL_SCENE = ?"
            val selectionArgs = arrayOf("annUser", scene)
            val sortOrder = "$COL_ADD_TIME ASC"

            cursor = cr.query(
                QiyiContentProvider.getTableUri(TABLE_NAME),
                arrayOf(COL_ID),
                selection,
                selectionArgs,
                sortOrder
            )

            cursor?.let {
                val count = it.count
                // Example: 75 rows give deleteCount 15, so the 15 oldest ids are queued; 60 or
                // fewer rows queue nothing.
                if (count > 60) {
                    val deleteCount = count - 60

                    // 遍历游标，构建删除操作
                    var deletedCount = 0
                    // A fresh cursor sits before its first row, so the first moveToNext lands on
                    // the oldest row.
                    while (deletedCount < deleteCount && it.moveToNext()) {
                        val id = it.getInt(it.getColumnIndex(COL_ID))

                        // 构建删除操作
                        val operation = ContentProviderOperation.newDelete(QiyiContentProvider.getTableUri(TABLE_NAME))
                            .withSelection("$COL_ID = ?", arrayOf(id.toString()))
                            .build()
                        operations.add(operation)

                        deletedCount++
                    }
                }
            }
        } catch (e: Exception) {
            // A failure mid-loop is reported, but any operations already queued are still applied
            // below.
            ExceptionUtils2.reportException(e)
        } finally {
            // Closed in finally so the cursor is released whether the query succeeds, returns null
            // or throws.
            cursor?.close()
        }

        // 执行删除操作
        if (operations.isNotEmpty()) {
            try {
                // applyBatch takes an ArrayList, hence the copy; the deletes go to the provider's
                // authority as one batch.
                cr.applyBatch(QiyiContentProvider.AUTHORITY, ArrayList(operations))
                DebugLog.debug("SearchHistoryOperator", "deleteExceeds: uid=annUser, scene=$scene, deleted=${operations.size}")
            } catch (e: Exception) {
                DebugLog.error("SearchHistoryOperator", "deleteExceeds error: ${e.message}")
                ExceptionUtils2.reportException(e)
            }
        }
    }

    /**
     * 通知监听器历史记录被添加。
     *
     * @param uid 用户唯一标识
     * @param scene 场景标识
     */
    fun notifyHistoryAdded(uid: String, scene: String) {
        // Each listener is called inside its own try, so one that throws is reported and the rest
        // are still told.
        synchronized(listeners) {
            for (listener in listeners) {
                try {
                    listener.onHistoryAdded(uid, scene)
                } catch (e: Exception) {
                    DebugLog.error("SearchHistoryOperator", "notifyHistoryAdded error: ${e.message}")
                    ExceptionUtils2.reportException(e)
                }
            }
        }
    }

    /**
     * 通知监听器历史记录被删除。
     *
     * @param uid 用户唯一标识
     * @param scene 场景标识
     */
    fun notifyHistoryDeleted(uid: String, scene: String) {
        synchronized(listeners) {
            for (listener in listeners) {
                try {
                    listener.onHistoryDeleted(uid, scene)
                } catch (e: Exception) {
                    DebugLog.error("SearchHistoryOperator", "notifyHistoryDeleted error: ${e.message}")
                    ExceptionUtils2.reportException(e)
                }
            }
        }
    }

    /**
     * 通知监听器历史记录被清空。
     *
     * @param scene 场景标识
     */
    fun notifyHistoryCleared(scene: String) {
        // clearHistory calls this only after rows were deleted, still holding the class lock while
        // listeners run.
        synchronized(listeners) {
            for (listener in listeners) {
                try {
                    listener.onHistoryCleared(scene)
                } catch (e: Exception) {
                    DebugLog.error("SearchHistoryOperator", "notifyHistoryCleared error: ${e.message}")
                    ExceptionUtils2.reportException(e)
                }
            }
        }
    }
}
