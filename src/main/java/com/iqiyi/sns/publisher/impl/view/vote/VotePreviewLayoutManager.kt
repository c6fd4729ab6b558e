package com.iqiyi.sns.publisher.impl.view.vote

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * The vertical layout of VotePreviewView's option list. The preview sits inside the publisher
 * panel with nested scrolling off and shows every option at once, so the list itself does not
 * scroll.
 */
class VotePreviewLayoutManager(context: Context) : LinearLayoutManager(context) {
    override fun canScrollVertically(): Boolean {
        return false
    }
}
