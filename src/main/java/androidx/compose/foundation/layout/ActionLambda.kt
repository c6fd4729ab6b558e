/*
 * Routes one of three callbacks through one Function1, picked by selector, with target and the
 * argument cast to the types that branch needs. Selector 2 installs a theme-list callback on a
 * holder, selector 3 passes a chosen media item to the album's view model, and any other value
 * toggles a member on AtUserActivity.
 */
package androidx.compose.foundation.layout

import app.publish.ui.CallbackHolder
import publish.api.DialogueThemeListResponseData
import com.iqiyi.interact.wechat.at.AtUserActivity
import com.iqiyi.interact.wechat.entity.MemberListEntity
import com.iqiyi.evvolio.publish.dialogue.AiSuggestDialogueCoordinator
import com.iqiyi.nadou.publish.dialogue.ThemeListCallback
import com.iqiyi.evvolio.publish.gallery.entity.MediaEntity
import com.iqiyi.evvolio.publish.material.album.AlbumFragment

class ActionLambda(
    val target: Any?,
    val selector: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (selector) {
            2 ->{
                val dialogueThemeCoordinator = target as AiSuggestDialogueCoordinator
                val holder = p1 as CallbackHolder<DialogueThemeListResponseData>
                val themeCallback = ThemeListCallback(dialogueThemeCoordinator)
                // Assigning onValue overwrites any callback the holder already had, and each call
                // wraps the same coordinator in a new ThemeListCallback.
                holder.onValue = themeCallback
                Unit
            }
            3 -> {
                val albumFragment = target as AlbumFragment
                val objects = p1 as MediaEntity
                val materialVM = albumFragment.materialViewModel
                // tryEmit returns at once without suspending, and its Boolean result is not
                // checked.
                materialVM.mediaEvents.tryEmit(objects)
                Unit
            }
            else -> {
                (target as AtUserActivity).toggleMember(p1 as MemberListEntity.Member)
            }
        }
    }
}
