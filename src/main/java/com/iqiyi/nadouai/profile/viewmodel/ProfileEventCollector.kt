/*
 * Turns each profile-page action into side effects: click pingbacks, permission and block checks,
 * follow calls, page navigation, dialogs, and writes to the shared ProfileViewModel. One
 * FlowCollector receives every action, and its emit method picks a branch with a single
 * when-expression. Each branch reads the view model's two state holders at the moment it runs and
 * keeps no copies of its own. Most click branches follow the same order: send a pingback, check
 * host versus guest mode and block state, then route with JSON for ActivityRouter or with an
 * Intent for UserCommonWebView. Only the publish-entry check leaves the calling coroutine; it
 * moves to a network dispatcher inside viewModelScope.
 */
package com.iqiyi.nadouai.profile.viewmodel

import android.app.Activity
import android.content.Intent

import androidx.lifecycle.viewModelScope

import com.iqiyi.nadouai.R
import com.iqiyi.nadouai.base.helper.FollowHelper
import com.iqiyi.nadouai.base.helper.NetworkDispatchers
import com.iqiyi.nadouai.profile.MoreItemConfig
import com.iqiyi.nadouai.profile.ShareBean2
import com.iqiyi.nadouai.profile.SharePanelConfig
import com.iqiyi.nadouai.profile.ShareDialog
import com.iqiyi.nadouai.profile.UserCommonWebView
import com.iqiyi.nadouai.setting.PrivacySettingManager
import com.iqiyi.webcontainer.conf.CommonWebViewConfiguration
import com.iqiyi.webcontainer.utils.CommonWebViewHelper

import debug.DebugLog

import app.pingback.PingbackHelper2
import app.tips.TipToast
import app.zaldaza.ExceptionUtils2
import app.zaldaza.SharedPrefsHelper
import app.ui5.CMPUiTips
import app.ui5.PassportLoginLauncher
import app.util.ShareHelper
import com.iqiyi.nadouai.profile.ShareCallbackAdapter
import org.velreren.share.bean.ShareParams

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

import org.json.JSONException
import org.json.JSONObject
import org.velreren.context.QyContext
import org.velreren.video.module.api.passport.IPassportApiV2
import org.velreren.video.module.v2.ModuleManager
import org.velreren.video.router.registry.RegistryJsonBuilder
import org.velreren.video.router.router.ActivityRouter

/**
 * Holds no state except the view model. Every read and write goes through model, including
 * context, tabType, hideLikedContent and selectedSnsFlow, so all state lives in one place.
 */
