/*
 * Draws the second-level settings screen for SubSettingActivity, choosing the privacy switches or
 * the agreement text by comparing the title with two string resources. On the privacy screen, the
 * three switch states start from local storage and are then refreshed once from a server query.
 * After the user flips a switch, each new combination is written back to local storage, where the
 * activity's onPause picks it up for upload. hasLoadedFromServer gates both the query effect and
 * the save effect, and isUserChanged keeps loaded values from being treated as user edits.
 */
package com.iqiyi.nadouai.setting

import android.content.Context
import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.iqiyi.nadouai.R
import com.iqiyi.nadouai.comp.network.request.HttpRequest
import com.iqiyi.nadouai.comp.network.request.SignedUrlRequest
import com.iqiyi.nadouai.comp.network.response.entity.ResponseEntity
import com.iqiyi.nadouai.setting.request.PrivacySettingData
import debug.DebugLog
import logging.ErrorReporter
import app.activity.KeyValuePair
import org.velreren.context.QyContext
import org.velreren.net.Request
import app.pingback.PingbackHelper2
import app.setting.PrivacyQueryCallback
import app.setting.PrivacySettingParser
import session.UserSession
import com.velreren.video.qyui.ThemeLocals
import com.velreren.video.qyui.theme.AppTheme
import org.velreren.context.theme.ThemeUtils

