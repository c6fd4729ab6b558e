/*
 * Holds the search page's state and turns user intents into state changes. sendIntent emits into a
 * shared flow, and one collector started in init passes each intent to a private handler that
 * updates the Compose states (keyword, submittedKeyword, suggestionsVisible) and uiState. On
 * DoSearch it also writes a search-history row through the content resolver on the network
 * dispatcher, but only when historyOperator is set. navigator and historyOperator must be assigned
 * from outside; while they are null, the steps that need them are skipped.
 */
package com.iqiyi.nadouai.search.viewmodel

import org.velreren.context.QyContext
import android.content.ContentUris
import android.content.ContentValues
import android.database.SQLException
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.zaldaza.ExceptionUtils2
import app.searchhistory.SearchHistoryOperator
import com.iqiyi.nadouai.base.helper.NetworkDispatchers
import com.iqiyi.nadouai.base.mvi.BasePageViewModel
import com.iqiyi.nadouai.base.page.PageDataSource
import debug.DebugLog
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.velreren.basecore.db.QiyiContentProvider
import org.velreren.video.router.registry.RegistryBean

/**
 * A null registryBean is allowed and only makes getScene fall back to "common".
 */
class SearchViewModel(val registryBean: RegistryBean?) : BasePageViewModel<Unit>() {

    var navigator: PageDataSource? = null
    var historyOperator: SearchHistoryOperator? = null

    /**
     * With no replay or buffer, emit suspends until the collector takes the value, and an intent
     * emitted while nothing collects is dropped.
     */
    private val intents = MutableSharedFlow<SearchIntent>()

    val keyword = mutableStateOf("")
    /**
     * Maps a keyword to the last non-empty videoId sent with it; a repeated keyword overwrites. A
     * plain map, so the UI is not told when it changes.
     */
    val videoIds = mutableMapOf<String, String>()
    val submittedKeyword = mutableStateOf("") // 已提交的状态词
    val suggestionsVisible = mutableStateOf(false)

    /**
     * In the shown code this is only ever set to Idle2.instance, both here and on clear.
     */
    private val mutableState = MutableStateFlow<SearchUiState>(SearchUiState.Idle2.instance)
    val uiState: StateFlow<SearchUiState> = mutableState.asStateFlow()

    init {
        viewModelScope.launch {
            // Handlers do not suspend, so each intent finishes before the next is taken. The
            // history write in handleDoSearch runs in its own coroutine and can finish after later
            // intents.
            intents.collect {
                when (it) {
                    is SearchIntent.Refresh -> loadData()
                    is SearchIntent.OnInputChanged -> handleInputChanged(it.keyword)
                    is SearchIntent.OnFocusChanged -> handleInputFocusChanged(it.focus)
                    is SearchIntent.ClearInput -> handleClearInput()
                    is SearchIntent.DoSearch -> handleDoSearch(it.keyword, it.videoId)
                    is SearchIntent.NavigateBack -> handleNavigateBack()
                }
            }
        }
    }

    /**
     * For example, bizParamsMap {"scene":"video"} gives "video". A null bean, a null map or a
     * missing key gives "common".
     */
    public fun getScene(): String {
        return registryBean?.bizParamsMap?.get("scene") ?: "common"
    }

    private fun handleInputChanged(newKeyword: String) {
        DebugLog.debug("SearchViewModel", "handleInputChanged: keyword=$newKeyword")
        keyword.value = newKeyword

        // 更新关键词建议
        val key = getKeyword()
        // Emptying the input goes through handleClearInput, which also resets submittedKeyword and
        // uiState. Whitespace-only text such as " " still shows suggestions.
        if (key.isNotEmpty()) {
            suggestionsVisible.value = true
        } else {
            handleClearInput()
        }
    }

    fun getKeyword(): String {
        return keyword.value
    }

    private fun handleInputFocusChanged(focused: Boolean) {
        DebugLog.debug("SearchViewModel", "handleInputFocusChanged:focus:$focused;inputKeyword:${getKeyword()}")
        val key = getKeyword()
        // The focus flag is ignored; visibility depends only on whether the current input is
        // non-empty.
        suggestionsVisible.value = key.isNotEmpty()
    }

