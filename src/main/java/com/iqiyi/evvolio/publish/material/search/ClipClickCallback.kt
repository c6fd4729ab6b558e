/*
 * Emits a tapped clip on the fragment view model's mutableMaterialItemsFlow so observers of that
 * flow receive it; the index argument is not used.
 */
package com.iqiyi.evvolio.publish.material.search

import com.iqiyi.evvolio.publish.http.entity.response.MaterialSearchResponseEntity

class ClipClickCallback(private val fragment:FilmClipsSearchFragment):(Int,MaterialSearchResponseEntity.MaterialSearchResult.Item)->Unit {
    override fun invoke(index: Int, clip: MaterialSearchResponseEntity.MaterialSearchResult.Item) {
        fragment.viewModel.mutableMaterialItemsFlow.tryEmit(clip)
    }
}
