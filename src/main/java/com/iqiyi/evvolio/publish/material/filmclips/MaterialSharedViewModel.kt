/*
 * Holds state and one-shot events shared by the material screens. Each event stream is a
 * MutableSharedFlow with no replay and one extra buffer slot. A collector that subscribes late
 * therefore misses earlier events, and one value can wait ahead of a slow collector. Each state
 * stream is a MutableStateFlow that starts as an empty list, so a new collector gets the current
 * list at once. Every public-prefixed property refers to the same mutable flow as its partner, so
 * holders of either one can emit.
 */
package com.iqiyi.evvolio.publish.material.filmclips

import androidx.lifecycle.ViewModel
import com.iqiyi.evvolio.publish.gallery.entity.MediaEntity
import com.iqiyi.evvolio.publish.http.entity.response.MaterialListResponseEntity
import com.iqiyi.evvolio.publish.http.entity.response.MyWorkResponseEntity
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class MaterialSharedViewModel : ViewModel() {
	// event
	private val materialEvents = MutableSharedFlow<MaterialListResponseEntity.Material>(extraBufferCapacity = 1)
	val publicMaterialEvents = materialEvents
	
	private val myWorkItemEvents = MutableSharedFlow<MyWorkResponseEntity.Item>(extraBufferCapacity = 1)
	val publicMyWorkItemEvents = myWorkItemEvents

	val mediaEvents = MutableSharedFlow<MediaEntity>(extraBufferCapacity = 1)
	val publicMediaEvents = mediaEvents

	val toggleEvents = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
	val publicToggleEvents = toggleEvents

	val refreshEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
	val publicRefreshEvents = refreshEvents

	// 选集切换事件（PREV 上一个 / NEXT 下一个）
	val albumSwitchEvents = MutableSharedFlow<AlbumSwitchDirection>(extraBufferCapacity = 1)
	val publicAlbumSwitchEvents = albumSwitchEvents

	private val positionEvents = MutableSharedFlow<Int>(extraBufferCapacity = 1)
	val publicPositionEvents = positionEvents
	
	// state
	private val selectedQipuIds = MutableStateFlow<List<String>>(emptyList())
	val publicSelectedQipuIds = selectedQipuIds
	/**
	 * This replaces the whole list. StateFlow does not emit when the new list equals the current
	 * one.
	 */
	fun selectQipuIds(selectedQipuIds: List<String>) {
		this.selectedQipuIds.value = selectedQipuIds
	}

	val draftQipuIds = MutableStateFlow<List<String>>(emptyList())
	val publicDraftQipuIds = draftQipuIds

	val lastQipuIds = MutableStateFlow<List<String>>(emptyList())
	val publicLastQipuIds = lastQipuIds

	private val materialList = MutableStateFlow<List<MaterialListResponseEntity.Material>>(emptyList())
	val publicMaterialList = materialList
	private val myWorkItemList = MutableStateFlow<List<MyWorkResponseEntity.Item>>(emptyList())
	val publicMyWorkItemList = myWorkItemList

	// 选集切换事件方向
	enum class AlbumSwitchDirection {
		PREV, NEXT
	}
}
