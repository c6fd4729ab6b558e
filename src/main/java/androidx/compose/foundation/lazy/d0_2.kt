/*
 * Runs one of six unrelated callbacks picked by the tag a, casting b and p1 for each case. Only
 * case 0 returns a computed value. Every other case works by side effect and returns Unit.
 */
package androidx.compose.foundation.lazy

import androidx.compose.foundation.text.contextmenu.provider.`ProvideBasicTextContextMenu$lambda$3`

class d0_2(@JvmField val b: Any, @JvmField val a: Int) : Function1<Any, Any> {
  override fun invoke(p1: Any): Any {
    when (a) {
      0 -> return LazyListState.Companion.d(b as androidx.compose.foundation.lazy.LazyListPrefetchStrategy, p1 as List<*>)
      1 -> {
        val directive = b as androidx.compose.runtime.MutableState<*>
        val eventParams = p1 as androidx.compose.ui.layout.LayoutCoordinates
        `ProvideBasicTextContextMenu$lambda$3`(directive, eventParams)
      }
      2 -> {
        val directive = b as androidx.compose.material3.TimePickerState
        // p1 is ignored, so any call switches the picker to minute selection.
        val directive1 = androidx.compose.material3.TimePickerSelectionMode.Minute
        directive.selection = directive1
      }
      3 -> {
        val directive = b as com.iqiyi.nadouai.search.viewmodel.SearchViewModel
        val str = p1 as String
        // Each text change is sent to the view model as an InputChanged intent.
        val eventParams = com.iqiyi.nadouai.search.viewmodel.SearchIntent.InputChanged(str)
        directive.sendIntent(eventParams)
      }
      4 -> {
        val ktx = b as com.iqiyi.interact.wechat.task.activity.TaskShareActivity
        val directive = p1 as app.chat.CallbackHolder
        val eventParams = com.iqiyi.interact.wechat.task.activity.TaskShareActivity.STABILITY_PARAMS
        // Both the result and status callbacks of the holder are replaced, and each is bound to
        // the activity with tag 1.
        val callbackAdapter = com.iqiyi.nadouai.home.test.CallbackAdapter(ktx, 1)
        directive.resultCallback = callbackAdapter
        val directive1 = app.related.ResultCallback(ktx, 1)
        directive.statusCallback = directive1
      }
      else -> {
        val ktx = b as com.iqiyi.sns.publisher.impl.view.sticker.StickerShopView
        val sticker = p1 as com.iqiyi.sns.publisher.impl.view.sticker.StickerShopEntity.Data
        val balanceView = ktx.balanceView
        val directive = sticker.balance
        // The balance is formatted and appended to the fixed label prefix, and the text is
        // rewritten on every call.
        val directive1 = com.velreren.baselib.utils.NumberUtils.format(0, directive)
        balanceView.text = "我的奇豆：" + directive1
      }
    }
    return Unit
  }
}
