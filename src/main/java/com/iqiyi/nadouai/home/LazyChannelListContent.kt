package com.iqiyi.nadouai.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Adds one lazy item per channel. The state's value must be a List or the cast fails.
 */
class LazyChannelListContent(val channelListState: State<*>, val selectedTabState: State<*>, val progressViewModel: PostLocalVideoProgressViewModel) :  (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val channels = channelListState.value as List<*>
        val listKey = UploadProgressItemIdSelector()

        val withIndexRenderer = IndexedItemRenderer(listKey, channels)

        val itemGetterBlock = ListItemGetter(channels)

        // Count, keys and content types all come from the same channels snapshot, so they agree
        // within one pass.
        scope.items(count = channels.size, key = withIndexRenderer, contentType = itemGetterBlock, itemContent = composableLambdaInstance(802480018, true, LazyPostProgressItems(channels, selectedTabState, progressViewModel)) as @Composable LazyItemScope.(Int) -> Unit)
    }
}
