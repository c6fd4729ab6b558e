/*
 * Routes the profile page's PageDataSource calls back to the owning ProfileSwipEdgeView, so that
 * refresh acts on owner.swipeManager.
 */
package com.iqiyi.nadouai.home

import com.iqiyi.nadouai.base.page.PageDataBase.PageDataVariantA
import com.iqiyi.nadouai.base.page.PageDataBase.PageDataVariantB
import com.iqiyi.nadouai.base.page.PageDataSource
import debug.DebugLog

/**
 * 个人主页的导航回调：cmpNavigationBack 时关闭用户空间。
 */
internal class ProfileNavigationCallback(
    private val owner: ProfileSwipEdgeView
) : PageDataSource {

    override fun refresh() {
        DebugLog.debug("ProfileSwipEdgeView", "cmpNavigationBack: close user space")
        // refresh closes the user space; no page data is reloaded.
        owner.swipeManager.close()
    }

    /**
     * Returns null for every what and request, so callers never receive page data from this
     * source.
     */
    override fun requestPage(what: String, request: PageDataVariantA?): PageDataVariantB? = null
}
