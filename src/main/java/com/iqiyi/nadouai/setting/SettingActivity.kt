package com.iqiyi.nadouai.setting

import android.os.Bundle
import androidx.activity.compose.setContent
import com.iqiyi.nadouai.base.page.PageDataBase
import com.iqiyi.nadouai.base.page.PageDataSource
import com.velreren.video.qyui.ThemeLocals
import com.velreren.video.qyui.theme.AppTheme
import org.velreren.context.theme.ThemeUtils
import org.velreren.video.router.annotation.RouterMap
import ui.base.BaseActivity

/**
 * 设置页面
 */
@RouterMap("iqiyi://router/setting")
class SettingActivity : BaseActivity(), PageDataSource {

    /**
     * This screen supplies no page data through PageDataSource; its content comes only from the
     * Compose tree set in onCreate.
     */
    override fun requestPage(what: String, params: PageDataBase.PageDataVariantA?): PageDataBase.PageDataVariantB? {
        return null
    }

    /** The page's back: closes the screen (as the other page activities do). */
    override fun refresh() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // The app's theme by its night mode (reread on every run), around the settings page.
        setContent {
            ThemeLocals.ProvideAppTheme(
                if (ThemeUtils.isAppNightMode(this)) AppTheme.DARK else AppTheme.LIGHT,
                null,
                null
            ) {
                SettingPage(this)
            }
        }
    }
}
