/*
 * Both branches use the captured activity b and return Unit, and p1 is read only in the default
 * branch.
 */
package androidx.compose.foundation.lazy

import joinchat.JoinChatApplyUiErrorCallback

/**
 * Case 1 closes the gallery; other values install join-apply callbacks.
 */
class j_2(@JvmField val b: Any, @JvmField val a: Int) : Function1<Any, Any> {
  override fun invoke(p1: Any): Any {
    when (a) {
      1 -> {
        val directive = b as com.iqiyi.evvolio.publish.gallery.GalleryActivity
        val directive1 = com.iqiyi.evvolio.publish.gallery.GalleryActivity.REQUEST_CODE
        directive.finish()
      }
      else -> {
        val ktx = b as com.iqiyi.interact.wechat.chat.activity.JoinChatActivity
        @Suppress("UNCHECKED_CAST")
        val directive = p1 as app.chat.CallbackHolder<Any?>
        // The holder's earlier result and status callbacks are overwritten, and the result
        // callback is bound to the activity with tag 1.
        val callbackAdapter = com.iqiyi.nadouai.home.PagerCallbackAdapter(ktx, 1)
        directive.resultCallback = callbackAdapter
        val directive1 = JoinChatApplyUiErrorCallback(ktx)
        directive.statusCallback = directive1
      }
    }
    return Unit
  }
}
