/*
 * Hosts the Compose search page in an activity that also acts as the page's data source and as a
 * back-press handler. A shared PageSlot carries the page's callback: the page installs it, and the
 * activity sends keyboard changes to it. The activity also asks it whether a back press should be
 * taken. Keyboard detection goes through a KeyboardHeightListener, which is driven by window-inset
 * callbacks on the content view.
 */
package com.iqiyi.nadouai.search

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.core.view.ViewCompat
import app.backpress.BackPressDispatcher
import app.backpress.PrioritizedItem
import com.iqiyi.nadouai.base.page.PageDataBase
import com.iqiyi.nadouai.base.page.PageDataSource
import com.iqiyi.nadouai.base.page.PageSlot
import com.velreren.video.qyui.ThemeLocals
import com.velreren.video.qyui.theme.AppTheme
import debug.DebugLog
import org.velreren.context.theme.ThemeUtils
import ui.base.BaseActivity

class SearchActivity : BaseActivity(), PageDataSource, PrioritizedItem {

    private val tag2 = "SearchActivity"
    @JvmField val pageReceiverHolder = PageSlot()

    override fun requestPage(
        what: String,
        data: PageDataBase.PageDataVariantA?
    ): PageDataBase.PageDataVariantB? {
        // No page data is ever served, and every request gets null.
        return null
    }

    // The search page's back (SearchIntent.NavigateBack) calls refresh(), which closes the page.
    override fun refresh() {
        finish()
    }

    /**
     * The page follows the app's night mode, chosen each time this body runs.
     */
    @Composable
    private fun ActivityContent() {
        ThemeLocals.ProvideAppTheme(
            if (ThemeUtils.isAppNightMode(this)) AppTheme.DARK else AppTheme.LIGHT,
            null,
            null
        ) {
            SearchPage(this, pageReceiverHolder, registerParams)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { ActivityContent() }
        // Each window-insets dispatch on the content view runs the height check; the listener is
        // not registered with the view tree observer here.
        KeyboardHeightListener().apply {
            this.rootView = findViewById(android.R.id.content)
            rootView?.let {
                ViewCompat.setOnApplyWindowInsetsListener(it) { _, insets ->
                    onGlobalLayout()
                    insets
                }
            }
            this.activity = this@SearchActivity
        }
    }

    // region PrioritizedItem & matches
    override fun getPriority(): Int {
        return 500
    }

    override fun getName(): String {
        return tag2
    }

    override fun matches(activity: BaseActivity): Boolean {
        // Calling this has a side effect: when a keyword is submitted, the handler's hasMore also
        // clears the input. With no handler installed it returns false.
        return pageReceiverHolder.occupant?.hasMore() ?: false
    }
    // endregion

    override fun onPageCreated() {
        // Creates the back-press dispatcher only once, registering this activity as its handler.
        if (backPressDispatcher == null) {
            backPressDispatcher = BackPressDispatcher(this).apply {
                addHandler(this@SearchActivity)
            }
        }
    }

    override fun release() {
    }

    fun onKeyboardChange(keyboardHeight: Int, isShow: Boolean) {
        DebugLog.debug(tag2, "onKeyboardChange:isShow $isShow:keyboardHeight:$keyboardHeight")
        val pageCallback = pageReceiverHolder.occupant
        pageCallback?.onPageResult("KeyboardChange", PageDataBase.PageDataVariantA().apply {
            // Show and hide are encoded as pageIndex 1 and -1. The height itself is only logged.
            pageIndex = if (isShow) 1 else -1
        })
    }
}
