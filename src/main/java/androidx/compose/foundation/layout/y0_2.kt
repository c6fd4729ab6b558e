/*
 * Runs one of three unrelated actions chosen by the tag a, casting b and p1 as that case needs.
 * Case 0 returns the delegated result, and the other cases act by side effect and return Unit.
 */
package androidx.compose.foundation.layout

class y0_2(@JvmField val b: Any, @JvmField val a: Int) : Function1<Any, Any> {
  override fun invoke(p1: Any): Any {
    when (a) {
      0 -> return FlowColumnOverflow.Companion.b(b as Function3<*, *, *, *>, p1 as FlowLayoutOverflowState)
      1 -> {
        val directive = b as androidx.compose.runtime.State<*>
        val ktx = p1 as androidx.compose.ui.graphics.GraphicsLayerScope
        // The state value is read as any Number and converted to float, which becomes the layer's
        // alpha.
        val directive1 = directive.value as Number
        ktx.alpha = directive1.toFloat()
      }
      else -> {
        val ktx = b as com.iqiyi.interact.wechat.at.AtUserActivity
        val str = p1 as String
        var adapter = -1
        val directive = com.iqiyi.interact.wechat.at.AtUserActivity.DEFAULT_MODE
        val adapterObj = ktx.memberListAdapter
        if (adapterObj != null) {
          val directive1 = adapterObj.members
          if (directive1 != null) {
            var eventParams = 0
            // The counter counts every member, not only rows with rvType 1, so the result is an
            // adapter position. For [header A, item, header B] with str B it is 2. With no match
            // it stays -1.
            for (obj in directive1 as ArrayList<com.iqiyi.interact.wechat.entity.MemberListEntity.Member>) {
              if (obj.rvType == 1 && obj.category == str) {
                adapter = eventParams
                break
              }
              eventParams++
            }
          }
        }
        val directive1 = ktx.recyclerView
        val eventParams = directive1?.layoutManager as androidx.recyclerview.widget.LinearLayoutManager?
        if (eventParams != null) {
          eventParams.scrollToPositionWithOffset(adapter, 0)
        }
        val bar = ktx.searchBox
        if (bar != null) {
          bar.hideKeyboard()
        }
      }
    }
    return Unit
  }
}
