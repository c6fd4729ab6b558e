/*
 * Defines the closed set of intents the profile page sends to its view model. Intents without
 * parameters are singleton objects, and those carrying a tab type or source are data classes.
 */
package com.iqiyi.nadouai.profile.viewmodel

/**
 * 个人页意图集合。
 */
sealed class ProfileAction {

    /** 切换 Tab */
    data class SwitchTab(val tabType: Int) : ProfileAction()

    /** 检查发布入口状态（IM 消息触发时） */
    object CheckPublishEntry : ProfileAction()

    /** 点击编辑资料按钮，携带来源类型 */
    data class ClickEditProfile(val from: Int) : ProfileAction()

    object ReloadProfile : ProfileAction()

    object OpenEditProfile : ProfileAction()

    object OpenSettings : ProfileAction()

    object RefreshPage : ProfileAction()

    object ShowLoading : ProfileAction()

    object HideLoading : ProfileAction()

    object ExitProfile : ProfileAction()

    object ShowShareSheet : ProfileAction()

    /** 加载用户信息头 */
    data class LoadUserHeader(val tabType: Int? = null) : ProfileAction()

    /** 刷新用户信息头，携带 tabType */
    data class RefreshUserHeader(val tabType: Int) : ProfileAction()

    /** 编辑资料变更后的更新 */
    data class EditInfoChangeUpdate(val tabType: Int? = null) : ProfileAction()
}
