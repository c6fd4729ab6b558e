package androidx.compose.foundation.lazy

/**
 * Only case 0 reads p1, as an Int index, and returns a value.
 */
class j_2(@JvmField val b: Any, @JvmField val a: Int) : Function1<Any, Any> {
  override fun invoke(p1: Any): Any {
    when (a) {
      0 -> return LazyListIntervalContent.b(p1 as Int, b)
      1 -> {
        val directive = b as com.iqiyi.evvolio.publish.gallery.GalleryActivity
        val directive1 = com.iqiyi.evvolio.publish.gallery.GalleryActivity.REQUEST_CODE
        // Closes the activity; p1 is not read here.
        directive.finish()
      }
      else -> {
        val ktx = b as com.iqiyi.interact.wechat.chat.activity.JoinChatActivity
        val directive = p1 as app.chat.CallbackHolder
        val eventParams = com.iqiyi.interact.wechat.chat.activity.JoinChatActivity.INITIAL_VALUE
        val callbackAdapter = com.iqiyi.nadouai.home.PagerCallbackAdapter(ktx, 1)
        // Overwrites any callbacks already set on the holder.
        directive.resultCallback = callbackAdapter
        val directive1 = joinchat.JoinChatApplyUiErrorCallback(ktx)
        directive.statusCallback = directive1
      }
    }
    return Unit
  }
}
