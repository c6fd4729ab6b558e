/*
 * ViewPager2 adapter that serves a caller-supplied list of fragments. It also lets callers reach
 * the adapter inside the first MyWorkFragment, AlbumFragment or FilmClipsFragment in that list.
 */
package com.iqiyi.nadou.publish.style

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.iqiyi.evvolio.publish.gallery.adapter.GalleryAdapter
import com.iqiyi.nadou.publish.style.filmclips.FilmClipsAdapter
import com.iqiyi.nadou.publish.style.filmclips.FilmClipsFragment
import com.iqiyi.evvolio.publish.material.album.AlbumFragment
import com.iqiyi.evvolio.publish.material.mywork.MyWorkAdapter
import com.iqiyi.evvolio.publish.material.mywork.MyWorkFragment

class ChangeVideoWithStyleViewPagerAdapter(
    manager: FragmentManager,
    lifecycle: Lifecycle,
) : FragmentStateAdapter(manager, lifecycle) {

    enum class Tab(val title: String) {
        MATERIAL("影视片段"),
        MY_WORK("我的作品"),
        LOCAL_ALBUM("手机相册")
    }

    /**
     * Must be assigned before the pager first asks for its item count, or the lateinit access
     * throws.
     */
    lateinit var fragments: ArrayList<Fragment>

    override fun getItemCount(): Int = fragments.size

    /**
     * Returns the pre-built instance at that index instead of creating a new one.
     */
    override fun createFragment(position: Int): Fragment = fragments[position]

    /**
     * Each finder returns null when no fragment of that type is in the list or its adapter is not
     * yet available.
     */
    fun findStyleAdapter(): MyWorkAdapter? {
        val f = fragments.firstOrNull { it is MyWorkFragment }
        return (f as? MyWorkFragment)?.adapter
    }

    fun findGalleryAdapter(): GalleryAdapter? {
        val f = fragments.firstOrNull { it is AlbumFragment }
        return (f as? AlbumFragment)?.galleryView?.galleryAdapter
    }

    fun findFilmClipsAdapter(): FilmClipsAdapter? {
        val f = fragments.firstOrNull { it is FilmClipsFragment }
        return (f as? FilmClipsFragment)?.adapter
    }
}
