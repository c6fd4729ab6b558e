/*
 * Hosts the IP story page as a routed Compose screen. onCreate passes this activity and the
 * route's registry parameters to MainUserIPPage. Its back calls refresh(), which finishes the
 * activity. It serves no page data, and it provides a slide animation through
 * applySlideTransition.
 */
package com.iqiyi.nadouai.profile

import android.os.Bundle
import androidx.activity.compose.setContent
import ui.base.BaseActivity
import com.iqiyi.nadouai.R
import com.iqiyi.nadouai.base.page.PageDataBase
import com.iqiyi.nadouai.base.page.PageDataSource
import org.velreren.video.router.annotation.RouterMap

@RouterMap(registry = ["5000_2"], value = ["nadouai://router/user/ipstory"])
class UserIPActivity : BaseActivity(), PageDataSource {

    public override fun applySlideTransition() {
        // Sets the enter and exit animations for the activity transition that is pending.
        overridePendingTransition(
            R.anim.nd_page_slide_in_front_global,
            R.anim.nd_page_slide_out_right_global
        )
    }

    /** The page's navigation back (cmpNavigationBack): leaves this page. */
    override fun refresh() {
        finish()
    }

    public override fun requestPage(
        what: String,
        params: PageDataBase.PageDataVariantA?
    ): PageDataBase.PageDataVariantB? {
        // Returns null for every request whatever its name, so the page gets no data from here.
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            // Its back button calls refresh(), which leaves this page.
            MainUserIPPage(this, registerParams)
        }
    }
}
