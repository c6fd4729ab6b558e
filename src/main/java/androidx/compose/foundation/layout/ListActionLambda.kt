/*
 * Dispatches one of five actions through one Function1, choosing the branch by selector and
 * casting target and the argument to what that branch needs. Branches 0 and 1 hand off to
 * FlowColumnOverflow.a and DismissState.a. Branch 2 pushes a Boolean into the shared material view
 * model, branch 3 declares staggered-grid items for a list, and any other value updates the
 * selected count on AtUserActivity.
 */
package androidx.compose.foundation.layout

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope
import androidx.compose.foundation.text.g3_2
import androidx.compose.foundation.text.h3_2
import androidx.compose.material.DismissState
import androidx.compose.material.DismissValue
import com.iqiyi.interact.wechat.at.AtUserActivity
import com.iqiyi.interact.wechat.entity.MemberListEntity
import com.iqiyi.evvolio.publish.material.album.AlbumFragment
import com.iqiyi.evvolio.publish.material.filmclips.MaterialSharedViewModel
import com.iqiyi.nadouai.base.page.AspectRatioItemContent
import com.iqiyi.nadouai.base.page.IndexedItemMapper
import com.iqiyi.nadouai.base.page.ItemSpanMapper
import com.iqiyi.nadouai.base.page.NullReturningIndexer

class ListActionLambda(
    val target: Any?,
    val selector: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (selector) {
            0 -> {
                FlowColumnOverflow.a(
                    target as Function3<FlowColumnScope, Int, Int, Unit?>,
                    p1 as FlowLayoutOverflowState?
                )
            }

            1 -> {
                val function = target as Function1<DismissValue, Boolean>
                DismissState.a(p1 as DismissValue, function)
            }

            2 -> {
                val albumFragment = target as AlbumFragment
                val objects = p1 as Boolean
                (albumFragment.materialViewModel
                    .value as MaterialSharedViewModel).toggleEvents.tryEmit(
                    objects
                )
                Unit
            }
            3 ->{
                // The list is cast without checking its element types. It is shared by the four
                // helpers below, which fill the key, content type, span and item content arguments
                // of items in that order, each looked up by index. objects.size items are
                // registered, so an empty list adds none.
                val objects = target as List<Any>
                val keyFactory = g3_2(2)
                val spanFactory = h3_2(1)
                val indexItemMapper =
                    IndexedItemMapper(keyFactory, objects)
                val indexMapper =
                    NullReturningIndexer(objects)
                val itemSpanMapper =
                    ItemSpanMapper(spanFactory, objects)
                val content =
                    AspectRatioItemContent(objects)
                (p1 as LazyStaggeredGridScope).items(
                    objects.size,
                    indexItemMapper,
                    indexMapper,
                    itemSpanMapper,
                    content
                )
                Unit
            }
            else -> {
                (target as AtUserActivity).updateSelectedNum(p1 as MemberListEntity.Member)
            }
        }
    }
}
