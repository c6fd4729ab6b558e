/*
 * Keeps three privacy switches for each signed-in user in the privacy_setting_sp preferences file.
 * Each switch is stored under a key made of the user id, an underscore and the switch name.
 * loadPrivacySetting reads all three with false as the fallback, and savePrivacySetting writes
 * them through putBooleanAsStringTo with the trailing true flag. Both look up the current user id
 * on every call, so the keys they touch follow whoever is signed in at that moment.
 */
package com.iqiyi.nadouai.setting

import android.content.Context
import com.iqiyi.nadouai.setting.request.PrivacySettingData
import app.common.Logger2
import debug.DebugLog
import app.zaldaza.SharedPrefsHelper
import session.UserSession

/**
 * 隐私设置管理器（本地存储）
 * 
 * 隐私设置存储在 privacy_setting_sp 文件中，使用 SharedPrefsHelper 读写
 * 
 * 存储隐私：
 * - 使用 uid（userId）作为 key 的前缀
 */
object PrivacySettingManager {
    
    /**
     * 读取本地隐私设置
     */
    fun loadPrivacySetting(context: Context): PrivacySettingData {
        // 用户未登录时，返回默认值
        val uid = UserSession.getUserId()
        // When no user is signed in, nothing is read and the result carries whatever the
        // no-argument PrivacySettingData constructor sets.
        if (Logger2.isEmpty(uid)) {
            DebugLog.debug("PrivacySettingManager", "userId is empty, return default")
            return PrivacySettingData()
        }
        
        val uidPrefix = if (Logger2.isEmpty(uid)) "default_" else "${uid}_"
        
        // A switch never saved for this user reads as false; for uid 42, the fan-list switch is
        // read from the key 42_hide_fan_list.
        return PrivacySettingData(
            hideFollowList = SharedPrefsHelper.getBooleanFrom(
                context,
                "${uidPrefix}hide_follow_list",
                false,
                "privacy_setting_sp"
            ),
            hideFanList = SharedPrefsHelper.getBooleanFrom(
                context,
                "${uidPrefix}hide_fan_list",
                false,
                "privacy_setting_sp"
            ),
            hideLikedContent = SharedPrefsHelper.getBooleanFrom(
                context,
                "${uidPrefix}hide_liked_content",
                false,
                "privacy_setting_sp"
            )
        )
    }
    
    /**
     * 保存隐私设置（按 uid 绑定）
     */
    fun savePrivacySetting(context: Context, data: PrivacySettingData) {
        val uid = UserSession.getUserId()
        // When no user is signed in, nothing is written, so switch values chosen without a user
        // are not stored under any key.
        if (Logger2.isEmpty(uid)) {
            DebugLog.error("PrivacySettingManager", "userId is empty, cannot save")
            return
        }
        
        val uidPrefix = if (Logger2.isEmpty(uid)) "default_" else "${uid}_"
        
        SharedPrefsHelper.putBooleanAsStringTo(
            context,
            "${uidPrefix}hide_follow_list",
            data.hideFollowList,
            "privacy_setting_sp",
            true
        )
        SharedPrefsHelper.putBooleanAsStringTo(
            context,
            "${uidPrefix}hide_fan_list",
            data.hideFanList,
            "privacy_setting_sp",
            true
        )
        SharedPrefsHelper.putBooleanAsStringTo(
            context,
            "${uidPrefix}hide_liked_content",
            data.hideLikedContent,
            "privacy_setting_sp",
            true
        )
        DebugLog.debug("PrivacySettingManager", "saved privacy setting for uid: $uid")
    }
}
