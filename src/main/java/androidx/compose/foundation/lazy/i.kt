/*
 * Runs one of two actions on the captured activity b, picked by the tag a. Both act by side effect
 * and return Unit.
 */
package androidx.compose.foundation.lazy

import joinchat.JoinChatUiCallback
import joinchat.JoinChatUiErrorCallback

/**
 * Case 1 shows the album name in the title, and other
 * values install join-chat callbacks.
 */
class i(@JvmField val b: Any, @JvmField val a: Int) : Function1<Any, Any> {
  override fun invoke(p1: Any): Any {
    when (a) {
      1 -> {
        val ktx = b as com.iqiyi.evvolio.publish.gallery.GalleryActivity
        val neAdapter = p1 as com.iqiyi.evvolio.publish.gallery.entity.AlbumEntity
        val directive = com.iqiyi.evvolio.publish.gallery.GalleryActivity.REQUEST_CODE
        val view = ktx.titleView
        // The title is set only when the title view exists, and the album name is copied as is.
        if (view != null) {
          val directive1 = neAdapter.albumName
          view.text = directive1
        }
      }
      else -> {
        val ktx = b as com.iqiyi.interact.wechat.chat.activity.JoinChatActivity
        @Suppress("UNCHECKED_CAST")
        val directive = p1 as app.chat.CallbackHolder<Any?>
        // Both callbacks of the holder are replaced and bound to the join-chat activity,
        // overwriting any earlier ones.
        val callbackAdapter = JoinChatUiCallback(ktx)
        directive.resultCallback = callbackAdapter
        val directive1 = JoinChatUiErrorCallback(ktx)
        directive.statusCallback = directive1
      }
    }
    return Unit
  }
}