internal class ProfileEventCollector(
    private val model: ProfileViewModel
) : FlowCollector<ProfileAction> {

    /**
     * Runs on whichever coroutine collects the flow. Apart from the publish check, each branch
     * finishes its work before returning. An early return ends handling of the current action
     * only.
     */
    override suspend fun emit(value: ProfileAction) {
        // Only the holders are captured here. Each .value is read again where it is used, so later
        // steps in a branch see the current profile. mutableData carries the profile fields
        // (userName, blocked, lists, shareInfo), while data carries itemPingback.
        val mutableData = model.mutableData
        val pageData = model.data

        when (value) {
            is ProfileAction.RefreshUserHeader -> {
                // The tab type is written first, so anything refreshData reads from model.tabType
                // already sees the new value.
                model.tabType = value.tabType
                model.refreshData()
            }

            is ProfileAction.LoadUserHeader -> {
                // Loads the header with no tab change and no pingback.
                model.loadData()
            }

            is ProfileAction.SwitchTab -> {
                val tabType = value.tabType
                DebugLog.debug("ProfileViewModel", "switchTab: tabType=$tabType")
                // Re-selecting the current tab does nothing. Otherwise only model.tabType changes;
                // nothing in this branch reloads data.
                if (model.tabType == tabType) {
                    DebugLog.debug("ProfileViewModel", "switchTab: same tab, ignore")
                    return
                }
                model.tabType = tabType
            }

            is ProfileAction.RefreshPage -> {
                // Follow-button branch. followed is a holder read through .value at each use, so
                // the pingback, the dialog choice and the follow call each see the value current
                // at that moment. Host mode logs and stops before any pingback.
                val followed = model.followedState
                DebugLog.debug("ProfileViewModel", "handleFollowClick")
                if (model.isHostMode()) {
                    DebugLog.warn("ProfileViewModel", "handleFollowClick: 主态不支持此操作")
                    return
                }
                val itemPingback = pageData.value?.itemPingback
                if (itemPingback != null) {
                    // Worked case: when not followed, the map starts with a=follow and the
                    // pingback data is then copied over it, so a key named a in that data replaces
                    // it; the click is tagged follow. When followed, no a key is added and the
                    // click is tagged removefollow. linkedMapOf keeps insertion order.
                    val mode = if (followed.value) "removefollow" else "follow"
                    val pingParams = linkedMapOf<String, String>().apply {
                        if (!followed.value) {
                            put("a", "follow")
                        }
                        itemPingback.data?.let { putAll(it) }
                    }
                    PingbackHelper2.sendClickWithParams(
                        itemPingback.data?.get("rpage"),
                        "space_page",
                        pingParams,
                        mode
                    )
                }
                // Unfollowing asks for confirmation first. The follow call runs only from the
                // dialog's confirm lambda and passes true as the current followed flag.
                if (followed.value) {
                    CMPUiTips.showMessageDialog(
                        model.context as Activity,
                        "不再关注该作者？",
                        "不再关注"
                    ) {
                        // The user name falls back to the literal unknow when no profile is
                        // loaded.
                        FollowHelper.follow(
                            model.getVisitedUserId(),
                            FollowHelper.FollowParams(
                                model.getVisitedUserId(),
                                mutableData.value?.userName ?: "unknow",
                                "home"
                            ),
                            true,
                            ProfileFollowToastListener(model)
                        )
                    }
                } else {
                    // Check blocked state before following
                    val currentProfile = mutableData.value
                    // Blocked values 1 and 3 show the same toast and 2 shows another; each ends
                    // the action with no follow call. Any other value, including a null profile,
                    // goes on to follow.
                    when (currentProfile?.blocked) {
                        1 -> {
                            TipToast.showToast(model.context, "你已拉黑对方，无法关注TA")
                            return
                        }
                        2 -> {
                            TipToast.showToast(model.context, "由于对方设置，无法关注TA")
                            return
                        }
                        3 -> {
                            TipToast.showToast(model.context, "你已拉黑对方，无法关注TA")
                            return
                        }
                        else -> {
                            // Not blocked, continue
                        }
                    }
                    // followed.value is always false on this path. The result is checked only for
                    // LoginRequired; any other result is left to ProfileFollowToastListener.
                    val followResult = FollowHelper.follow(
                        model.getVisitedUserId(),
                        FollowHelper.FollowParams(
                            model.getVisitedUserId(),
                            mutableData.value?.userName ?: "unknow",
                            "home"
                        ),
                        followed.value,
                        ProfileFollowToastListener(model)
                    )
                    if (followResult == FollowHelper.FollowExecutionResult.LoginRequired) {
                        model.context?.let { ctx ->
                            if (ctx is Activity) {
                                // The login screen opens only when the context is an Activity.
                                // PendingFollowCleaner(0) is invoked only if the user cancels
                                // login, and a non-Activity context gets no login prompt at all.
                                PassportLoginLauncher.openLoginWithCallbacks(ctx, onLoginCancel = { PendingFollowCleaner(0).invoke() })
                            }
                        }
                    }
                }
            }

            is ProfileAction.ClickEditProfile -> {
                val source = value.from
                DebugLog.debug("ProfileViewModel", "handleEditProfileClick")
                // Editing is host-only. Guest mode returns before any pingback or navigation.
                if (!model.isHostMode()) {
                    DebugLog.warn("ProfileViewModel", "handleEditProfileClick: 客态不支持此操作")
                    return
                }
                val currentHeader = pageData.value
                // Source 3 sends the profile_label pingback and source 1 sends profile_edit. Any
                // other source sends no pingback but still navigates below.
                when (source) {
                    3 -> {
                        //点击用户标签进入编辑界面上报
                        val itemPingback = currentHeader?.itemPingback
                        if (itemPingback != null) {
                            PingbackHelper2.sendClickWithParams(
                                itemPingback.data?.get("rpage"),
                                "profile_label",
                                itemPingback.data,
                                "click_profile_label"
                            )
                        }
                    }

                    1 -> {
                        //编辑用户信息按钮点击上报
                        val itemPingback = currentHeader?.itemPingback
                        if (itemPingback != null) {
                            PingbackHelper2.sendClickWithParams(
                                itemPingback.data?.get("rpage"),
                                "space_page",
                                itemPingback.data,
                                "profile_edit"
                            )
                        }
                    }
                }
                //进入用户信息编辑页面
                model.context?.let { ctx ->
                    val rpage = pageData.value?.itemPingback?.data?.get("rpage") ?: "pgccircle"
                    try {
                        val biz_params = JSONObject().apply {
                            put("biz_sub_id", "129")
                            put("biz_dynamic_params", "")
                            put(
                                "biz_params",
                                "rpage=${rpage}&block=space_page&rseat=profile_edit"
                            )
                        }
                        val bizParams = JSONObject().apply {
                            put("biz_id", "103")
                            put("biz_plugin", "qiyibase")
                            put("biz_params", biz_params)
                        }
                        ActivityRouter.getInstance().start(ctx, bizParams.toString())
                    } catch (e: Exception) {
                        // JSON and routing exceptions are reported and swallowed, so the callback
                        // registration below still runs.
                        ExceptionUtils2.reportException(e)
                    }
                } ?: DebugLog.error("ProfileViewModel", "handleEditProfileClick: context is null")
                // This runs even when context was null and nothing was opened. It registers
                // model.stateListener with the passport module after the route starts.
                val passportModule: IPassportApiV2 = ModuleManager.getModule(
                    "passport",
                    IPassportApiV2::class.java
                )
                passportModule.setCommonInfoChangeCallback(model.stateListener)
            }

            is ProfileAction.OpenEditProfile -> {
                // Praise branch. The pingback is sent in both modes before the mode split.
                DebugLog.debug("ProfileViewModel", "handleFavClick: isHostMode=${model.isHostMode()}")
                // 点赞上报
                val itemPingback = pageData.value?.itemPingback
                if (itemPingback != null) {
                    PingbackHelper2.sendClickWithParams(
                        itemPingback.data?.get("rpage"),
                        "space_page",
                        itemPingback.data,
                        "praise"
                    )
                }
                // Host mode opens the route with biz_id 127 and sub id 7. start comes after all
                // the puts, so a JSONException reports the error and skips the route.
                if (model.isHostMode()) {
                    model.context?.let { ctx ->
                        val bizParams = JSONObject()
                        val bizStatistics = JSONObject()
                        try {
                            bizParams.put("biz_dynamic_params", "")
                            bizParams.put("biz_sub_id", "7")
                            bizStatistics.put("biz_id", "127")
                            bizStatistics.put("biz_plugin", "qycomment")
                            bizStatistics.put("biz_params", bizParams)
                            ActivityRouter.getInstance().start(ctx, bizStatistics.toString())
                        } catch (e: JSONException) {
                            ExceptionUtils2.reportException(e)
                        }
                    }
                } else {
                    val currentProfile = mutableData.value
                    // Guest mode publishes the first sns entry whose snsType is 7 to
                    // selectedSnsFlow. When no entry matches or the profile is null, nothing is
                    // written.
                    val likeSns = currentProfile?.snsList?.firstOrNull { it.snsType == 7 }
                    if (likeSns != null) {
                        model.selectedSnsFlow.value = likeSns
                    }
                }
            }

            is ProfileAction.ReloadProfile -> {
                // Fans-list branch. The pingback is sent before the access checks, so a denied tap
                // is still reported.
                DebugLog.debug("ProfileViewModel", "handleFanClick: visitedUserId=${model.getVisitedUserId()}")
                val profileHeader = mutableData.value
                val itemPingback = pageData.value?.itemPingback
                if (itemPingback != null) {
                    PingbackHelper2.sendClickWithParams(
                        itemPingback.data?.get("rpage"),
                        "space_page",
                        itemPingback.data,
                        "fans"
                    )
                }
                // The checks run only in guest mode with a loaded profile; host mode or a null
                // profile goes straight to the page. Order matters: blocked 1 or 3 wins over 2,
                // and both win over fansStatus 1, so a blocked user with hidden fans sees the
                // block toast.
                if (profileHeader != null && !model.isHostMode()) {
                    when {
                        profileHeader.blocked == 1 || profileHeader.blocked == 3 -> {
                            TipToast.showToast(model.context, "你已拉黑对方，无法查看TA的粉丝列表")
                            return
                        }

                        profileHeader.blocked == 2 -> {
                            TipToast.showToast(model.context, "由于对方设置，无法查看TA的粉丝列表")
                            return
                        }

                        profileHeader.userConfig.fansStatus == 1 -> {
                            TipToast.showToast(model.context, "该用户已设置粉丝列表不可见")
                            return
                        }
                    }
                }
                //跳转粉丝列表页面
                val fuid = model.getVisitedUserId()
                model.context?.let { ctx ->
                    val isGuest = if (model.isHostMode()) "0" else "1"
                    // 调试配置开启时使用测试H5域名，可自定义
                    val appContext = QyContext.getAppContext()
                    // Base URL choice: with the debug flag false, the production host is used.
                    // With it true, a non-empty custom URL from the same prefs file wins, and an
                    // empty one falls back to the test host.
                    val baseUrl = if (appContext != null &&
                        SharedPrefsHelper.getBoolean(appContext, "key_use_test_h5_domain", false, "evvolio_debug_config")
                    ) {
                        QyContext.getAppContext()?.let {
                            SharedPrefsHelper.getString(it, "key_custom_test_h5_url", "", "evvolio_debug_config")!!
                                .takeIf { url -> url.isNotEmpty() }
                        } ?: "https://h5-test.example"
                    } else {
                        "https://h5.example"
                    }
                    // Example: visited user 123 seen as a guest gives
                    // baseUrl/FansPage?fuid=123&isGuest=1, followed by the fixed loading, share,
                    // nav and theme flags.
                    val url =
                        "${baseUrl}/FansPage?fuid=${fuid}&isGuest=${isGuest}&qyc-show-loading=1&qyc-hide-share=1&hideNav=0&qyc-theme-mode=2"
                    // The URL is wrapped into a registry JSON string. UserCommonWebView receives
                    // it under the reg_key extra.
                    val startShowWebView =
                        RegistryJsonBuilder(100, 202).addBizParams("url", url)
                            .build()
                    val intent = Intent().apply {
                        setClass(ctx, UserCommonWebView::class.java)
                        putExtra("reg_key", startShowWebView)
                    }
                    ctx.startActivity(intent)
                }
            }

            is ProfileAction.ShowLoading -> {
                // Following-list branch. It mirrors the fans branch, differing only in the
                // pingback tag, the toast texts, the followStatus check and the FollowPage path,
                // so changes to one usually belong in both.
                DebugLog.debug("ProfileViewModel", "handleFollowerClick: visitedUserId=${model.getVisitedUserId()}")
                val profileHeader = mutableData.value
                val itemPingback = pageData.value?.itemPingback
                if (itemPingback != null) {
                    PingbackHelper2.sendClickWithParams(
                        itemPingback.data?.get("rpage"),
                        "space_page",
                        itemPingback.data,
                        "following"
                    )
                }
                // The same check order applies: block states 1 and 3 first, then 2, then
                // followStatus 1, and all only in guest mode.
                if (profileHeader != null && !model.isHostMode()) {
                    when {
                        profileHeader.blocked == 1 || profileHeader.blocked == 3 -> {
                            TipToast.showToast(model.context, "你已拉黑对方，无法查看TA的关注列表")
                            return
                        }

                        profileHeader.blocked == 2 -> {
                            TipToast.showToast(model.context, "由于对方设置，无法查看TA的关注列表")
                            return
                        }

                        profileHeader.userConfig.followStatus == 1 -> {
                            TipToast.showToast(model.context, "该用户已设置关注列表不可见")
                            return
                        }
                    }
                }
                //跳转关注列表页面
                val fuid = model.getVisitedUserId()
                model.context?.let { ctx ->
                    val isGuest = if (model.isHostMode()) "0" else "1"
                    // 调试配置开启时使用测试H5域名，可自定义
                    val appContext = QyContext.getAppContext()
                    val baseUrl = if (appContext != null &&
                        SharedPrefsHelper.getBoolean(appContext, "key_use_test_h5_domain", false, "evvolio_debug_config")
                    ) {
                        QyContext.getAppContext()?.let {
                            SharedPrefsHelper.getString(it, "key_custom_test_h5_url", "", "evvolio_debug_config")!!
                                .takeIf { url -> url.isNotEmpty() }
                        } ?: "https://h5-test.example"
                    } else {
                        "https://h5.example"
                    }
                    val url =
                        "${baseUrl}/FollowPage?fuid=${fuid}&isGuest=${isGuest}&qyc-show-loading=1&qyc-hide-share=1&hideNav=0&qyc-theme-mode=2"

                    val startShowWebView =
                        RegistryJsonBuilder(100, 202).addBizParams("url", url)
                            .build()
                    val intent = Intent().apply {
                        setClass(ctx, UserCommonWebView::class.java)
                        putExtra("reg_key", startShowWebView)
                    }
                    ctx.startActivity(intent)
                }
            }

            is ProfileAction.HideLoading -> {
                // Top-bar button. Host mode opens settings and guest mode opens a chat; each sends
                // its own pingback on the space_page_top block.
                if (model.isHostMode()) {
                    //主态点击上报
                    val itemPingback = pageData.value?.itemPingback
                    if (itemPingback != null) {
                        PingbackHelper2.sendClickWithParams(
                            itemPingback.data?.get("rpage"),
                            "space_page_top",
                            itemPingback.data,
                            "more_click"
                        )
                    }
                    // The privacy setting is loaded and copied into model.hideLikedContent before
                    // settings opens. With a null context this copy is skipped, but the router is
                    // still called.
                    model.context?.let { ctx ->
                        val defAction = PrivacySettingManager.loadPrivacySetting(ctx)
                        model.hideLikedContent = defAction.hideLikedContent
                    }
                    // Settings opens through a fixed router URI rather than biz JSON.
                    ActivityRouter.getInstance()
                        .start(model.context, "iqiyi://router/setting")
                } else {
                    //客态点击上报
                    val itemPingback = pageData.value?.itemPingback
                    if (itemPingback != null) {
                        PingbackHelper2.sendClickWithParams(
                            itemPingback.data?.get("rpage"),
                            "space_page_top",
                            itemPingback.data,
                            "mail"
                        )
                    }
                    // Example: visited uid 42 gives biz_dynamic_params chatType=0&sessionId=42. An
                    // empty uid still routes, with nothing after sessionId=.
                    val ctx = model.context
                    val fUid = model.getVisitedUserId()
                    try {
                        val bizParams = JSONObject().apply {
                            put("biz_sub_id", "5")
                            put("biz_dynamic_params", "chatType=0&sessionId=$fUid")
                        }
                        val bizStatistics = JSONObject().apply {
                            put("biz_id", "114")
                            put("biz_params", bizParams)
                        }
                        ActivityRouter.getInstance().start(ctx, bizStatistics.toString())
                    } catch (e: Exception) {
                        ExceptionUtils2.reportException(e)
                    }
                }
            }

            is ProfileAction.ShowShareSheet -> {
                // The whole avatar branch, pingback included, is skipped when context is null.
                model.context?.let { ctx ->
                    val itemPingback = pageData.value?.itemPingback
                    if (itemPingback != null) {
                        PingbackHelper2.sendClickWithParams(
                            itemPingback.data?.get("rpage"),
                            "space_page",
                            itemPingback.data,
                            "profile_photo"
                        )
                    }
                    if (model.isHostMode()) {
                        //点击头像跳转到编辑用户信息页面
                        val rpage = pageData.value?.itemPingback?.data?.get("rpage") ?: "userspace"
                        try {
                            val biz_params = JSONObject().apply {
                                put("biz_sub_id", "410")
                                put("biz_dynamic_params", "")
                                put(
                                    "biz_params",
                                    "rpage=${rpage}&block=space_page&rseat=profile_photo"
                                )
                            }
                            val bizParams = JSONObject().apply {
                                put("biz_id", "103")
                                put("biz_plugin", "qiyibase")
                                put("biz_params", biz_params)
                            }
                            ActivityRouter.getInstance().start(ctx, bizParams.toString())
                        } catch (e: Exception) {
                            ExceptionUtils2.reportException(e)
                        }
                    } else {
                        //查看用户头像大图：点击后显示用户头像的大图
                        val avatarUrl = mutableData.value?.userIcon
                        // Guest mode opens the avatar image only when userIcon is non-null. rpage
                        // goes into the s2 statistic and may be null.
                        if (avatarUrl != null) {
                            val rpage = pageData.value?.itemPingback?.data?.get("rpage")
                            val bizParams =
                                RegistryJsonBuilder(5000, 1000).addBizParams("url", avatarUrl)
                                    .addBizStatistics(
                                        "s2",
                                        rpage
                                    ).build();
                            ActivityRouter.getInstance().start(ctx, bizParams)
                        }
                    }
                }
            }

            is ProfileAction.ExitProfile -> {
                // The share sheet appears only when context, profile and shareInfo are all
                // present. Otherwise this action does nothing.
                model.context?.let { ctx ->
                    val profileHeader = mutableData.value
                    if (profileHeader != null) {
                        val shareInfo = profileHeader.shareInfo
                        if (shareInfo != null) {
                            // A missing user id becomes 0L, and a missing title, subtitle or URL
                            // becomes an empty string. The icon URL is passed through as is, null
                            // included.
                            val targetUserId = mutableData.value?.userId ?: 0L
                            val title = shareInfo.title ?: ""
                            val subTitle = shareInfo.subTitle ?: ""
                            val avatarUrl = shareInfo.userIcon
                            val shareUrl = shareInfo.shareTinyUrl ?: ""
                            val shareBean = ShareBean2(
                                title,
                                subTitle,
                                avatarUrl,
                                shareUrl
                            )

                            // Copying goes through the share panel as the "copylink" platform.
                            val copyAction = {
                                val shareParams = ShareParams.ShareParamsBuilder().apply {
                                    // The builder is filled only when the copy item is tapped,
                                    // reading the shareBean captured when the sheet was built.
                                    resultCallback = ShareCallbackAdapter(null)
                                    this.title = shareBean.title
                                    description = shareBean.description
                                    imgUrl = shareBean.imageUrl
                                    url = shareBean.shareUrl
                                    shareType = "webpage"
                                    subType = "copylink"
                                }.build()
                                ShareHelper.openSharePanel(ctx, shareParams, false)
                            }
                            // Both modes share this copy item. The host sheet has only it, and the
                            // guest sheet adds the block item after it.
                            val copyConfig = MoreItemConfig(
                                R.drawable.nd_share_copylink_icon,
                                "复制链接",
                                onClick = copyAction
                            )
                            if (model.isHostMode()) {
                                val sharePanelConfig = SharePanelConfig(
                                    shareBean,
                                    moreItems = listOf(copyConfig)
                                )
                                ShareDialog(ctx, sharePanelConfig).show()
                            } else {
                                // Block state is read when the sheet is built, not when the item
                                // is tapped. Blocked 1 or 3 gives the unblock title and any other
                                // value the block title; the same flag and targetUserId go into
                                // ProfileDeferredAction.
                                val isblocked =
                                    mutableData.value?.blocked == 1 || mutableData.value?.blocked == 3
                                val blockTitle = if (isblocked) "取消拉黑" else "拉黑"
                                val blockAction =
                                    ProfileDeferredAction(model, isblocked, targetUserId)
                                val blockConfig = MoreItemConfig(
                                    R.drawable.nd_share_block_icon,
                                    blockTitle,
                                    onClick = { blockAction.invoke() }
                                )
                                val sharePanelConfig = SharePanelConfig(
                                    shareBean,
                                    moreItems = listOf(copyConfig, blockConfig)
                                )
                                ShareDialog(ctx, sharePanelConfig).show()
                            }
                        }
                    }
                }
            }

            is ProfileAction.EditInfoChangeUpdate -> {
                DebugLog.debug("ProfileViewModel", "handleEditInfoChangeUpdate: start silent refresh")
                // Reloads header data after profile info changes, using silentRefreshData instead
                // of refreshData.
                model.silentRefreshData()
            }

            is ProfileAction.CheckPublishEntry -> {
                // Host-only, and it needs a non-empty visited uid. Both guards return before any
                // coroutine starts.
                if (!model.isHostMode()) {
                    DebugLog.debug(
                        "ProfileViewModel",
                        "handleCheckPublishEntry: skip, not host mode"
                    )
                    return
                }
                val uid = model.getVisitedUserId()
                if (uid.isEmpty()) {
                    DebugLog.debug("ProfileViewModel", "handleCheckPublishEntry: skip, uid is empty")
                    return
                }
                // Check the publish entry off the main thread
                model.viewModelScope.launch(NetworkDispatchers.networkDispatcher()) {
                    // Runs in viewModelScope on the network dispatcher, so emit returns before the
                    // check ends and the job is cancelled along with the view model.
                    handleCheckPublishEntry(uid, model)
                }
            }

            is ProfileAction.OpenSettings -> {
                // Opens the feedback page in a web view with the share button hidden and automatic
                // URL params off. Nothing happens when context is null.
                model.context?.let { ctx ->
                    val configuration = CommonWebViewConfiguration.Builder()
                        .setHideShareBtn(true)
                        .setUseOldJavaScriptOrScheme(false)
                        .setDisableAutoAddParams(true)
                        .setTitle("意见反馈")
                        .setLoadUrl("https://feedback.example/feedback/mobile/app.html?entrance_id=YOUR_ENTRANCE_ID")
                        .build()
                    // FLAG_ACTIVITY_NEW_TASK lets the page start even when ctx is not an Activity,
                    // which Android requires when starting an activity from a non-Activity
                    // context.
                    val flag = Intent.FLAG_ACTIVITY_NEW_TASK
                    CommonWebViewHelper.getInstance()
                        .explicitInvokeCommonWebViewNewActivityWithFlags(
                            ctx,
                            configuration,
                            flag
                        )
                }
            }
        }
    }
}
