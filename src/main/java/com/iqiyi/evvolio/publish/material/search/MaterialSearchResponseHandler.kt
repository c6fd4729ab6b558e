/*
 * Applies a material search response to the search view. It hides the empty and loading views,
 * shows the pager, and hands the response to every pager fragment. It then labels the tabs with
 * result counts. The first tab's label and the automatic tab choice change only for sub-request
 * type "12"; the second tab's label changes on every response. Tabs are visible only for the
 * "change_style" create type.
 */
package com.iqiyi.evvolio.publish.material.search

import android.view.View
import com.iqiyi.evvolio.publish.http.entity.response.MaterialSearchResponseEntity
import com.velreren.baselib.utils.NumberUtils
import publish.api.MaterialSearchResponseData

class MaterialSearchResponseHandler(
    private val searchView: MaterialSearchView,
    private val subRequestType: String
): (String, MaterialSearchResponseData) -> Unit {

    override fun invoke(keyword: String, data: MaterialSearchResponseData) {
        searchView.emptyView.visibility = View.GONE
        searchView.loadingView.visibility = View.GONE
        searchView.viewPager.visibility = View.VISIBLE

        // Each fragment gets the same response and sub-request type and picks out its own part.
        searchView.pagerAdapter?.fragments?.forEach {
            it.onSearchResult(data.data as MaterialSearchResponseEntity?, subRequestType)
        }

        val result = data.data as MaterialSearchResponseEntity?
        val tabs = searchView.tabLayout

        val materialCount = NumberUtils.toInt(result?.materialSearchResult?.totalCount)
        val userVideoCount = NumberUtils.toInt(result?.userVideoSearchResult?.totalCount)

        if (subRequestType == "12") {
            val materialTab = tabs.getTabAt(0)
            materialTab?.text = MaterialSearchViewPagerAdapter.Tab.MATERIAL.title + " " + materialCount

            // For example, 0 materials and 3 user videos selects page 1, while 0 and 0 or 5 and 3
            // stays on page 0.
            if (searchView.createType == "change_style") {
                // 更新选中 tab, 素材为 0, 我的作品大于 0 时, 选中我的作品 tab
                searchView.viewPager.currentItem = if (materialCount == 0 && userVideoCount > 0) {
                    1
                } else {
                    0
                }
            }
        }

        val userVideoTab = tabs.getTabAt(1)
        userVideoTab?.text = MaterialSearchViewPagerAdapter.Tab.MY_WORK.title + " " + userVideoCount

        // 成片换风格需要显示 Tab
        if (searchView.createType == "change_style") {
            tabs.visibility = View.VISIBLE
        } else {
            tabs.visibility = View.GONE
        }
    }
}
