/*
 * A one-argument function selected by a that covers three unrelated jobs: applying a like change
 * to a page's loaded cards, producing the disposal result of an effect, and wiring result and
 * status callbacks onto a holder for a group settings screen. Each branch casts b and the argument
 * to the types it needs.
 */
package androidx.compose.foundation

import androidx.compose.runtime.MutableState
import app.chat.CallbackHolder
import app.groupsetting.GroupSettingLoadedCallback
import com.iqiyi.interact.wechat.setting.activity.GroupSettingActivity
import com.iqiyi.nadouai.base.card.CardViewDataModel
import com.iqiyi.nadouai.base.helper.FavChangeEvent
import com.iqiyi.nadouai.base.page.PageViewModel
import androidx.compose.runtime.DisposableEffectResult
import com.iqiyi.nadouai.home.card.CurrentUserTracker
import com.iqiyi.nadouai.profile.ProfileLambdaDispatcher
import debug.DebugLog

class o0_2(val b: Any?, val a: Int) : (Any?) -> Any? {
    override operator fun invoke(p1: Any?): Any? {
        return when (this.a) {
            2     -> {
                val vm = this.b as PageViewModel
                val event = p1 as FavChangeEvent
                // A null item list means nothing is updated, and the loop does not stop at the
                // first match, so every card with the same tvId is changed.
                vm.items?.let { items ->
                    for (card in items) {
                        val item = (card as? CardViewDataModel.SingleCardDataItem)?.getData()?.item

                        // The null check also lets item be used directly below, and without it a
                        // null videoId would match a card lacking an item.
                        if (event.videoId == item?.itemData?.shortVideo?.tvId && item != null) {
                            item.itemData?.shortVideo?.apply {
                                // The like flag is stored as 1 or 0, not as a boolean.
                                hasLiked = if (event.isLiked) 1 else 0
                                likeCount = event.likeCount
                                DebugLog.debug(vm.logTag, "fav change: is likked:$hasLiked:vid:${event.videoId}")
                            }
                        }
                    }
                }
                Unit
            }
            // The card's DisposableEffect (BlockSearchUserItem): the tracker is stopped on dispose.
            3     -> CurrentUserTracker(this.b as MutableState<Boolean>).let { tracker ->
                object : DisposableEffectResult {
                    override fun dispose() {
                        tracker.stopTracking()
                    }
                }
            }
            else  -> (this.b as GroupSettingActivity).run {
                @Suppress("UNCHECKED_CAST")
                val mCallback = p1 as CallbackHolder<Any?>
                @Suppress("UNCHECKED_CAST")
                mCallback.resultCallback = ProfileLambdaDispatcher(this, 4) as (String, Any?) -> Unit
                mCallback.statusCallback = GroupSettingLoadedCallback(this)
            }
        }
    }
}
