package com.iqiyi.nadouai.nav.bottom

import androidx.fragment.app.Fragment
import com.iqiyi.nadouai.R

/**
 * Fragment 开关策略
 * 根据 Fragment 缓存策略切换页面：
 * - CACHE：使用 show/hide，已缓存 Fragment 直接 show
 * - DETACH：使用 attach/detach，Fragment 离开时被 detach
 * - DESTROY：每次重新创建 Fragment，离开时 remove
 */
class FragmentPageSwitcher(
    private val fragmentHost: FragmentHelper?
) : PageSwitchListener {

    /**
     * Fragment 页面显示处理
     *
     * Shows the target Fragment based on BottomNavConfig.cacheStrategy:
     * - CACHE: show the existing Fragment, or create and add a new one
     * - DETACH: attach the existing Fragment, or create and add a new one
     * - DESTROY: remove any existing Fragment and add a newly created one
     */
    override fun prepareSwitch(index: Int, config: BottomNavConfig): BottomNavPage? {
        // Without a helper or FragmentManager no Fragment page is produced, and the caller's
        // currentPage stays null.
        val h = this.fragmentHost ?: return null

        val m = h.host?.getFragmentManager()
        if (m == null) return null

        val tag = config.type
        val text = config.text
        val fragmentPageInside = h.logD
        fragmentPageInside("handleFragmentPageShow: $tag - $text")

        val cachePage: Fragment = when (config.cacheStrategy) {
            PageCacheStrategy.DESTROY -> {

                val existingFragment = m.findFragmentByTag(tag)
                // Created before the transaction, so a createFragment failure propagates out of
                // prepareSwitch instead of being swallowed by executeNavTransaction.
                val newFragment = h.createFragment(config)

                // DESTROY strategy: always recreate the Fragment
                m.executeNavTransaction {
                    // Remove and add run in one transaction, so the old and new instance under the
                    // same tag are swapped together.
                    existingFragment?.let { remove(it) }
                    add(R.id.fragment_container, newFragment, tag)
                }
                fragmentPageInside("Fragment recreated: $tag - $text")
                newFragment
            }

            PageCacheStrategy.DETACH -> {
                // DETACH strategy: reattach if present, otherwise add new
                val existingFragment = m.findFragmentByTag(tag)

                if (existingFragment != null) {
                    // Reattaches a Fragment that commitSwitch detached; its instance is kept but
                    // its view is rebuilt.
                    m.executeNavTransaction { attach(existingFragment) }
                    fragmentPageInside("Fragment attached: $tag - $text")
                    existingFragment
                } else {
                    // First visit: add new
                    val newFragment = h.createFragment(config)
                    // Same add as the other branches, with config.type as the tag.
                    m.executeNavTransaction(FragmentAddAction(newFragment, config, h))
                    fragmentPageInside("Fragment first created: $tag - $text")
                    newFragment
                }
            }

            PageCacheStrategy.CACHE -> {
                // CACHE strategy: Check if cached, reuse or create new
                val existingFragment = m.findFragmentByTag(tag)
                if (existingFragment != null) {
                    // Fragment exists (hidden or visible): just show it
                    m.executeNavTransaction { show(existingFragment) }
                    fragmentPageInside("Fragment shown: $tag - $text")
                    existingFragment
                } else {
                    // First visit: create and add new
                    val newFragment = h.createFragment(config)
                    m.executeNavTransaction {
                        add(R.id.fragment_container, newFragment, tag)
                    }
                    fragmentPageInside("Fragment first created: $tag - $text")
                    newFragment
                }
            }
        }

        // Every strategy returns the instance now tagged with config.type.
        return BottomNavPage.FragmentPage(cachePage)
    }

    /**
     * Fragment 页面隐藏处理
     *
     * Hides or detaches previous Fragment based on BottomNavConfig.cacheStrategy:
     * - CACHE: Use hide() - Fragment remains in view hierarchy but invisible
     * - DETACH: Use detach() - Fragment is detached but retained in FragmentManager
     * - DESTROY: Use remove() - Fragment is completely destroyed
     */
    override fun commitSwitch(index: Int, config: BottomNavConfig) {
        val helper = fragmentHost
        if (helper == null) return
        val m = helper.host?.getFragmentManager()
        if (m == null) return
        val tag = config.type
        val fragment = m.findFragmentByTag(tag)
        if (fragment == null) return
        // A Fragment that is not added, for example already removed, is left alone.
        if (fragment.isAdded) {
            m.executeNavTransaction {
                when (config.cacheStrategy) {
                    PageCacheStrategy.CACHE -> {
                        hide(fragment)
                    }

                    PageCacheStrategy.DETACH -> {
                        detach(fragment)
                    }

                    PageCacheStrategy.DESTROY -> {
                        // A DESTROY page is removed on leave; prepareSwitch also removes any
                        // leftover instance before adding a new one.
                        remove(fragment)
                    }
                }
            }
        }
    }
}
