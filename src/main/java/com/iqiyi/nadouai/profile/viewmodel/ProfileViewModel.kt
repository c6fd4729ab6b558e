/*
 * Backs a user profile page. It decides whose profile is shown (a uid from the route parameters,
 * or else the logged-in user) and whether the viewer is that user ("host mode"). It loads the
 * header through the base class's fetchData/onDataLoaded pair and copies the result into Compose
 * states in updatePageState. Actions go through sendIntent into intentFlow, which a
 * ProfileEventCollector started in init consumes. Lifecycle callbacks decide on resume whether to
 * load, refresh or keep cached data, and on stop send a dwell-time pingback. Login changes,
 * EventBus events and follow changes feed back into the same refresh path.
 */
package com.iqiyi.nadouai.profile.viewmodel

import app.activity2.ActivityStackManager
import app.activity2.EventListener2
import android.content.Context
import android.text.TextUtils
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import client.ClientCommunication
import com.iqiyi.nadouai.base.card.CardViewDataModel
import com.iqiyi.nadouai.base.helper.FollowViewHolderObserver
import com.iqiyi.nadouai.base.helper.NetworkDispatchers
import com.iqiyi.nadouai.base.mvi.BasePageViewModel
import com.iqiyi.nadouai.home.bean.SnsItem
import com.iqiyi.nadouai.home.bean.TabItem
import com.iqiyi.nadouai.home.bean.UserPageHeaderData
import com.iqiyi.nadouai.home.repo.MainRepo
import com.iqiyi.nadouai.nav.bottom.BottomNavPageType
import com.iqiyi.nadouai.setting.PrivacySettingManager
import com.iqiyi.passportsdk.model.UserInfo
import debug.DebugLog
import app.timing.LongHolder
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.velreren.android.pingback.biz.PingbackMaker
import org.velreren.video.module.api.passport.IPassportApiV2
import org.velreren.video.module.event.passport.UserTracker
import org.velreren.video.module.v2.ModuleManager
import org.velreren.video.router.registry.RegistryBean
import session.UserSession
import app.ui5.CMPUiTips
import app.ui5.PassportLoginLauncher
import app.ui5.ProfileLogger

/**
 * Besides the base page model, it implements EventListener2, which supplies the onStateChanged and
 * onTransparentPageResume overrides below.
 */
class ProfileViewModel(var registryBean: RegistryBean?) : BasePageViewModel<UserPageHeaderData>(), EventListener2 {

    val repository = MainRepo()

    /**
     * Created with no replay, so an action emitted while no collector is subscribed is lost; the
     * collector launched in init is the only subscriber shown.
     */
    val intentFlow = MutableSharedFlow<ProfileAction>()

    val nameState = mutableStateOf("")

    val iconState = mutableStateOf("")

    val infoState = mutableStateOf("")

    @JvmField val followedState = mutableStateOf(false)

    /**
     * Block codes as read by getBlockedInfo and updatePageState: 1 and 3 mean the viewer blocked
     * the other user, 2 means the other user's setting hides their content; 0 shows no tip.
     */
    val blockedState = mutableStateOf<Int?>(0)

    val snsListState = mutableStateOf<List<SnsItem>?>(emptyList())

    /**
     * Stays null until updatePageState runs; after that it is always a list, empty when the page
     * has no tabs.
     */
    val tabListState = mutableStateOf<List<TabItem>?>(null)

    // Private: getVisitedUserId() below is the public (resolving) getter.
    private var visitedUserId: String? = null

    /**
     * With no registryBean this is "0", so false. With a registryBean whose params lack showBack
     * it defaults to "1", so true. Only the exact value "1" gives true.
     */
    val showBack = TextUtils.equals(
        "1", if (registryBean != null) registryBean?.bizParamsMap?.get("showBack") ?: "1" else "0"
    )

    /**
     * Passed to the repository on every fetch and reused by RefreshUserHeader when no other tab
     * type is given.
     */
    var tabType = 1

    val selectedSnsFlow = MutableStateFlow<SnsItem?>(null)

    val selectedSnsState = selectedSnsFlow.asStateFlow()

    /** The pager's current tab index; null until the page shows its tabs. */
    val currentTabIndex = MutableStateFlow<Int?>(null)

