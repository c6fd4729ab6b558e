/*
 * Applies one loaded page to a MaterialListFragment. It sets hasNext and replaces or appends the
 * adapter's list, depending on refresh. It then merges that list into the shared view model's
 * publicMaterialList by qipuId. Last, it switches the empty and loading views, resets the
 * adapter's loading flag and restores the scroll position.
 */
package com.iqiyi.evvolio.publish.material.filmclips

import android.view.View
import com.iqiyi.evvolio.publish.http.entity.response.MaterialListResponseEntity
import debug.DebugLog
import publish.api.MaterialListResponseData

class MaterialLoadSuccessHandler(private val fragment: MaterialListFragment,private val refresh: Boolean):(String,MaterialListResponseData)->Unit {

    override fun invoke(e: String, data: MaterialListResponseData) {
        // A missing hasMore counts as false, which stops paging.
        fragment.hasNext = data.data?.hasMore ?: false
        val materialList = data.data?.materialList
        val materials = materialList?.toMutableList() ?: mutableListOf()

        if (refresh) {
            // 刷新时清空列表
            fragment.adapter?.let {
                it.materials.clear()
                it.materials.addAll(materials)
                it.notifyDataSetChanged()
            }
        } else {
            // 加载更多时追加到列表
            fragment.adapter?.let {
                it.materials.addAll(materials)
                it.notifyDataSetChanged()
            }
        }


        // 同步到共享的素材列表
        val model = fragment.sharedViewModel
        val adapterData = fragment.adapter?.materials ?: emptyList()

        // 使用Map按qipuId去重,避免重复添加
        if(!adapterData.isEmpty()) {
            // Example: shared list A, B and adapter list B2, C give A, B2, C, with adapter entries
            // winning on the same qipuId. Materials with no qipuId are left out of the shared
            // list.
            val map = mutableMapOf<String, MaterialListResponseEntity.Material>()
            model.publicMaterialList.value.forEach {
                it.qipuId?.let {  qipuId-> map[qipuId] = it }
            }
            adapterData.forEach {
                it.qipuId?.let {  qipuId-> map[qipuId] = it }
            }
            model.publicMaterialList.value = map.values.toList()
        }
        DebugLog.debugFormat("MaterialListFragment", "${fragment.toString()} loadData success, hasNext=${fragment.hasNext}, refresh=$refresh")

        // Only an empty first page shows the empty state; an empty later page leaves the current
        // views as they are.
        if (refresh && materials.isEmpty()) {
            // 第一页就没数据
            fragment.showEmptyState(false)
        } else {
            // 隐藏空态
            if ((fragment.adapter?.materials?.size ?: 0) > 0) {
                fragment.emptyView?.visibility = View.GONE
            }
        }

        fragment.loadingView?.visibility = View.GONE
        fragment.adapter?.resetLoading()
        fragment.restoreScroll()
    }

}
