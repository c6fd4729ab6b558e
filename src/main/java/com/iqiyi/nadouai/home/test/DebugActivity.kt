/*
 * Hosts the debug screen. On creation it sets DebugPage as its Compose content and passes itself
 * in; it answers page requests with nothing and closes on refresh.
 */
package com.iqiyi.nadouai.home.test

import android.os.Bundle
import androidx.activity.compose.setContent
import com.iqiyi.nadouai.base.page.PageDataBase
import com.iqiyi.nadouai.base.page.PageDataSource
import org.velreren.video.router.annotation.RouterMap
import ui.base.BaseActivity

@RouterMap(
    registry = ["5000_101"],
    value = ["iqiyi://router/test"],
)
class DebugActivity : BaseActivity(), PageDataSource {

    /**
     * Returns null for every what and arg pair, so this activity supplies no page data.
     */
    override fun requestPage(
        what: String,
        arg: PageDataBase.PageDataVariantA?,
    ): PageDataBase.PageDataVariantB? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            DebugPage(this)
        }
    }

    /** The page's navigation back: leaves the debug page. */
    override fun refresh() {
        finish()
    }

}