    val selectedIndex = currentTabIndex.asStateFlow()

    val cardsFlow = MutableStateFlow<List<CardViewDataModel.CardDataItem<*>>>(emptyList())

    val cardsState = cardsFlow.asStateFlow()


    /**
     * 登录状态
     */
    val loginFlow = MutableStateFlow(UserSession.isLogin())

    /**
     * 对外暴露的只读登录状态
     */
    val loginState = loginFlow.asStateFlow()

    /**
     * 是否为主态（访问的是当前登录用户自己的主页）
     */
    val hostModeState = mutableStateOf(false)

    /** The page's visit time; reset to 0 when the page is left. */
    val visitTimeState = MutableStateFlow<Int?>(null)

    val sourceState = visitTimeState.asStateFlow()


    /**
     * Holds a callback built around this view model; onCleared later clears the passport module's
     * common-info callback.
     */
    val stateListener = ProfileUserInfoCallback(this)
    /**
     * 用户跟踪器，用于检测用户登录状态变化
     */
    val userTracker: UserTracker? = object : UserTracker() {

        override fun onCurrentUserChanged(newUser: UserInfo?, lastUser: UserInfo?) {
            ProfileLogger.log("onCurrentUserChanged:newUser birthday:${newUser?.loginResponse?.birthday} ;city:+ ${newUser?.loginResponse?.city};gender:${newUser?.loginResponse?.gender};industry:${newUser?.loginResponse?.industry}")
            // A side counts as logged in only when its loginResponse carries a userId. For
            // example, lastUser null and newUser with an id gives wasLogin false and isLogin true,
            // which is a login.
            val wasLogin = lastUser?.loginResponse?.userId != null
            val isLogin = newUser?.loginResponse?.userId != null
            val pageUi = getVisitedUserId()

            ProfileLogger.log("onCurrentUserChanged:newUser:$newUser;lastUser:$lastUser;pageUi:$pageUi;wasLoggedIn:$wasLogin;nowLoggedIn:$isLogin")

            // 更新登录状态流
            val newLoginState = UserSession.isLogin()
            // The StateFlow is written only on a real change, so the transition is logged once per
            // change.
            if (loginFlow.value != newLoginState) {
                ProfileLogger.log("Login state changed: ${loginFlow.value} -> $newLoginState")
                loginFlow.value = newLoginState
            }

            // 独立页面（带返回按钮）上登录/登出时直接重新加载头部
            if (showBack) {
                // On a page with a back button, a login or logout reloads the whole header and
                // returns early, skipping the host-mode handling below. A change between two
                // logged-in users falls through to it.
                if (isLogin && !wasLogin) {
                    ProfileLogger.log("User logged in on independent page, load user header")
                    visitedUserId = if (UserSession.isLogin()) {
                        PassportLoginLauncher.getPassportApi().userId
                    } else null
                    hostModeState.value = isHostMode()
                    sendIntent(ProfileAction.LoadUserHeader())
                    return
                } else if (!isLogin && wasLogin) {
                    ProfileLogger.log("User logged out on independent page, clear state")
                    visitedUserId = null
                    hostModeState.value = false
                    sendIntent(ProfileAction.LoadUserHeader())
                    return
                }
            }

            // 已是主态，或用户变化后成为主态时才处理
            val shouldProcess = hostModeState.value ||
                    (!hostModeState.value && isHostMode())
            // The check reduces to "was host, or is host now". Visitor pages where the new account
            // is not the visited uid stop here untouched.
            if (!shouldProcess) {
                return
            }

            hostModeState.value = isHostMode()

            // When logged out or no longer host, the header data and the uid field are cleared.
            // updatePageState is not called, so the Compose states keep their last values.
            if (!UserSession.isLogin() || !isHostMode()) {
                mutableData.value = null
                visitedUserId = null
            } else {
                // 用户切换账号（uid 改变）
                val currentLoginUid = if (UserSession.isLogin()) {
                    PassportLoginLauncher.getPassportApi().userId
                } else null

                // This is the only place the private uid field is read. For example, a field of
                // "A" and a login uid of "B" triggers a full refresh for the current tabType.
                // Matching ids only patch the name and icon in place.
                val shouldResetProfile = visitedUserId.isNullOrEmpty() ||
                        visitedUserId != currentLoginUid

                if (shouldResetProfile) {
                    // 重置 visitedUserId 为新的登录用户
                    visitedUserId = currentLoginUid

                    sendIntent(ProfileAction.RefreshUserHeader(tabType))
                    ProfileLogger.log("onCurrentUserChanged:change user refresh page")
                } else {
                    // 相同用户，只更新头部信息
                    val pageUi = PassportLoginLauncher.getPassportApi()
                    if (pageUi != null) {
                        val value = mutableData.value
                        if (value != null) {
                            value.userName = pageUi.userName
                            value.userIcon = pageUi.userIcon
                            // The description is refilled from info before the states are
                            // recopied.
                            value.desc = value.info
                            ProfileLogger.log("onCurrentUserChanged:userName:${value.userName};userIcon:${value.userIcon};desc:${value.desc}")
                            updatePageState()
                        }
                    }
                }
            }
        }
    }

