/*
 * Shows the loaded style list: hides the loading and empty views, puts the returned styles in the
 * adapter, and moves the selection to the entry whose style equals the one passed in.
 */
package com.iqiyi.evvolio.publish.style

import android.view.View
import publish.api.StyleResourceResponseData

class StyleResourceCallback(val activity: ChangeStyleActivity, val style: String?) :
  Function2<String, StyleResourceResponseData,Unit> {
  override fun invoke(p1: String, styleResourceResponseData: StyleResourceResponseData) {
    val adapter = activity.styleAdapter;
    activity.loadingView?.visibility = View.GONE;
    activity.emptyView?.visibility = View.GONE;
    activity.contentView?.visibility = View.VISIBLE;

    styleResourceResponseData.data?.videoStyleList?.let {
      adapter.styles = it
      adapter.notifyDataSetChanged()
    }

    // This search runs even when the response had no list. With no match, selectedIndex keeps its
    // earlier value.
    val selected = adapter.styles.indexOfFirst { it.style == style };
    if (selected > -1) {
      adapter.selectedIndex = selected;
      adapter.notifyDataSetChanged();
    }
  }
}