    private fun handleClearInput() {
        DebugLog.debug("SearchViewModel", "handleClearInput")
        keyword.value = ""
        submittedKeyword.value = ""
        suggestionsVisible.value = false
        mutableState.value = SearchUiState.Idle2.instance
    }

    private fun handleDoSearch(keyword: String, videoId: String?) {
        DebugLog.debug("SearchViewModel", "handleDoSearch: keyword=$keyword;videoId:$videoId")
        // A blank keyword such as "  " is ignored completely: nothing is saved and no state
        // changes.
        if (keyword.isNotBlank()) {
            // This write runs off the main thread; the UI updates below it happen at once without
            // waiting for it.
            viewModelScope.launch(NetworkDispatchers.networkDispatcher()) {
                historyOperator?.run {
                    val scene = getScene()
                    if (keyword.isBlank()) {
                        DebugLog.warn("SearchHistoryOperator", "saveSearchHistory: keyword is blank, ignore")
                        return@run
                    }
                    // Locking on the class object, shared by every instance, keeps one
                    // delete-then-insert pair from interleaving with another.
                    synchronized(SearchHistoryOperator::class.java) {
                        try {
                            // The existing identical row is removed first, so searching again
                            // moves the keyword to a new addTime instead of duplicating it.
                            val selection = "uid = ? AND scene = ? AND keyword = ?"
                            val selectionArgs = arrayOf("annUser", scene, keyword)
                            QyContext.getAppContext().contentResolver.delete(
                                QiyiContentProvider.createUri("search_history_tbl"),
                                selection,
                                selectionArgs
                            )

                            val values = ContentValues().apply {
                                put("uid", "annUser")
                                put("scene", scene)
                                put("keyword", keyword)
                                put("addTime", System.currentTimeMillis())
                            }
                            val uri = QyContext.getAppContext().contentResolver.insert(
                                QiyiContentProvider.createUri("search_history_tbl"),
                                values
                            )
                            // parseId returns -1 for a missing id. A non-numeric id throws
                            // NumberFormatException, which the IllegalArgumentException catch
                            // handles.
                            val success = uri != null && ContentUris.parseId(uri) != -1L
                            DebugLog.debug(
                                "SearchHistoryOperator",
                                "saveSearchHistory: uid=annUser, scene=$scene, keyword=$keyword, success=$success"
                            )
                            // Trimming and notification happen only after a confirmed insert.
                            if (success) {
                                deleteExceeds(scene)
                                notifyHistoryAdded(scene, keyword)
                            }
                        } catch (e: SQLException) {
                            ExceptionUtils2.reportException(e)
                        } catch (e: IllegalArgumentException) {
                            ExceptionUtils2.reportException(e)
                        }
                    }
                }
            }

            // 记录视频ID
            val key = getKeyword()
            // With empty input, DoSearch("cat") fills the box with "cat". With input "ca", the box
            // stays "ca" while "cat" is submitted.
            if (key.isEmpty()) {
                this.keyword.value = keyword
            }
            // A null or empty videoId leaves any earlier mapping for this keyword in place.
            if (keyword.isNotEmpty() && videoId.isNullOrEmpty().not()) {
                videoIds[keyword] = videoId!!
            }
            suggestionsVisible.value = false
            submittedKeyword.value = keyword
        }
    }

    private fun handleNavigateBack() {
        DebugLog.debug("SearchViewModel", "handleNavigateBack")
        // Does nothing when navigator is null.
        navigator?.refresh()
    }

    /**
     * Fire-and-forget, so UI code that cannot suspend can call it.
     */
    fun sendIntent(intent: SearchIntent) {
        viewModelScope.launch {
            intents.emit(intent)
        }
    }

    /**
     * Only logs the flag and scene; it loads nothing and leaves uiState unchanged.
     */
    override suspend fun fetchData(isRefresh: Boolean) {
        DebugLog.debug("SearchViewModel", "fetchData: isRefresh=$isRefresh, scene=${getScene()}")
    }
}