    @JvmField var context: Context? = null

    /**
     * 释放与 Activity 相关的引用和观察者
     */
    fun detachFromActivity() {
        val hadPostObserver = postObserver != null
        val hadIMObserver = imObserver != null
        val ctx = context
        ActivityStackManager.getInstance().removeCallback(this)
        postObserver?.let { postLiveData?.removeObserver(it); postLiveData = null; postObserver = null }
        imObserver?.let { imLiveData?.removeObserver(it); imLiveData = null; imObserver = null }
        context = null
        DebugLog.debug(TAG, "detachFromActivity: context=${ctx?.javaClass?.simpleName} hadPostObserver=$hadPostObserver hadIMObserver=$hadIMObserver")
    }

    /**
     * The uid is resolved on each call, so it may be "" when no route uid exists and nobody is
     * logged in. The repository call runs on the network dispatcher.
     */
    override suspend fun fetchData(isRefresh: Boolean): UserPageHeaderData? {
        DebugLog.debug(TAG, "fetchData: uid=${getVisitedUserId()}, tabType=$tabType, isRefresh=$isRefresh")
        return withContext(NetworkDispatchers.networkDispatcher()) {
            repository.getUserPageHeaderInfo(getVisitedUserId(), tabType)
        }
    }

    /**
     * Ignores its argument and rebuilds the states from mutableData.
     */
    override fun onDataLoaded(data: UserPageHeaderData?) {
        DebugLog.debug(TAG, "onDataLoaded: update page state")
        updatePageState()
    }

    /**
     * Delivered by EventBus on the main thread. A null event or value is ignored, and so is any
     * page that is not the host's own.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun continuationClicked(event: LongHolder?) {
        val time = event?.value ?: return

        if ( !isHostMode()) {
            return
        }

        // Refreshes at once only while the profile bottom tab is selected and this page is
        // resumed. Otherwise the refresh waits for the next ON_RESUME through pendingForceRefresh.
        if (ClientCommunication.getInstance().checkBottomTabIsSelect(BottomNavPageType.PROFILE.key) && isVisible) {
            DebugLog.debug(TAG, "refresh DeleteMyVideoEvent:$time")
            sendIntent(ProfileAction.RefreshUserHeader(1))
        } else {
            DebugLog.debug(TAG, "waitForceRefesh DeleteMyVideoEvent:$time")
            pendingForceRefresh = true
        }
    }

    /**
     * Does nothing without a context. hasBlock picks the unblock wording, otherwise the block
     * wording. The confirm action gets the uid, the current block flag and the same context.
     */
    fun showBlockDialog(context: Context?, uid: Long, hasBlock: Boolean) {
        if (context == null) return
        val title: String
        val message: String
        val confirmText: String


        if(hasBlock) {
            title = "是否确认解除拉黑该用户"
            message = "解除拉黑后，你可以收到对方的私信/回复消息，也可以进行相互关注"
            confirmText = "确认解除"
        } else {
            title = "是否确认拉黑该用户"
            message = "拉黑后，你将不会再收到对方的私信/回复信息，并将对方从粉丝列表进行移除"
            confirmText = "确认拉黑"
        }
        CMPUiTips.showConfirmDialog(context, title, message, confirmText, ExecuteBlockAction(this, hasBlock, uid, context))
    }


