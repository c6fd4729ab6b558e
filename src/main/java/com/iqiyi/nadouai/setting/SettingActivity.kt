package com.iqiyi.nadouai.setting

import android.os.Bundle
import androidx.activity.compose.setContent
import com.iqiyi.nadouai.base.page.PageDataBase
import com.iqiyi.nadouai.base.page.PageDataSource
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        setContent {
            SettingThemeContent(activity = this)
        }
    }
}
