/*
 * Sends a page-show pingback ("22") for each emission of the page's data state, combining
 * statistics from the first item, when it is a CardGroupModel, with extras requested from the page
 * data source.
 */
package com.iqiyi.nadouai.base.page

import com.iqiyi.nadouai.base.card.CardViewDataModel

import debug.DebugLog
import kotlinx.coroutines.flow.FlowCollector
import org.velreren.android.pingback.biz.PingbackMaker

class PageShowPingbackCollector(
    private val pageDataSource: PageDataSource?,
) : FlowCollector<PageLoadResult.Success?> {

    override suspend fun emit(value: PageLoadResult.Success?) {
        // 页面曝光上报
        val params = mutableMapOf<String, String>()
        // 添加来自pagedata的部分
        val pageData = (value?.items?.getOrNull(0) as? CardViewDataModel.CardGroupModel<*>)?.pageData
        // Page statistics go in first, so a key also present in the external extras is overwritten
        // by the external value.
        pageData?.statistics?.data?.let {
            params += it
        }
        // 添加外部传来的部分
        pageDataSource?.requestPage("pbSpacePBParam", null)?.extras?.let {
            params += it
        }
        // Nothing is sent when both sources give no entries, including a null emission with a null
        // data source.
        if (params.isNotEmpty()) {
            DebugLog.debugFormat(
                "PingbackHelper",
                "page show(t=22):rpage:null;params:$params"
            )
            PingbackMaker.act("22", null, "", "", params).send()
        }
    }
}