    /**
     * Runs after the properties declared above it but before those declared below it (isVisible,
     * pendingForceRefresh and the rest), so code here must not rely on those. The collector is
     * launched before any intent is sent.
     */
    init{
        viewModelScope.launch {
            intentFlow.collect(ProfileEventCollector(this@ProfileViewModel))
        }
        visitedUserId = getVisitedUserId()


        hostModeState.value = isHostMode()
        // 注册 EventBus
        EventBus.getDefault().register(this)

        // 注册全局关注监听
        FollowViewHolderObserver.observeGlobal(hashCode().toString()) {
            if (mutableData.value != null) {
                updatePageState()
            }
        }

    }



    /**
     * Never returns null. With a registryBean, the uid comes from bizParamsMap, then
     * bizDynamicParams, else "". Without one, it is the logged-in passport uid, else "". So a
     * route-less page always shows the current user.
     */
    fun getVisitedUserId(): String {
        if (this.registryBean != null) {
            val paramsUid = registryBean?.bizParamsMap?.get("uid")
            val userId = if (!paramsUid.isNullOrEmpty()) {
                paramsUid
            } else {
                registryBean?.bizDynamicParams?.get("uid")
            }
            return userId ?: ""
        }
        return  if (UserSession.isLogin()) {
            val iPassportApiV2 = ModuleManager.getModule(
                "passport",
                IPassportApiV2::class.java
            ) as IPassportApiV2
            iPassportApiV2.userId ?: ""
        } else ""
    }


    // 检查是否是主用户
    fun isHostMode(): Boolean {
        // 获取当前登录用户的UID（如果未登录则为null）
        val currentLoginUid = if (UserSession.isLogin()) {
            val iPassportApiV2 = ModuleManager.getModule(
                "passport",
                IPassportApiV2::class.java
            ) as IPassportApiV2
            iPassportApiV2.userId
        } else null

        // Host only when a non-empty login uid equals the resolved visited uid. For example, login
        // "42" against route uid "42" gives true, and against route uid "7" gives false. With no
        // registryBean, any logged-in viewer is host.
        val isHost = if (currentLoginUid == null || currentLoginUid.isEmpty()) {
            // 情况1: 未登录状态，不是主用户
            false
        } else if (currentLoginUid.equals(getVisitedUserId())) {
            // 情况2: 已登录，且当前登录账号与visitedUserId一致，是主用户
            true
        } else {
            // 情况3: 已登录，但当前登录账号与visitedUserId不同，不是主用户
            false
        }

        DebugLog.debug(TAG, "isHostMode: currentLoginUserId=${currentLoginUid}, visitedUserId=${getVisitedUserId()}, isHost=$isHost")
        return isHost
    }

    /**
     * Returns before the action is handled, because each call emits from its own coroutine in
     * viewModelScope.
     */
    fun sendIntent(intent: ProfileAction) {
        viewModelScope.launch {
            intentFlow.emit(intent)
        }
    }

    /** The tab marked selected by the server (selectFlag 1), else the first. */
    fun getDefaultTabIndex(tabList: List<TabItem>): Int =
        tabList.indexOfFirst { it.selectFlag == 1 }.coerceAtLeast(0)

    /** The tip shown instead of the tabs: why this user's content can't be seen (blockedState). */
    fun getBlockedInfo(): String = when (blockedState.value) {
        // Codes 1 and 3 show the same tip.
        1, 3 -> "你已拉黑对方，无法查看TA的内容"
        2 -> "由于对方设置，无法查看TA的内容"
        else -> ""
    }

    /** Pull-to-refresh on a tab: reloads the header for that tab (the current one when null). */
    fun refreshTab(tabItem: TabItem?) {
        sendIntent(ProfileAction.RefreshUserHeader(tabItem?.tabType ?: tabType))
    }

