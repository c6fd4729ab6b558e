/*
 * Shows the activity's left fade view while the list can still scroll left, which means it is not
 * at its start, and hides it otherwise. Nothing happens when statementLeftFade is null.
 */
package com.iqiyi.evvolio.publish.upload

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class UploadScrollListener(val activity: UploadVideoActivity) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        activity.statementLeftFade?.let { view ->
            view.visibility = if (recyclerView.canScrollHorizontally(-1)) View.VISIBLE else View.GONE
        }
    }
}
