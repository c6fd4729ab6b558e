package com.iqiyi.nadouai.home.card

import android.content.Context
import app.ui5.CMPUiTips

class ClearSearchHistoryAction(private val activity: Context, private val pagePresenter: String) :
    () -> Unit
{
    // Search history is cleared only after the user confirms the dialog. If no presenter is
    // returned, confirming does nothing.
    override fun invoke() {
        CMPUiTips.showMessageDialog(activity, "确定清空搜索记录吗？", "清空") {
            requestClearSearchHistoryPresenter()?.clearSearchHistory(pagePresenter)
        }
    }
}
