/*
 * Hosts the received-likes list behind a router path. The layout supplies a LikeView. When a
 * result comes back for request code 100 with a message id, the matching event is flagged with
 * sendPmSuccess and only its row is redrawn.
 */
package com.iqiyi.evvolio.message.like

import android.app.Activity
import android.content.Intent
import com.iqiyi.evvolio.message.R
import org.velreren.video.router.annotation.RouterMap
import app.skin.ui.BaseThemeActivity

@RouterMap(registry = ["127_7"], value = ["nadouai://router/interact/message/like"])
class LikeActivity : BaseThemeActivity() {

    private var likeView: LikeView? = null

    override fun getContentLayoutId(): Int {
        return R.layout.activity_nd_message_like
    }

    override fun initViews() {
        super.initViews()
        likeView = findViewById(R.id.like_view)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // All three conditions must hold: request code 100, RESULT_OK and a non-null intent. A
        // missing or empty message_id then also ends the handling.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            val messageId = data.getStringExtra("message_id")
            if (messageId.isNullOrEmpty()) return
            // Finds the first event whose msgId matches, then its position through indexOf. With
            // no match or no adapter, index stays null and nothing changes.
            val index = likeView?.adapter?.events?.firstOrNull { it.msgId == messageId }?.let {
                likeView?.adapter?.events?.indexOf(it)
            }
            if (index != null && index >= 0) {
                likeView?.adapter?.events?.get(index)?.sendPmSuccess = true
                likeView?.adapter?.notifyItemChanged(index)
            }
        }
    }

    override fun onThemeChange(isDarkTheme: Boolean) {
        super.onThemeChange(isDarkTheme)
        // Passing null still reaches LikeView.setTheme, which posts a full adapter refresh.
        likeView?.setTheme(null)
    }
}
