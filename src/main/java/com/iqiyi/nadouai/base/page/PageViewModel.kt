/*
 * Builds a PageActionProcessor from its config and ties global follow and favourite observers to
 * the builder's channel key. It registers them at construction and clears them in onCleared under
 * that same key.
 */
package com.iqiyi.nadouai.base.page

import com.iqiyi.nadouai.base.helper.FavViewHolderObserver
import com.iqiyi.nadouai.base.helper.FollowViewHolderObserver

class PageViewModel(pageConfig: PageConfig) : AbsPageViewModel<PageConfig, PageActionProcessor>(pageConfig) {

    init {
        val builder = pageConfig.builder
        // For each follow event, finds the first card that has an attribute whose "key_value" text
        // equals event.cacheKey. For example, key a with value 7 matches "a_7"; the result is -1
        // when nothing matches.
        FollowViewHolderObserver.observeGlobal(builder.channelKey) { event ->
            items.indexOfFirst { card ->
                card.getData().attributes.entries.any { entry -> "${entry.key}_${entry.value}" == event.cacheKey }
            }
        }
        FavViewHolderObserver.observeGlobal(builder.channelKey) {

        }

    }


    override fun createPageLayout(): PageActionProcessor {
        return PageActionProcessor(pageConfig)
    }

    override fun onCleared() {
        super.onCleared()
        val builder = pageConfig.builder
        FollowViewHolderObserver.clearByScope(builder.channelKey)
        FavViewHolderObserver.clearByScope(builder.channelKey)
    }

}
