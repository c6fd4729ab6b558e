/*
 * Carries a user page header: profile text, block and follow state, auth and organisation labels,
 * status config, share info, and sns, tag and tab lists. Icon, name, desc, blocked and followed
 * are mutable and can be updated in place. Only info is computed, and it reads login and passport
 * state on each access.
 */
package com.iqiyi.nadouai.home.bean

import androidx.annotation.Keep

import session.UserSession

import org.velreren.video.module.api.passport.IPassportApiV2
import org.velreren.video.module.v2.ModuleManager


@Keep
data class UserPageHeaderData(
    val userId: Long = 0,
    var userIcon: String = "",
    var userName: String = "",
    var desc: String = "",
    var blocked: Int = 0,
    var followed: Boolean = false,
    val authIcon: String = "",
    val authName: String = "",
    val orgName: String = "",
    val likeDesc: String = "",
    val userConfig: UserConfig = UserConfig(),
    val shareInfo: ShareInfo = ShareInfo(),
    val snsList: List<SnsItem> = listOf(),
    val tagList: List<TagItem> = listOf(),
    val tabList: List<TabItem> = listOf(),
    val itemPingback: ItemPingback? = null
) {
    // The logged-in user's own page shows the passport self-intro instead of desc
    val info: String get() {
        // The passport user id is compared as text with userId.toString(). For another user with
        // orgName "Org" and desc "Hi", the result is "Org\nHi". A whitespace-only orgName counts
        // as blank, so only the chosen text is returned, and ?: turns a null into "".
        return if (orgName.isNotBlank()) {
            "$orgName\n${if (UserSession.isLogin() && ModuleManager.getModule("passport", IPassportApiV2::class.java).getUserId() == userId.toString()) ModuleManager.getModule("passport", IPassportApiV2::class.java).getUserSelfIntro() else desc}"
        } else {
            (if (UserSession.isLogin() && ModuleManager.getModule("passport", IPassportApiV2::class.java).getUserId() == userId.toString()) ModuleManager.getModule("passport", IPassportApiV2::class.java).getUserSelfIntro() else desc) ?: ""
        }
    }
}
