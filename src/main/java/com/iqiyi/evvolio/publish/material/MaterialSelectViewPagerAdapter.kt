/*
 * Builds every page fragment eagerly in init, one per entry of tabs in list order, and gives each
 * its own Bundle with publishType and showSelectStyle. createFragment hands back the prebuilt
 * instance at that position, and getItemCount is the list size, so page order and count follow
 * tabs exactly.
 */
package com.iqiyi.evvolio.publish.material

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.publish.ui.BasePublishActivity
import com.iqiyi.evvolio.publish.material.album.AlbumFragment
import com.iqiyi.evvolio.publish.material.filmclips.FilmClipsFragment
import com.iqiyi.evvolio.publish.material.mywork.MyWorkFragment

/**
 * 素材选择页 ViewPager2 适配器。
 *
 * 按 Tab 列表为影视片段、我的作品、手机相册各创建一个对应的 Fragment。
 */
class MaterialSelectViewPagerAdapter(
    tabs: List<Tab>, activity: BasePublishActivity,
    private val publishType: Int,
    private val showSelectStyle: Boolean,
) : FragmentStateAdapter(activity.supportFragmentManager, activity.lifecycle) {

    /** Tab 类型，每个值对应一个标题 */
    enum class Tab(val title: String) {
        MATERIAL("影视片段"),   // 素材库
        MY_WORK("我的作品"),    // 我的作品
        LOCAL_ALBUM("手机相册"), // 手机相册
    }

    /**
     * Public and filled once; duplicate Tab entries yield separate fragments at their own
     * positions.
     */
    val fragments = ArrayList<Fragment>()

    init {
        // An empty tabs list gives zero pages.
        tabs.forEach {tab ->
            when(tab){
                Tab.MATERIAL -> {
                    // A fresh Bundle is made per fragment, so no two fragments share arguments.
                    val bundle = Bundle().apply {
                        putInt("publishType", publishType)
                        putBoolean("showSelectStyle", showSelectStyle)
                    }
                    FilmClipsFragment().apply {
                            arguments = bundle
                    }.let { fragments.add(it) }
                }
                Tab.MY_WORK -> {
                    val bundle = Bundle().apply {
                        putInt("publishType", publishType)
                        putBoolean("showSelectStyle", showSelectStyle)
                    }
                    MyWorkFragment().apply {
                        arguments = bundle
                    }.let { fragments.add(it) }
                }
                Tab.LOCAL_ALBUM -> {
                    val bundle = Bundle().apply {
                        putInt("publishType", publishType)
                        putBoolean("showSelectStyle", showSelectStyle)
                    }
                    AlbumFragment().apply {
                        arguments = bundle
                    }.let { fragments.add(it) }
                }
            }
        }
    }

    override fun createFragment(position: Int): Fragment {

        // Returns the instance built in init, so asking twice for a position yields the same
        // object; a position at or past fragments.size throws IndexOutOfBoundsException.
        return fragments[position]
    }

    override fun getItemCount(): Int = fragments.size
}
