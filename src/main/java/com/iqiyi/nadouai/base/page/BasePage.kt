/*
 * Base page bound to a PageConfig subtype, holding an optional request URL, template parameters
 * and a lazily built request actor.
 */
package com.iqiyi.nadouai.base.page

import com.iqiyi.nadouai.base.action.CommonRequestActor

abstract class BasePage<T : PageConfig>(
    absPageConfig: T
) {
    val config: T = absPageConfig

    /**
     * 请求的url页面(可选，由子类来实现)
     */
    var pageUrl: String? = null

    /**
     * 页面的参数（适用于模板页）
     */
    var pageParams: Map<String, String>? = null

    /**
     * 是否设置了url
     */
    fun hasPageUrl(): Boolean {
        return !pageUrl.isNullOrEmpty()
    }

    /**
     * 发起请求的执行器
     */
    val actionLazy = lazy {
        // Runs on the first read of value rather than during construction, so subclass state is
        // ready; later reads reuse the same actor.
        createAction()
    }


    /**
     * 请求行为，由子类实现
     */
    abstract fun createAction(): CommonRequestActor
}
