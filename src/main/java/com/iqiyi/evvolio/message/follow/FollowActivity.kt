/*
 * Screen opened through a router path that finds a FollowView in its layout and, on each theme
 * change, asks that view to restyle with a null argument.
 */
package com.iqiyi.evvolio.message.follow

import com.iqiyi.evvolio.message.R
import org.velreren.video.router.annotation.RouterMap
import app.skin.ui.BaseThemeActivity

@RouterMap(registry = ["127_6"], value = ["nadouai://router/interact/message/follow"])
class FollowActivity : BaseThemeActivity() {
    var followView : FollowView? = null
    override fun initViews() {
        super.initViews()
        // followView stays null until initViews runs, so an earlier theme change skips the
        // restyle.
        followView = findViewById(R.id.follow_view)
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_nd_message_follow
    }

    override fun onThemeChange(isDark: Boolean) {
        super.onThemeChange(isDark)
        followView?.setTheme(null)
    }

}
