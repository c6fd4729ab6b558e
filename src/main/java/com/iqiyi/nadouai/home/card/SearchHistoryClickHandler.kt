/*
 * Handles a tap on a search-history entry in one of two modes chosen by historyEnabled. When it is
 * true, the tap deletes the matching row from search_history_tbl through the content resolver and
 * notifies SearchHistoryOperator if a row went. Otherwise it sends a block interaction event with
 * code 110 that carries the tapped keyword through the CardEventBinder.
 */
package com.iqiyi.nadouai.home.card

import android.content.Context
import android.database.SQLException
import androidx.compose.runtime.MutableState
import com.iqiyi.nadouai.base.card.CardEventBinder
import com.iqiyi.nadouai.base.card.CMPEvent
import com.iqiyi.nadouai.base.card.CMPEventBuilder
import com.iqiyi.nadouai.base.card.CMPEventData
import com.iqiyi.nadouai.base.card.CMPEventNode
import debug.DebugLog
import app.zaldaza.ExceptionUtils2
import org.velreren.basecore.db.QiyiContentProvider
import app.searchhistory.SearchHistoryItem
import app.searchhistory.SearchHistoryOperator

class SearchHistoryClickHandler(private val context: Context,
                                private val scene: String,
                                private val handler: CardEventBinder,
                                private val historyEnabled: MutableState<Boolean>
) : (SearchHistoryItem, Int) -> Unit {
    override fun invoke(clickedItem: SearchHistoryItem, index: Int) {
        if (historyEnabled.value) {
            val operator = SearchHistoryOperator.getInstance(context)
            val keyword = clickedItem.keyword
            // The delete and its notification run while holding the SearchHistoryOperator class
            // lock, so they are serialized with any other code that locks the same class object.
            synchronized(SearchHistoryOperator::class.java) {
                try {
                    // Matches on uid "annUser", this handler's scene and the tapped keyword,
                    // passed as selection arguments, and returns the number of rows removed, which
                    // is 0 when nothing matched.
                    val deleted = context.contentResolver.delete(
                        QiyiContentProvider.createUri("search_history_tbl"),
                        "uid = ? AND scene = ? AND keyword = ?",
                        arrayOf("annUser", scene, keyword)
                    )
                    DebugLog.debugFormat(
                        "SearchHistoryOperator",
                        "deleteSearchHistory: uid=annUser, scene=" + scene + ", keyword=" + keyword + ", deleted=" + deleted
                    )
                    // Listeners hear of the change only when a row was actually removed, so
                    // tapping an entry that is already gone triggers no refresh.
                    if (deleted > 0) {
                        operator.notifyHistoryDeleted("annUser", scene)
                    }
                } catch (e: SQLException) {
                    ExceptionUtils2.printStackTrace(e)
                } catch (e: IllegalArgumentException) {
                    ExceptionUtils2.printStackTrace(e)
                }
            }
        } else {
            // With history editing off, the tap becomes a navigation-style event and the database
            // is not touched.
            handler.dispatchInteraction(
                CMPEvent(
                    CMPEventBuilder(CMPEventNode.Block).apply {
                        eventData = CMPEventData(
                            110, mutableMapOf<String, String>().apply {
                                this["keyword"] = clickedItem.keyword
                            }, context
                        )
                    }
                )
            )
        }
    }
}
