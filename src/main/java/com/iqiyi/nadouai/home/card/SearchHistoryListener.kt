/*
 * Turns the operator's change events into Compose state for one history block and ignores events
 * for other scenes. Outside edit mode every event just increments pendingState, which relaunches
 * the block's reload. In edit mode, clears and deletions edit the shown list in place so the edit
 * view does not jump, while an addition ends edit mode and reloads.
 */
package com.iqiyi.nadouai.home.card

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.searchhistory.SearchHistoryItem
import app.searchhistory.SearchHistoryOperator

class SearchHistoryListener(
        private val scene: String,
        private val isEdit: MutableState<Boolean>,
        private val pendingState: MutableState<Int>,
        private val historyItems: SnapshotStateList<SearchHistoryItem>,
        private val editDeleteCount: MutableState<Int>
    ) : SearchHistoryOperator.Factory.SearchHistoryListener {
        /**
         * In edit mode, emptying the list hides the whole block at once and switches edit mode off
         * without a reload.
         */
        override fun onHistoryCleared(clearedScene: String) {
            if (clearedScene == scene) {
                if (isEdit.value) {
                    historyItems.clear()
                    isEdit.value = false
                } else {
                    pendingState.value += 1
                }
            }
        }

        /**
         * Removes only the first item whose keyword matches and counts it in editDeleteCount,
         * which drives the clear-all check. A keyword not in the list changes nothing.
         */
        override fun onHistoryDeleted(
            deletedScene: String,
            keyword: String
        ) {
            if (deletedScene == scene) {
                if (isEdit.value) {
                    historyItems.find { it.keyword.equals(keyword) }?.let {
                        historyItems.remove(it)
                        editDeleteCount.value += 1
                    }
                } else {
                    pendingState.value += 1
                }
            }
        }

        /**
         * Edit mode is switched off before the bump, so the reload effect finds it off and does
         * read the table.
         */
        override fun onHistoryAdded(addedScene: String, keyword: String) {
            if (addedScene == scene) {
                if (isEdit.value) {
                    isEdit.value = false
                }
                pendingState.value += 1
            }
        }
    }
