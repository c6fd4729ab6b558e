package com.iqiyi.nadouai.profile

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.LocalContext
import ui.base.BaseActivity
import com.iqiyi.nadouai.base.page.PageDataBase
import com.iqiyi.nadouai.base.page.PageDataSource
import org.velreren.video.router.annotation.RouterMap

@RouterMap(registry = ["5000_3"], value = ["nadouai://router/user/story"])
class UserIPContinueActivity : BaseActivity(), PageDataSource {

    /** The page's navigation back (cmpNavigationBack): leaves this page. */
    override fun refresh() {
        finish()
    }

    public override fun requestPage(
        what: String,
        params: PageDataBase.PageDataVariantA?
    ): PageDataBase.PageDataVariantB? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            // Dark mode is resolved from the current context each time this content composes.
            AppTheme(
                isDarkTheme = ConfigManager.getDisplayResolver().isDarkMode(LocalContext.current)
            ) {
                // Every argument is null, so the page opens with no IP, source or position context
                // from the route.
                UserIPContinuePage(
                    ipId = null,
                    ipName = null,
                    here = null,
                    from = null,
                    onBackClick = {
                        finish()
                    }
                )
            }
        }
    }
}
