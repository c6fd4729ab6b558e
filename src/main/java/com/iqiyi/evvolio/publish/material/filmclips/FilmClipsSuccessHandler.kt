/*
 * Applies a loaded album page to the fragment. It records hasMore, and when the list is non-empty
 * it hides the empty view and fills both the album and material adapters. It then always hides
 * loading and resets the album adapter's load state.
 */
package com.iqiyi.evvolio.publish.material.filmclips

import android.view.View
import publish.api.MaterialAlbumResponseData

class FilmClipsSuccessHandler(
	private val fragment: FilmClipsFragment,
	private val append: Boolean
) : (String?, MaterialAlbumResponseData) -> Unit {
	
	override fun invoke(code: String?, data: MaterialAlbumResponseData) {
		val entity = data.data
		// A null entity or hasMore counts as no more pages.
		fragment.hasMore = entity?.hasMore == true
		val resultList = entity?.albumGroupList
		if (resultList != null && resultList.isNotEmpty()) {
			fragment.emptyView?.visibility = View.GONE
			val albumAdapter = fragment.albumAdapter
			if (append) {
				albumAdapter?.run {
					entity?.albumGroupList?.let {
						albums.clear()
						albums.addAll(it)
						notifyDataSetChanged()
					}
				}
			} else {
				albumAdapter?.run {
					entity?.albumGroupList?.let {
						albums.addAll(it)
						notifyDataSetChanged()
					}
				}
			}
			val materialAdapter = fragment.materialAdapter
			materialAdapter?.run {
				val newAlbums = entity?.albumGroupList
					?.filter {
						val albumId = it.albumId
						!albumId.isNullOrEmpty()
					} ?: emptyList()
				if (newAlbums.isNotEmpty()) {
					// The old size marks where insertion starts: with 4 existing and 3 new albums,
					// the range notified is (4, 3).
					val position = albums.size
					albums.addAll(newAlbums)
					notifyItemRangeInserted(position, newAlbums.size)
				}
			}
		} else if (append) {
			fragment.showEmptyState(false)
		}
		
		fragment.loadingView?.visibility = View.GONE
		
		// 重置选集组件的状态
		fragment.albumAdapter?.resetLoading()
	}
	
}
