/*
 * Transaction block that takes a fragment out of view according to its tab's cache strategy and
 * logs the step. DESTROY removes the fragment, DETACH keeps the instance but tears down its view,
 * and CACHE only hides it, keeping its view.
 */
package com.iqiyi.nadouai.nav.bottom

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

class CacheStrategyTransaction(
    private val fragment: Fragment,
    private val config: BottomNavConfig,
    private val navCallbacks: FragmentHelper
) : ((FragmentTransaction) -> Unit) {
    override fun invoke(p1: FragmentTransaction) {
        when (config.cacheStrategy) {
            PageCacheStrategy.DESTROY ->{
                p1.remove(fragment)
                navCallbacks.logD("Fragment destroyed: ${config.type} - ${config.text}")
            }
            PageCacheStrategy.DETACH ->{
                p1.detach(fragment)
                navCallbacks.logD("Fragment detached: ${config.type} - ${config.text}")
            }
            PageCacheStrategy.CACHE ->{
                p1.hide(fragment)
                navCallbacks.logD("Fragment hidden: ${config.type} - ${config.text}")
            }
        }
    }

}
