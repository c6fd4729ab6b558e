/*
 * Decides whether a back press is consumed by a fragment. matches walks the activity's fragment
 * list in order and stops at the first fragment that reports handling it. getPriority, getName and
 * an empty release complete the PrioritizedItem contract.
 */
package com.iqiyi.nadouai.home

import com.iqiyi.nadouai.video.fragment.MainVideoFragment
import debug.DebugLog
import app.messagecenter.HomeFragment
import ui.base.BaseActivity
import app.backpress.PrioritizedItem

/**
 * 优先级为 100 的返回键处理：依次交给已添加的 VideoPlayerFragment
 * 和可见的 IMHomeFragment 处理返回，任一处理即拦截。
 */
class FragmentBackPressHandler : PrioritizedItem {

    override fun matches(activity: BaseActivity): Boolean {
        val fragments = activity.supportFragmentManager.fragments
        // Fragments are checked in list order, so whichever matching fragment comes first wins.
        // Fragment types other than these two are skipped.
        for (fragment in fragments) {
            when (fragment) {
                is MainVideoFragment -> {
                    // Because && short-circuits, onBackPressed is called only on a fragment that
                    // is currently added.
                    if (fragment.isAdded && fragment.onBackPressed()) {
                        DebugLog.debug("FragmentBackPressHandler", "VideoPlayerFragment handled back press")
                        return true
                    }
                }
                is HomeFragment -> {
                    // A hidden HomeFragment is never asked to handle the press.
                    if (fragment.isVisible && fragment.handleBackPress()) {
                        DebugLog.debug("FragmentBackPressHandler", "IMHomeFragment handled back press")
                        return true
                    }
                }
            }
        }
        // Returning false lets lower-priority handlers try.
        return false
    }

    override fun getPriority(): Int = 100
    override fun getName(): String = "FragmentBackPressHandler"
    override fun release() {
    }
}
