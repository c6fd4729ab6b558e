/*
 * Transaction block that swaps fragments in fragment_container. It removes the old fragment when
 * one is given, then adds the new one tagged with the config's type.
 */
package com.iqiyi.nadouai.nav.bottom

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.iqiyi.nadouai.R

class ReplaceFragmentTransaction(
    private val oldFragment: Fragment?,
    private val callbacks: FragmentHelper,
    private val newFragment: Fragment,
    private val config: BottomNavConfig
) : ((FragmentTransaction) -> Unit) {
    override fun invoke(p1: FragmentTransaction) {
        // 移除旧的Fragment（如果存在）
        if (oldFragment != null) {
            p1.remove(oldFragment)
        }
        // 添加新的Fragment
        p1.add(R.id.fragment_container, newFragment, config.type)

    }
}
