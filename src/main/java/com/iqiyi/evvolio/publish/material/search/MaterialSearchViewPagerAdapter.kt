/*
 * Supplies ViewPager2 pages from a caller-filled list of SearchResultCallback objects. Each is
 * cast to Fragment, so an element that is not a Fragment throws. The page count equals the list
 * size.
 */
package com.iqiyi.evvolio.publish.material.search

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class MaterialSearchViewPagerAdapter(manager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(manager, lifecycle) {

    enum class Tab(val title: String) {
        MATERIAL("影视片段"),
        MY_WORK("我的作品")
    }

    /**
     * Must be assigned before the pager asks for items, or lateinit access throws.
     */
    lateinit var fragments: ArrayList<SearchResultCallback>

    override fun createFragment(position: Int): Fragment {
        return fragments[position] as Fragment
    }

    override fun getItemCount(): Int {
        return fragments.size
    }
}