    /**
     * Does nothing while mutableData is null.
     */
    fun updatePageState() {
        mutableData.value?.let { page ->

            nameState.value = page.userName

            var icon = page.userIcon

            // The host sees the passport's current icon, which can be newer than the server
            // header, falling back to the header icon.
            if(isHostMode()) {
                val iPassportApiV2 = ModuleManager.getModule(
                    "passport",
                    IPassportApiV2::class.java
                ) as IPassportApiV2
                icon = iPassportApiV2.userIcon ?: page.userIcon
            }

            iconState.value = icon

            infoState.value = page.info

            // Following is shown only when not blocked by the viewer. For example, followed true
            // with blocked 3 gives false.
            followedState.value = page.followed && page.blocked != 1 && page.blocked != 3

            blockedState.value = page.blocked


            // Both lists are rebuilt with element copies, so the states receive new list instances
            // on every update.
            snsListState.value = (page.snsList?.map { it.copy() } ?: emptyList())

            tabListState.value = (page.tabList?.map{it.copy()} ?: emptyList())

            DebugLog.debug(TAG, "updatePageState:icon:${iconState.value}; name:${nameState.value},")
        }
    }

    /**
     * Undoes each registration made in init and by the tracker, using the same hash key for the
     * follow observer.
     */
    override fun onCleared() {
        super.onCleared()
        DebugLog.debug(TAG, "onCleared: ViewModel truly destroyed")
        detachFromActivity()
        val iPassportApiV2 = ModuleManager.getModule(
            "passport",
            IPassportApiV2::class.java
        ) as IPassportApiV2
        iPassportApiV2.setCommonInfoChangeCallback(null)
        EventBus.getDefault().unregister(this)
        userTracker?.stopTracking()
        // 清理 FollowViewHolder 观察者
        FollowViewHolderObserver.clearByScope(hashCode().toString())
        DebugLog.debug(TAG, "onCleared: EventBus/userTracker/FollowViewHolderObserver released")
    }

    /**
     * Set on ON_RESUME and cleared on ON_PAUSE; continuationClicked reads it to decide between an
     * immediate and a deferred refresh.
     */
    var isVisible = false

    /**
     * Guards ON_STOP so the pingback is sent once per stop, since onTransparentPageResume can also
     * deliver ON_STOP.
     */
    var isStopped = false

    /**
     * The privacy setting seen at the last resume, compared on each resume to detect a change.
     */
    var hideLikedContent = false

    /**
     * -1 means the page has never been stopped, which disables expiry. expireDuration is 600000
     * ms, ten minutes.
     */
    var lastVisitTime = -1L
    val expireDuration = 10 * 60 * 1000L

    /**
     * Start of the current visit, used for the pingback's tm.
     */
    private var resumeTime = -1L

    /** Ids of published works whose success event was already handled. */
    val handledPublishIds = ArrayList<String>()

    /**
     * Set when a refresh was deferred; consumed and always reset on the next resume.
     */
    var pendingForceRefresh = false

    /**
     * Cleared by each resume branch that loads or refreshes, so the publish-entry check runs only
     * when cached data is kept or a setting change triggered an update.
     */
    var waitPublishEntryCheck = false

