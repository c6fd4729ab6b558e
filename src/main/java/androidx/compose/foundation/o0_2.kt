package androidx.compose.foundation

import androidx.compose.foundation.text.TextDragObserver
import androidx.compose.foundation.text.selection.SelectionGesturesKt
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.node.TraversableNode
import app.chat.CallbackHolder
import app.groupsetting.GroupSettingLoadedCallback
import com.iqiyi.interact.wechat.setting.activity.GroupSettingActivity
import com.iqiyi.nadouai.base.card.CardDataItems
import com.iqiyi.nadouai.base.helper.FavChangeEvent
import com.iqiyi.nadouai.base.page.PageViewModel
import com.iqiyi.nadouai.home.card.CurrentUserTracker
import com.iqiyi.nadouai.home.card.TrackerDisposable
import com.iqiyi.nadouai.profile.ProfileLambdaDispatcher
import debug.DebugLog
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.internal.ExceptionsConstructorKt

class o0_2(val b: Any?, val a: Int) : (Any?) -> Any? {
    override operator fun invoke(p1: Any?): Any? {
        return when (this.a) {
            0     -> ClickableKt.a(this.b as Ref.BooleanRef, p1 as TraversableNode)
            1     -> SelectionGesturesKt.c(this.b as TextDragObserver, p1 as PointerInputChange)
            2     -> {
                val vm = this.b as PageViewModel
                val event = p1 as FavChangeEvent
                // A null items list changes nothing. Every matching card is updated, not only the
                // first.
                vm.items?.let { items ->
                    for (card in items) {
                        val item = (card as? CardDataItems.SingleCardDataItem)?.data?.item

                        // The chain yields null when any link is missing. The item != null check
                        // stops a null videoId from matching such an entry.
                        if (event.videoId == item?.itemData?.shortVideo?.tvId && item != null) {
                            item.itemData?.shortVideo?.apply {
                                // hasLiked is stored as 1 or 0, not as a Boolean.
                                hasLiked = if (event.isLiked) 1 else 0
                                likeCount = event.likeCount
                                DebugLog.debug(vm.logTag, "fav change: is likked:$hasLiked:vid:${event.videoId}")
                            }
                        }
                    }
                }
                Unit
            }
            3     -> TrackerDisposable(CurrentUserTracker(this.b as MutableState<Long?>))
            // p1 must be a Throwable, and b a one-argument function.
            4     -> ExceptionsConstructorKt.b(this.b as Function1<*, *>, p1 as Throwable)
            else  -> (this.b as GroupSettingActivity).run {
                // Both callbacks are built with this activity, so the holder keeps a reference to
                // it while it keeps them.
                val mCallback = p1 as CallbackHolder
                mCallback.resultCallback = ProfileLambdaDispatcher(this, 4)
                mCallback.statusCallback = GroupSettingLoadedCallback(this)
            }
        }
    }
}
