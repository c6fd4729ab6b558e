/*
 * Holds shared search state for the material and user-video result screens. Two shared flows carry
 * single item events, and two state flows hold the current result lists; each is exposed read-only
 * next to its mutable source.
 */
package com.iqiyi.evvolio.publish.material.search

import androidx.lifecycle.ViewModel
import com.iqiyi.evvolio.publish.http.entity.response.MaterialSearchResponseEntity
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

class MaterialSearchViewModel(): ViewModel() {

    /**
     * extraBufferCapacity of 1 lets one item wait for a busy collector, so tryEmit does not fail
     * while a single event is pending.
     */
    val mutableMaterialItemsFlow = MutableSharedFlow<MaterialSearchResponseEntity.MaterialSearchResult.Item>(extraBufferCapacity = 1)
    val materialItemsFlow = mutableMaterialItemsFlow.asSharedFlow()

    val mutableUserVideoItemsFlow = MutableSharedFlow<MaterialSearchResponseEntity.UserVideoSearchResult.Item>(extraBufferCapacity = 1)
    val userVideoItemsFlow = mutableUserVideoItemsFlow.asSharedFlow()

    /**
     * Starts as an empty list, so readers never see null before the first search.
     */
    val mutableMaterialList = MutableStateFlow<List<MaterialSearchResponseEntity.MaterialSearchResult.Item>>(emptyList())
    val materialList = mutableMaterialList.asStateFlow()

    val mutableUserVideoList = MutableStateFlow<List<MaterialSearchResponseEntity.UserVideoSearchResult.Item>>(emptyList())
    val userVideoList = mutableUserVideoList.asStateFlow()
}