    /**
     * At most one of the load, expiry, setting-change and deferred-refresh branches runs per
     * resume, in that priority order.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event){
        super.onStateChanged(source, event)
        ProfileLogger.log("onStateChanged: event=$event, isHostMode=${isHostMode()}")

        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                ProfileLogger.log("ON_CREATE: initialization")
            }
            Lifecycle.Event.ON_DESTROY -> {
                // ViewModel 存活时 Activity 销毁只清引用，不释放数据
                ProfileLogger.log("ON_DESTROY: detachFromActivity only, ViewModel survives rotation")
                detachFromActivity()
            }
            Lifecycle.Event.ON_PAUSE -> {
                // ON_PAUSE also clears isStopped, so the next ON_STOP sends its pingback.
                isStopped = false
                isVisible = false
            }
            Lifecycle.Event.ON_RESUME -> {
                resumeTime = System.currentTimeMillis()
                isStopped = false
                isVisible = true
                // 检查数据是否存在，空则触发首次加载
                val currentData = mutableData.value
                val hasData = currentData != null

                val now = System.currentTimeMillis()
                // Example: stopped at t and resumed at t+660000 ms. 660000 >= 600000, so the data
                // is expired.
                val isExpired = lastVisitTime > 0 && (now - lastVisitTime) >= expireDuration
                ProfileLogger.log("ON_RESUME: hasData=$hasData, isExpired=$isExpired, lastVisitTime=$lastVisitTime, currentTime=${System.currentTimeMillis()};mWaitForceRefesh:$pendingForceRefresh")

                // 检查隐私设置是否变化
                val newSetting = context?.let { PrivacySettingManager.loadPrivacySetting(it).hideLikedContent } ?: false
                DebugLog.debug(TAG, "checkSettingChange:new:$newSetting;old:$hideLikedContent")
                val changed = if (hideLikedContent != newSetting) {
                    hideLikedContent = newSetting
                    true
                } else false

                if (!hasData) {
                    ProfileLogger.log("ON_RESUME: The data is empty, triggering the first load")
                    if (UserSession.isLogin() || !isHostMode()) {
                        sendIntent(ProfileAction.LoadUserHeader())
                        waitPublishEntryCheck = false
                    }
                } else if (isExpired && isHostMode()) {
                    ProfileLogger.log("ON_RESUME:Data expires, triggering refresh")
                    if (UserSession.isLogin()) {
                        sendIntent(ProfileAction.RefreshUserHeader(tabType))
                        waitPublishEntryCheck = false
                    }
                } else if (changed && isHostMode()) {
                    ProfileLogger.log("ON_RESUME: setting change，trigger refresh")
                    if (UserSession.isLogin()) {
                        sendIntent(ProfileAction.EditInfoChangeUpdate())
                    }
                } else if (pendingForceRefresh && isHostMode()) { // mWaitForceRefesh 时触发刷新
                    ProfileLogger.log("ON_RESUME: mWaitForceRefesh true")
                    pendingForceRefresh = false
                    if (UserSession.isLogin()) {
                        sendIntent(ProfileAction.RefreshUserHeader(tabType))
                        waitPublishEntryCheck = false
                    }
                } else {
                    ProfileLogger.log("ON_RESUME: data is valid use cache")
                }

                // Cleared even when an earlier branch won, so a deferred refresh is dropped if a
                // load or expiry refresh already ran.
                pendingForceRefresh = false  // 重置标志位

                // 检查是否需要检查发布入口
                if (waitPublishEntryCheck && isHostMode() && UserSession.isLogin()) {
                    ProfileLogger.log("ON_RESUME: mWaitPublishEntryCheck true, trigger CheckPublishEntry")
                    waitPublishEntryCheck = false
                    sendIntent(ProfileAction.CheckPublishEntry)
                }
            }
            Lifecycle.Event.ON_STOP -> {
                if (isStopped) return
                data.value?.itemPingback?.let { pingback ->
                    val rpage = pingback.data?.get("rpage")
                    // Dwell time in ms since the last ON_RESUME. The pingback data is copied after
                    // tm, so a "tm" key in that data overrides it.
                    val tm = System.currentTimeMillis() - resumeTime.toLong()
                    val params = HashMap<String, String>().apply {
                        put("tm", tm.toString())
                        putAll(pingback.data ?: mapOf())
                    }
                    PingbackMaker.act(
                        "30",
                        rpage,
                        null,
                        null,
                        params
                    ).send()
                }
                isStopped = true
                // Marks the time the page was left, which drives the expiry check on the next
                // resume.
                lastVisitTime = System.currentTimeMillis()
                ProfileLogger.log("ON_STOP: 更新离开时间 $lastVisitTime")
            }
            else -> Unit
        }
    }

    companion object {
        private const val TAG = "ProfileViewModel"
    }

    /**
     * Treated as leaving the page, but only when the context is a LifecycleOwner; otherwise
     * nothing happens.
     */
    override fun onTransparentPageResume() {
        (context as? LifecycleOwner)?.let {
            DebugLog.debug(TAG, "onTransparentPageResume")
            onStateChanged(it, Lifecycle.Event.ON_STOP)
        }
    }

    /**
     * Kept so detachFromActivity can remove each observer from its LiveData.
     */
    var postObserver: PublishSuccessObserver? = null
    var imObserver: PublishEntryObserver? = null
    var postLiveData: LiveData<Any>? = null
    var imLiveData: LiveData<Any>? = null

}
