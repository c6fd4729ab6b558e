/*
 * Transaction block that adds the given fragment to the fragment_container view and tags it with
 * the config's type string.
 */
package com.iqiyi.nadouai.nav.bottom

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.iqiyi.nadouai.R

class AddFragmentTransaction(
    private val fragment: Fragment,
    private val config: BottomNavConfig,
    private val callbacks: FragmentHelper
) : ((FragmentTransaction) -> Unit) {
    override fun invoke(p1: FragmentTransaction) {
        p1.add(R.id.fragment_container, fragment, config.type)

    }
}
