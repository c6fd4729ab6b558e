package com.iqiyi.nadouai.nav.bottom

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * 子Fragment的FragmentManager提供者
 *
 * @param fragment 父Fragment实例
 */
internal class ChildFragmentManagerProvider(
    val fragment: Fragment,
) : FragmentManagerProvider {
    /**
     * 获取子Fragment的childFragmentManager
     *
     * @return 父Fragment的childFragmentManager
     */
    override fun getFragmentManager(): FragmentManager = fragment.childFragmentManager
}
