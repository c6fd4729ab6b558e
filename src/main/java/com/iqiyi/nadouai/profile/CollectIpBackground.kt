/*
 * Suspends while it collects the page view model's data state, passing each emission to
 * IpBackgroundCollector so that bg follows the IP background image.
 */
package com.iqiyi.nadouai.profile

import androidx.compose.runtime.MutableState
import com.iqiyi.nadouai.base.page.PageViewModel

internal suspend fun collectIpBackground(
    viewModelPage: PageViewModel,
    bg: MutableState<String?>
) {
    viewModelPage.dataState
        .collect(IpBackgroundCollector(bg))
}
