/*
 * Hosts the second-level settings screen, chosen by the title extra, and on the privacy-management
 * screen sends the switch state to the server when the screen pauses. onCreate loads the stored
 * switches into initialPrivacySetting and savedPrivacySetting, then hands drawing to
 * SubSettingPage. onPause compares those two snapshots, rereads local storage and sends a signed
 * GET carrying the three values as query parameters. isUploading blocks overlapping sends, and the
 * completion callback clears it and hasPrivacyChanged on the UI thread whatever the outcome.
 */
package com.iqiyi.nadouai.setting

import android.os.Bundle
import android.text.TextUtils
import androidx.activity.compose.setContent
import com.iqiyi.nadouai.R
import com.iqiyi.nadouai.base.page.PageDataBase
import com.iqiyi.nadouai.base.page.PageDataSource
import com.iqiyi.nadouai.comp.network.request.HttpRequest
import com.iqiyi.nadouai.comp.network.request.SignedUrlRequest
import com.iqiyi.nadouai.comp.network.response.entity.ResponseEntity
import com.iqiyi.nadouai.setting.request.PrivacySettingData
import debug.DebugLog
import logging.ErrorReporter
import app.activity.KeyValuePair
import org.velreren.context.QyContext
import org.velreren.net.Request
import org.velreren.video.router.annotation.RouterMap
import app.setting.PrivacyUpdateCallback
import session.UserSession
import ui.base.BaseActivity
import intents.IntentUtils

/**
 * 二级设置页面（服务协议、隐私管理）
 */
@RouterMap("iqiyi://router/sub_setting")
class SubSettingActivity : BaseActivity(), PageDataSource {
    
    // 页面标题（服务协议或隐私管理）
    @JvmField var pageTitle: String = ""
    
    // 隐私设置是否已从服务器加载（用于区分本地和服务器数据）
    var isLoadedFromServer = false
    
    // 标记是否正在上报中，避免重复请求
    var isUploading = false
    
    // 初始隐私设置（页面打开时的状态）
    var initialPrivacySetting: PrivacySettingData? = null
    
    // 保存的隐私设置（用户最后一次确认的状态）
    var savedPrivacySetting: PrivacySettingData? = null
    
    // 标记用户是否改变了隐私设置（只有用户主动点击开关时才设置为 true）
    var hasPrivacyChanged = false

    override fun requestPage(what: String, params: PageDataBase.PageDataVariantA?): PageDataBase.PageDataVariantB? {
        return null
    }

    // As on the app's other PageDataSource pages, refresh() closes the page.
    override fun refresh() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // 获取标题（从路由参数）
        pageTitle = IntentUtils.getStringExtra(intent, "title") ?: ""
        
        // 如果标题为空，直接返回（不显示页面）
        if (pageTitle.isEmpty()) {
            // An absent or empty title matches neither page SubSettingPage can draw, so the screen
            // closes before any content is set.
            finish()
            return
        }
        
        // 如果是隐私管理页面，初始化隐私设置
        if (pageTitle == getString(R.string.setting_privacy_management)) {
            // Both snapshots start as the same loaded object, so the change check in onPause only
            // finds a difference once savedPrivacySetting is given other values.
            initialPrivacySetting = PrivacySettingManager.loadPrivacySetting(this)
            savedPrivacySetting = initialPrivacySetting
        }
        
