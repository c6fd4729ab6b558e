/*
 * Gives FragmentManagerProvider callers the activity's supportFragmentManager, fetched on each
 * call rather than cached.
 */
package com.iqiyi.nadouai.nav.bottom

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

// 数据源提供者
class FragmentManagerSource(val activity: FragmentActivity) : FragmentManagerProvider {
    override fun getFragmentManager(): FragmentManager {
        return activity.supportFragmentManager
    }
}