/**
 * ============================================
 * 二级设置页面（服务协议、隐私管理）
 * ============================================
 */

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SubSettingPage(
    activity: SubSettingActivity,
    pageTitle: String
) {
    val context: Context = activity
    
    // 获取保存的隐私设置（用于初始化开关状态）
    // 使用 remember 确保只加载一次，不随页面切换而重新加载
    val savedPrivacySetting = remember { PrivacySettingManager.loadPrivacySetting(activity) }
    
    // 隐私设置开关状态（使用 rememberSaveable 保存状态，确保开关状态不丢失）
    var hideFollowListChecked by rememberSaveable { mutableStateOf(savedPrivacySetting.hideFollowList) }
    // rememberSaveable keeps the three states across configuration changes, so the values from
    // savedPrivacySetting only seed them the first time the screen is composed.
    var hideFanListChecked by rememberSaveable { mutableStateOf(savedPrivacySetting.hideFanList) }
    var hideLikedContentChecked by rememberSaveable { mutableStateOf(savedPrivacySetting.hideLikedContent) }
    
    // 标记是否已从服务器加载（避免重复加载）
    var hasLoadedFromServer by rememberSaveable { mutableStateOf(false) }
    
    // 标记用户是否改变了隐私设置（只有用户主动点击开关时才设置为 true）
    var isUserChanged by rememberSaveable { mutableStateOf(false) }
    
    // 是否是隐私管理页面
    val isPrivacyManagement = pageTitle == activity.getString(R.string.setting_privacy_management)
    
    // 是否是服务协议页面
    val isServiceAgreement = pageTitle == activity.getString(R.string.settings_service_agreement)
    
    // 设置隐私设置变化回调
    val onPrivacySettingChanged: ((PrivacySettingData) -> Unit)? = if (isPrivacyManagement) {
        { privacySetting ->
            // 更新开关状态（用于保存）
            hideFollowListChecked = privacySetting.hideFollowList
            // Called by the save effect after a user edit; assigning values the states already
            // hold does not change them, and hasLoadedFromServer is already true at that point.
            hideFanListChecked = privacySetting.hideFanList
            hideLikedContentChecked = privacySetting.hideLikedContent
            hasLoadedFromServer = true
        }
    } else null
    
    // Called from the query callback with either the server reply or the local fallback; it
    // assigns the switches and saves again, so a successful query stores the same data once in the
    // callback and once here.
    val onPrivacySettingLoaded: ((PrivacySettingData) -> Unit)? = if (isPrivacyManagement) {
        { privacySetting ->
            // 初始化时更新开关状态（作为开关初始值，此时状态与本地数据一致）
            hideFollowListChecked = privacySetting.hideFollowList
            hideFanListChecked = privacySetting.hideFanList
            hideLikedContentChecked = privacySetting.hideLikedContent
            hasLoadedFromServer = true
            // 保存到本地（同步，不阻塞UI）
            PrivacySettingManager.savePrivacySetting(activity, data = privacySetting)
        }
    } else null
    
    // 在 LaunchedEffect 中进行页面曝光上报（确保页面显示后再上报）
    LaunchedEffect(Unit) {
        // Keyed on Unit, this runs once when the screen enters composition, not on every
        // recomposition.
        if (isServiceAgreement) {
            PingbackHelper2.sendPageShow("privacy_agreement")
            PingbackHelper2.sendCardShow(8, "privacy_agreement", "privacy_agreement")
        } else if (isPrivacyManagement) {
            PingbackHelper2.sendPageShow("privacy_settings")
            PingbackHelper2.sendCardShow(8, "privacy_settings", "privacy_settings")
        }
    }
    
    // 隐私管理页面：在 LaunchedEffect 中加载隐私设置（不阻塞UI）
    if (isPrivacyManagement && !hasLoadedFromServer) {
        // The key never changes, and the surrounding if drops this effect once hasLoadedFromServer
        // turns true, so the query runs once per screen; because that flag is saved, a recreated
        // screen does not query again.
        LaunchedEffect(isPrivacyManagement) {
            // 先加载本地数据作为回退
            val localSetting = PrivacySettingManager.loadPrivacySetting(context)
            // These assignments happen while hasLoadedFromServer and isUserChanged are still
            // false, so the save effect they restart writes nothing.
            hideFollowListChecked = localSetting.hideFollowList
            hideFanListChecked = localSetting.hideFanList
            hideLikedContentChecked = localSetting.hideLikedContent
            
            // 查询结果处理：成功时使用服务器数据，失败时使用本地数据
            val callback: (Boolean, PrivacySettingData?, String?) -> Unit = { success, privacyData, errorMessage ->
                if (success && privacyData != null) {
                    // 更新 UI（使用服务器数据）
                    hideFollowListChecked = privacyData.hideFollowList
                    hideFanListChecked = privacyData.hideFanList
                    hideLikedContentChecked = privacyData.hideLikedContent
                    // 保存到本地
                    PrivacySettingManager.savePrivacySetting(context, privacyData)
                    // 通知外部（先保存到本地，再通知外部）
                    onPrivacySettingLoaded?.invoke(privacyData)
                } else {
                    // 接口失败，使用本地数据
                    onPrivacySettingLoaded?.invoke(localSetting)
                }
                hasLoadedFromServer = true
            }
            
            // 从服务器查询隐私设置（未登录时不发起请求）
            if (TextUtils.isEmpty(UserSession.getUserId())) {
                DebugLog.error("PrivacySettingRequest", "userId is empty")
                ErrorReporter.report("EVVOLIO_VIDEO", "PrivacySettingRequest", "[queryPrivacySetting] userId is empty, request aborted")
                // When no user is signed in, the callback runs at once as a failure: the local
                // values pass through onPrivacySettingLoaded, whose save call writes nothing
                // because there is no user id, and hasLoadedFromServer still turns true.
                callback(false, null, "用户未登录")
            } else {
                val bizParams = KeyValuePair()
                bizParams.key = "profile"
                bizParams.value = "config"
                val parser = PrivacySettingParser()
                val urlRequest = SignedUrlRequest<Any>()
                val urlBuilder = urlRequest.urlBuilder
                urlBuilder.method = Request.Method.GET
                urlBuilder.scheme = 3
                urlRequest.checkAndSetUrl("api.example/profile/er/get_user_config")
                val urlBuilder1 = urlRequest.urlBuilder
                urlBuilder1.cloudControlParam = bizParams
                urlBuilder1.signEnabled = true
                // The request is typed as Any, and decoding of the reply is left to the
                // PrivacySettingParser set here.
                urlRequest.parser = parser
                val request = urlRequest.build(Any::class.java)
                // PrivacyQueryCallback is given the callback above, which updates the switches and
                // sets hasLoadedFromServer when it runs.
                HttpRequest.sendWithLifecycle(QyContext.getAppContext(), request, PrivacyQueryCallback(callback))
            }
        }
    }
    
    // 开关变化时保存到本地并通知外部
    LaunchedEffect(hideFollowListChecked, hideFanListChecked, hideLikedContentChecked) {
        // Saving needs all three conditions: before the load finishes hasLoadedFromServer is
        // false, and until a switch is tapped isUserChanged is false. For example, once the load
        // is done and the user turns on hide fan list, hideFanListChecked changes, this effect
        // restarts, and for uid 42 the key 42_hide_fan_list is written as true.
        if (isPrivacyManagement && hasLoadedFromServer && isUserChanged) {
            val newPrivacySetting = PrivacySettingData(
                hideFollowList = hideFollowListChecked,
                hideFanList = hideFanListChecked,
                hideLikedContent = hideLikedContentChecked
            )
            
            // 先保存到本地（立即生效，用户"感觉"开关立即生效）
            PrivacySettingManager.savePrivacySetting(context, newPrivacySetting)
            // 通知外部更新
            onPrivacySettingChanged?.invoke(newPrivacySetting)
        }
    }
    
    // The app's theme, by the app's night mode (as the other pages provide it).
    ThemeLocals.ProvideAppTheme(
        if (ThemeUtils.isAppNightMode(context)) AppTheme.DARK else AppTheme.LIGHT,
        null,
        null
    ) {
        // The privacy screen gets a white bar with black title and icon, and other pages get a
        // translucent white bar with bold text. The back icon finishes the activity, which passes
        // through onPause and so through its upload check.
        Scaffold(
            topBar = {
                if (isPrivacyManagement) {
                    // 隐私管理页面：使用白色背景
                    TopAppBar(
                        modifier = Modifier.height(56.dp),
                        title = {
                            Text(
                                text = pageTitle,
                                fontWeight = FontWeight.Medium,
                                fontSize = 18.sp,
                                color = Color.Black
                            )
                        },
                        navigationIcon = {
                            BackButton(
                                iconColor = Color.Black,  // 黑色图标
                                onClick = { activity.finish() }
                            )
                        },
                        colors = TopAppBarDefaults.topAppBarColors(
                            containerColor = Color.White  // 白色背景
                        )
                    )
                } else {
                    // 其他页面：使用半透明背景
                    TopAppBar(
                        title = {
                            Text(
                                text = pageTitle,
                                fontWeight = FontWeight.Bold,
                                fontSize = 18.sp
                            )
                        },
                        navigationIcon = {
                            BackButton(
                                onClick = { activity.finish() }
                            )
                        },
                        colors = TopAppBarDefaults.topAppBarColors(
                            containerColor = Color.White.copy(alpha = 0.3f)
                        )
                    )
                }
            },
            containerColor = Color.White
        ) { paddingValues ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.White)
                    .padding(paddingValues)
            ) {
                when {
                    // Each switch callback sets its state and raises isUserChanged; nothing in
                    // this file lowers that flag again, so every later switch change on this
                    // screen is saved. A title matching neither resource leaves the Box empty.
                    pageTitle == activity.getString(R.string.setting_privacy_management) -> {
                        // 隐私管理页面
                        PrivacyManagementContent(
                            hideFollowList = hideFollowListChecked,
                            hideFanList = hideFanListChecked,
                            hideLikedContent = hideLikedContentChecked,
                            onFollowListChanged = { checked ->
                                hideFollowListChecked = checked
                                isUserChanged = true
                            },
                            onFanListChanged = { checked ->
                                hideFanListChecked = checked
                                isUserChanged = true
                            },
                            onLikedContentChanged = { checked ->
                                hideLikedContentChecked = checked
                                isUserChanged = true
                            }
                        )
                    }
                    pageTitle == activity.getString(R.string.settings_service_agreement) -> {
                        // 协议内容
                        AgreementContent()
                    }
                }
            }
        }
    }
}
