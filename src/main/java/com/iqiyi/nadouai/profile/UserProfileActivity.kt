package com.iqiyi.nadouai.profile

import android.os.Bundle
import androidx.activity.compose.setContent
import ui.base.BaseActivity
import com.iqiyi.nadouai.base.page.PageDataBase
import com.iqiyi.nadouai.base.page.PageDataSource
import org.velreren.video.router.annotation.RouterMap

/**
 * One activity serves four registry IDs and a single router URI.
 */
@RouterMap(
    registry = ["5000_1", "113_1", "113_100", "113_28"],
    value = ["nadouai://router/user"])
class UserProfileActivity : BaseActivity(), PageDataSource {

    /** The page's navigation back (cmpNavigationBack): leaves this page. */
    override fun refresh() {
        finish()
    }

    public override fun requestPage(
        what: String,
        params: PageDataBase.PageDataVariantA?
    ): PageDataBase.PageDataVariantB? {
        // No data requests are served; always returns null.
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            // The routed user's profile (uid and showBack come from the route's parameters). With
            // no page id it is keyed by that uid; the top bar's back calls refresh(), which leaves
            // this page.
            MainProfilePage(
                pageId = null,
                showBar = true,
                pageDataSource = this,
                registryBean = registerParams
            )
        }
    }
}
