package com.iqiyi.nadouai.nav.bottom

import androidx.fragment.app.Fragment

/**
 * 底部导航页面定义
 * 只负责描述页面类型
 */
sealed class BottomNavPage {
    /**
     * Compose页面
     * @param index 底部Tab索引
     */
    data class ComposePage(
        val index: Int,
    ) : BottomNavPage()

    /**
     * Fragment页面
     * @param fragment Fragment实例
     */
    data class FragmentPage(
        val fragment: Fragment,
    ) : BottomNavPage()
}
