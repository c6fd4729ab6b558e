/*
 * Gives a ViewPager2 one MaterialListFragment per album. Each fragment gets the album id, publish
 * type, select style, page index and the names of its neighbouring albums as arguments. Created
 * fragments are also kept by position as weak references, so the host can reach them without
 * keeping them alive.
 */
package com.iqiyi.evvolio.publish.material.filmclips

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.iqiyi.evvolio.publish.http.entity.response.MaterialAlbumResponseEntity
import java.lang.ref.WeakReference

/**
 * 素材专辑ViewPager适配器
 */
class MaterialPagerAdapter(
    activity: FragmentActivity,
    val publishType:Int,
    val showSelectStyle: Boolean
) : FragmentStateAdapter(activity.supportFragmentManager, activity.lifecycle) {

    /**
     * Filled by the caller, and getItemCount reads its size.
     */
    val albums = arrayListOf<MaterialAlbumResponseEntity.Album>()
    val fragmentRefs = hashMapOf<Int, WeakReference<MaterialListFragment>>()

    override fun getItemCount(): Int = albums.size

    override fun createFragment(position: Int): Fragment {
        val album = albums[position]
        val bundle = Bundle().apply {
            putString("albumId", album.albumId)
            putInt("publishType", publishType)
            putBoolean("showSelectStyle", showSelectStyle)
            // The first and last pages get an empty name for the missing neighbour.
            val nextAlbum = albums.getOrNull(position+1)
            putString("key_next_album_name",nextAlbum?.albumName ?: "")
            val prevAlbum = albums.getOrNull(position-1)
            putString("key_prev_album_name",prevAlbum?.albumName ?: "")
            putInt("key_page_index",position)

        }
        val fragment = MaterialListFragment()
        fragment.arguments = bundle
        // A fragment created again for the same position replaces the earlier reference.
        fragmentRefs[position] = WeakReference(fragment)
        return fragment
    }

}
