package com.iqiyi.interact.wechat.chat.adapter.viewholder

import android.widget.TextView

// Fold callback that ignores fold events.
class FoldActionCallback {
    /**
     * Both arguments are unused, so a fold triggers no follow-up work.
     */
    fun onFold(textView: TextView, meta: HashMap<*, *>) {
    }
}
