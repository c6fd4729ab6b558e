/*
 * Adds one lazy-list row per upload progress item. It reads the channel list from its state with
 * an unchecked cast, builds the key and content-type providers from that same list, and hands each
 * row's drawing to LazyPostProgressItems together with the selected-tab state and the progress
 * view model.
 */
package com.iqiyi.nadouai.home

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State

class LazyChannelListContent(val channelListState: State<*>, val selectedTabState: State<*>, val progressViewModel: PostLocalVideoProgressViewModel) :  (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        @Suppress("UNCHECKED_CAST")
        val channels = channelListState.value as List<UploadProgressItem>
        val listKey = UploadProgressItemIdSelector()

        val withIndexRenderer = IndexedItemRenderer(listKey, channels)

        val itemGetterBlock = ListItemGetter(channels)

        @Suppress("UNCHECKED_CAST")
        val rows = LazyPostProgressItems(channels, selectedTabState as State<Set<Any?>>, progressViewModel)
        // The row count, key provider, content-type provider and row renderer all use the same
        // channels snapshot, so every index passed to them is in range.
        scope.items(count = channels.size, key = withIndexRenderer, contentType = itemGetterBlock) { index ->
            rows.Content(index)
        }
    }
}
