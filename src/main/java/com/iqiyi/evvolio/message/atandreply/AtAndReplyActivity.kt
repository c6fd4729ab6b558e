/*
 * Hosts the reply-and-mention list screen, reached through its router path; initViews looks up the
 * list view from the inflated layout, and each theme change asks that view to re-skin itself.
 */
package com.iqiyi.evvolio.message.atandreply

import app.skin.ui.BaseThemeActivity
import com.iqiyi.evvolio.message.R
import org.velreren.context.theme.IThemeChangeListener
import org.velreren.video.router.annotation.RouterMap

@RouterMap(registry = ["127_8"], value = ["nadouai://router/interact/message/atAndReply"])
class AtAndReplyActivity : BaseThemeActivity(),IThemeChangeListener {

    /**
     * Null until initViews finds it, hence the safe call in onThemeChange.
     */
    var atAndReplyView:AtAndReplyView? = null
    override fun initViews() {
        super.initViews()
        atAndReplyView = findViewById(R.id.at_and_reply_view)

    }

    override fun getContentLayoutId(): Int = R.layout.activity_nd_message_at_and_reply

    override fun onThemeChange(isChange: Boolean) {
        super.onThemeChange(isChange)
        atAndReplyView?.setTheme(null)
    }


}
