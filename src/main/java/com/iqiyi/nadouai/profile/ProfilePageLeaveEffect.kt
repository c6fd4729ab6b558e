/*
 * Used as a DisposableEffect result. On dispose it stamps the leave time on the shared profile
 * view model and clears that model's per-visit state.
 */
package com.iqiyi.nadouai.profile

import androidx.compose.runtime.DisposableEffectResult
import com.iqiyi.nadouai.profile.viewmodel.ProfileViewModel
import debug.DebugLog

// 页面离开时记录离开时间并重置相关状态
class ProfilePageLeaveEffect(
    private val model: ProfileViewModel
) : DisposableEffectResult {
    override fun dispose() {
        // 在页面离开时记录时间
        model.lastVisitTime = System.currentTimeMillis()
        DebugLog.debug("ProfileViewModel", "onPageLeave: 离开页面，记录离开时间 ${model.lastVisitTime}")
        // The reset runs after the timestamp is stored. Only lastVisitTime outlives the visit:
        // visitTimeState returns to 0 and no SNS entry stays selected.
        model.visitTimeState.value = 0
        model.selectedSnsFlow.value = null
    }
}
