/*
 * Looks up a style first in its own concurrent map, then in each parent in list order, and returns
 * the first non-null hit. A key is cacheable only if no parent refuses it.
 */
package com.velreren.qyui.style.provider

import com.velreren.qyui.style.AbsStyle
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap

/**
 * 从多个[StyleProvider2]取值
 */
class CompositeStyleProvider(private val providerName: String) : BaseStyleProvider() {

    override fun getName(): String = providerName


    val styles: ConcurrentHashMap<String, AbsStyle<*>> = ConcurrentHashMap()
    val parents: ArrayList<StyleProvider2> = ArrayList()

    override fun getStyle(styleKey: String): AbsStyle<*>? {
        // An entry in the own map always wins over the parents, so a parent can't override a
        // locally stored style.
        return styles[styleKey].let {
            if (it != null) return it
            for (provider in parents) {
                val ret = provider.getStyle(styleKey)
                if (ret != null) return ret
            }
            null
        }
    }

    /**
     * With no parents every key is cacheable, which matches the base default.
     */
    override fun isCanCache(styleKey: String): Boolean {
        for (it in parents) {
            val canCache = it.isCanCache(styleKey)
            if (!canCache) return canCache;
        }

        return true
    }


}
