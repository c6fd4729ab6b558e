/*
 * Returns the repository's page header for the visited user and tabType, or null when the
 * repository gives null.
 */
package com.iqiyi.nadouai.profile.viewmodel

import com.iqiyi.nadouai.home.bean.UserPageHeaderData

internal suspend fun fetchUserPageHeader(viewModel: ProfileViewModel): UserPageHeaderData? {
    return viewModel.repository.getUserPageHeaderInfo(
        iqiyiUid = viewModel.getVisitedUserId(),
        tabType = viewModel.tabType
    )
}
