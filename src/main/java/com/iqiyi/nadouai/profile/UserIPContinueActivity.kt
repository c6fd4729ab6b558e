package com.iqiyi.nadouai.profile

import android.os.Bundle
import androidx.activity.compose.setContent
import com.velreren.video.qyui.ThemeLocals
import com.velreren.video.qyui.theme.AppTheme
import org.velreren.context.theme.ThemeUtils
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
            // The theme follows the app's night mode at each composition; the page gets this
            // activity (its back leaves the page) and the route's registry parameters.
            ThemeLocals.ProvideAppTheme(
                if (ThemeUtils.isAppNightMode(this)) AppTheme.DARK else AppTheme.LIGHT,
                null,
                null
            ) {
                MainIPContinuePage(this, registerParams)
            }
        }
    }
}
