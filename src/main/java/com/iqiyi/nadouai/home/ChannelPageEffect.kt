package com.iqiyi.nadouai.home

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import com.iqiyi.nadouai.base.page.PageSlot
import com.iqiyi.nadouai.nav.top.TabStyle
import debug.DebugLog

/**
 * DisposableEffect 内容 Lambda
 * 用于注册和注销 Tab 事件处理器
 */
class ChannelPageEffect(
    private val hasInsertData: Boolean,
    private val navStyle: TabStyle,
    private val pagerHandler: (Any?) -> Unit,
    private val tabEventHandler: (Any?) -> Unit,
    private val insertDataHandler: (Any?) -> Unit,
    private val pageHost: PageSlot
) : (DisposableEffectScope) -> DisposableEffectResult {

    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val style = navStyle
        val host = pageHost

        // Handlers are built on every effect run, so each one is bound to this run's style and
        // host. The passive-select handler's class is not in the tree and nothing describes it, so
        // none is registered (null is "nothing registered", as ChannelHandlersDisposable clears).
        val tabChangeHandler: Any? = null
        val refreshAction = DoubleClickRefreshAction(style, host)
        // The insert-data handler exists only when hasInsertData is true. The returned disposable
        // treats null as "nothing registered" and skips that unregistration.
        val dataHandler = if (hasInsertData) {
            androidx.window.embedding.u(1, style, host)
        } else {
            null
        }

        DebugLog.debug("MainChannelPage", "[${TabStyle.StyleText.getText(style)}] register tab event handlers")
        // Each setter receives a handler here. ChannelHandlersDisposable later passes null to the
        // same setters to clear them.
        pagerHandler(tabChangeHandler)
        tabEventHandler(refreshAction)
        if (dataHandler != null) {
            insertDataHandler(dataHandler)
            DebugLog.debug("MainChannelPage", "[${TabStyle.StyleText.getText(style)}] register insertData handler")
        }

        // insertDataHandler is the built handler and insertDataRemoveHandler is the setter. The
        // disposable needs both to decide whether to clear.
        return ChannelHandlersDisposable(
            pagerHandler = pagerHandler,
            tabEventHandler = tabEventHandler,
            insertDataHandler = dataHandler,
            insertDataRemoveHandler = insertDataHandler,
            navStyle = style
        )
    }
}
