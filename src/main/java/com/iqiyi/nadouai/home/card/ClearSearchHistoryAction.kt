package com.iqiyi.nadouai.home.card

import android.content.Context
import app.searchhistory.SearchHistoryOperator
import app.ui5.CMPUiTips

class ClearSearchHistoryAction(private val activity: Context, private val pagePresenter: String) :
    () -> Unit
{
    // Search history of the page's scene (pagePresenter) is cleared only after the user confirms
    // the dialog.
    override fun invoke() {
        CMPUiTips.showMessageDialog(activity, "确定清空搜索记录吗？", "清空") {
            SearchHistoryOperator.clearHistory(SearchHistoryOperator.getInstance(activity), pagePresenter)
        }
    }
}