        setContent {
            SubSettingPage(activity = this, pageTitle = pageTitle)
        }
    }
    
    override fun onPause() {
        super.onPause()
        
        // 在页面暂停时上报隐私设置（隐私管理）
        if (pageTitle == getString(R.string.setting_privacy_management) && !isLoadedFromServer) {
            // 避免重复请求
            if (isUploading) {
                DebugLog.debug("SubSettingActivity", "正在上报中，跳过重复请求")
                return
            }
            
            // Copied to a local val so the compiler can treat it as non-null through the checks
            // below, which a mutable property does not allow.
            val saved = savedPrivacySetting
            
            // 检查用户是否真的改变了隐私设置（而不是仅仅页面切换）
            if (hasPrivacyChanged && initialPrivacySetting != null && saved != null) {
                // 检查隐私设置是否有变化
                if (initialPrivacySetting!!.hideFollowList == saved.hideFollowList &&
                    initialPrivacySetting!!.hideFanList == saved.hideFanList &&
                    initialPrivacySetting!!.hideLikedContent == saved.hideLikedContent) {
                    // 设置未变化，不上报
                    DebugLog.debug("SubSettingActivity", "隐私设置未变化，跳过上报")
                    // Clearing the flag means later pauses skip the upload until the flag is
                    // raised again.
                    hasPrivacyChanged = false
                    return
                }
                
                // 从本地读取当前隐私设置
                val currentSetting = PrivacySettingManager.loadPrivacySetting(this)
                // The values sent are reread from storage rather than taken from
                // savedPrivacySetting, so the request carries whatever SubSettingPage last saved
                // for this user.
                DebugLog.debug("SubSettingActivity", "上报隐私设置: hideFollowList=${currentSetting.hideFollowList}, hideFanList=${currentSetting.hideFanList}, hideLikedContent=${currentSetting.hideLikedContent}")
                
                // 标记正在上报
                isUploading = true
                
                // State changes are posted with runOnUiThread so the flags are touched on the main
                // thread whichever thread completes the request; success and failure both clear
                // hasPrivacyChanged, so a failed upload is not retried on the next pause.
                val callback: (Boolean, String?) -> Unit = { success, errorMessage ->
                    // 请求完成，重置上报标志（确保在主线程执行）
                    runOnUiThread {
                        isUploading = false
                        if (success) {
                            DebugLog.debug("SubSettingActivity", "隐私设置上报成功")
                            // 上报成功后重置标志
                            hasPrivacyChanged = false
                        } else {
                            DebugLog.error("SubSettingActivity", "隐私设置上报失败: $errorMessage")
                            // 上报失败时也重置标志，避免重复尝试
                            hasPrivacyChanged = false
                        }
                    }
                }
                
                // 未登录时不发起请求
                if (TextUtils.isEmpty(UserSession.getUserId())) {
                    // When no user is signed in, the attempt is reported along with the three
                    // values and finished through the same callback as a failure, which also
                    // clears isUploading.
                    DebugLog.error("PrivacySettingRequest", "userId is empty")
                    val settingInfo = "hideFollowList=${currentSetting.hideFollowList}, hideFanList=${currentSetting.hideFanList}, hideLikedContent=${currentSetting.hideLikedContent}"
                    ErrorReporter.report("EVVOLIO_VIDEO", "PrivacySettingRequest", "[updatePrivacySetting] userId is empty, request aborted, $settingInfo")
                    callback(false, "用户未登录")
                    return
                }
                
                val bizParams = KeyValuePair()
                bizParams.key = "profile"
                bizParams.value = "config"
                val urlRequest = SignedUrlRequest<ResponseEntity<*>>()
                val urlBuilder = urlRequest.urlBuilder
                urlBuilder.method = Request.Method.GET
                urlBuilder.scheme = 3
                urlRequest.checkAndSetUrl("api.example/profile/ew/update_user_config")
                val urlBuilder1 = urlRequest.urlBuilder
                urlBuilder1.cloudControlParam = bizParams
                urlBuilder1.signEnabled = true
                // 开关状态以 "1"/"0" 上报
                urlRequest.urlBuilder.addParam("follow_status", if (currentSetting.hideFollowList) "1" else "0")
                urlRequest.urlBuilder.addParam("fans_status", if (currentSetting.hideFanList) "1" else "0")
                urlRequest.urlBuilder.addParam("like_status", if (currentSetting.hideLikedContent) "1" else "0")
                // With hideFollowList true and the other two false, the request carries
                // follow_status=1, fans_status=0 and like_status=0.
                val request = urlRequest.build(ResponseEntity::class.java)
                // Sent with the application context; PrivacyUpdateCallback is given both the
                // values sent and the callback above.
                HttpRequest.sendWithLifecycle(QyContext.getAppContext(), request, PrivacyUpdateCallback(currentSetting, callback))
                return
            } else {
                // 用户没有改变隐私设置，不上报
                DebugLog.debug("SubSettingActivity", "隐私设置未变化，跳过上报")
            }
        }
    }
}
