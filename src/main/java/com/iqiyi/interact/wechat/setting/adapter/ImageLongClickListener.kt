/*
 * Forwards long presses to the adapter's optional callback and returns false, which leaves the
 * event unconsumed.
 */
package com.iqiyi.interact.wechat.setting.adapter

import android.view.View

internal class ImageLongClickListener(val adapter: AnnouncementImageAdapter) : View.OnLongClickListener {
  override fun onLongClick(v: View): Boolean {
    adapter.onLongClick?.invoke(v)
    return false
  }

}
