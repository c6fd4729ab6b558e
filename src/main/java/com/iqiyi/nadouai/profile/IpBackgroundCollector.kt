/*
 * Reads each page load result for a background image URL and writes it to bg. When no usable image
 * arrives, bg keeps its previous value.
 */
package com.iqiyi.nadouai.profile

import androidx.compose.runtime.MutableState
import com.iqiyi.nadouai.base.page.PageLoadResult
import kotlinx.coroutines.flow.FlowCollector

class IpBackgroundCollector(
    private val bg: MutableState<String?>
) : FlowCollector<PageLoadResult.Success?> {
    override suspend fun emit(value: PageLoadResult.Success?) {
        // Picks the first item whose itemType is 4. If the result is null, no such item exists, or
        // its bgImg is null or blank, bg is left unchanged.
        value?.data?.items?.firstOrNull { it.itemType == 4 }?.itemData?.ipItemData?.bgImg
            .takeIf { !it.isNullOrBlank() }
            ?.let { bg.value = it }
    }
}
