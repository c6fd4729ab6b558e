/*
 * Wraps one Fragment add as a transaction block that executeNavTransaction can run in place of a
 * lambda.
 */
package com.iqiyi.nadouai.nav.bottom

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.iqiyi.nadouai.R

class FragmentAddAction(
    private val fragment: Fragment,
    private val config: BottomNavConfig,
    private val helper: FragmentHelper
) : (FragmentTransaction) -> Unit {
    override fun invoke(transaction: FragmentTransaction) {
        // The tag is config.type, so later findFragmentByTag lookups for that tab find this
        // fragment.
        transaction.add(
            R.id.fragment_container,
            fragment,
            config.type
        )
    }
}
