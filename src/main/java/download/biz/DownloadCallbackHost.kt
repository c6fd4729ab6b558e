/*
 * Routes requests from other modules into the download feature and answers their queries.
 * sendDataToModule handles actions of module 4194304 in this process: service binding, UI
 * handlers, preferences, cache edits and task adds. Any other action goes to the download service
 * over AIDL, with a DownloadCallbackStub attached when a callback is given. getDataFromModule
 * answers from the cache, the database, DownloadQuery or a URL builder, and asks the remote
 * service only when the local branch yields null. Login and logout flags reach the
 * download_service module through notifyPassportState, and lifecycle subscribers start the service
 * and schedule a cache preload from the database.
 */
package download.biz

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.RemoteException
import android.text.TextUtils
import app.zaldaza.ExceptionUtils2
import app.zaldaza.SharedPrefsHelper
import app.display.ScreenUtils2
import app.download.dialog.PriorityDownloadDialog
import app.download.dialog.ResumeUnfinishedTask
import app.download.log.logMessage
import app.download.log.logTagged
import app.download3.DanmakuDownloadUtils
import app.download6.DownloadCallbackProcessor
import app.download6.DownloadIPCCenter
import app.util2.DeviceInfo
import app.util4.OptionalModuleUtils
import com.iqiyi.video.cmp.message.shared.DownloadIpcHelper
import com.iqiyi.video.download.database.DownloadDBFactory
import com.iqiyi.video.download.database.DownloadDatabaseHolder
import com.iqiyi.video.download.deliver.DownloadQosHelper
import com.iqiyi.video.download.module.DownloadModulePassport
import com.iqiyi.video.download.module.DownloadModulePlayer
import com.iqiyi.video.download.ui.R
import com.velreren.baselib.utils.StringUtils
import com.velreren.baselib.utils.device.DeviceUtil
import debug.DebugLog
import download.cache.DownloadDataCache
import download.cache.PreloadTask
import download.ui.DownloadLogicHelper
import download2.DownloadBiz
import download2.DownloadQuery
import download5.DownloadParallelHelper
import java.lang.ref.WeakReference
import lifecycle.PostSplashActivityCreatedUiDelay5s
import lifecycle.PostSplashActivityCreatedAsync
import lifecycle.PostSplashActivityResumed
import network2.NetworkTypeUtils
import org.velreren.annotation.module.Module
import org.velreren.annotation.module.SingletonMethod
import org.velreren.annotation.module.SubscribeEvent
import org.velreren.basecore.jobquequ.JobManagerUtils
import org.velreren.basecore.widget.ToastUtils
import org.velreren.context.QyContext
import org.velreren.context.utils.PlatformUtil
import org.velreren.video.module.api.download.IDownloadApi
import org.velreren.video.module.api.download.IDownloadServiceApi
import org.velreren.video.module.download.exbean.DownloadExBean
import org.velreren.video.module.download.exbean.DownloadObject
import org.velreren.video.module.event.passport.PassportEvent
import org.velreren.video.module.events.Lifecycle_Launch_initWithoutPermission
import org.velreren.video.module.icommunication.Callback
import org.velreren.video.module.icommunication.ModuleBean
import org.velreren.video.module.icommunication.ModuleManager
import setting.SettingMonitor
import task.BackgroundTask

/**
 * Registers this class with the module framework as the IDownloadApi implementation under the name
 * "download", the same string getModuleName returns; beans that are not DownloadExBean fall
 * through to DownloadBizImpl.
 */
@Module(api = IDownloadApi::class, v2 = true, value = "download")
class DownloadModuleImpl : DownloadBizImpl() {

    /**
     * Posts a StartDownloadTask job named startDownloadService through JobManagerUtils with a
     * delay argument of 0L; the task gets both the event's activity and a WeakReference to it, and
     * no callback.
     */
    @SubscribeEvent
    fun OnCreateAfterFiveSecondsEvent(event: PostSplashActivityCreatedUiDelay5s) {
        val activity = event.activity
        val activityWeakReference = WeakReference(activity)
        JobManagerUtils.postRunnable(
            StartDownloadTask(activity, activityWeakReference, null),
            1,
            0L,
            "",
            "startDownloadService"
        )
    }


    /**
     * Forwards the event code unchanged: codes 1 and 3 are treated as login, 2 as logout, and any
     * other code does nothing in notifyPassportState.
     */
    @SubscribeEvent
    fun OnPassportEvent(passportEvent: PassportEvent) {
        notifyPassportState(passportEvent.event)
    }


    /**
     * 供其他模块发送数据到DownloadModule，
     * 本进程处理，或者跨进程调用
     */
    override fun <V> sendDataToModule(bean: ModuleBean?, callback: Callback<V>?) {
        // Only DownloadExBean is handled in this override; any other bean, including null, goes to
        // the superclass, and a DownloadExBean whose module matches neither value checked below is
        // dropped without any reply to the callback.
        if (bean is DownloadExBean) {
            // Actions with a branch below are handled in this process and never reach the service;
            // every other action falls to the else branch and is sent across processes.
            if (bean.module == 4194304) {
                when (bean.action) {
                    200 -> {     // bind service
                        logTagged("evvolio_video_downloader", "ACTION_DOWNLOAD_BIND_SERVICE")
                        logMessage("bindRemoteDownloadService-->bindRemoteDownloadService")
                        // Both casts are unchecked: a null or non-Activity mContext throws here,
                        // and the callback is assumed to accept Void before BindServiceCallback
                        // wraps it for the bind result.
                        DownloadIPCCenter.getInstance().bindDownloadService(bean.mContext as Activity, BindServiceCallback(callback as Callback<Void>?))
                    }

                    203 -> { // unbind service
                        logTagged("evvolio_video_downloader", "ACTION_DOWNLOAD_UNBIND_SERVICE")
                        DownloadBizHelper.unbindDownloadService(bean.mContext as Activity)
                    }

                    204 -> {
                        logTagged("evvolio_video_downloader", "ACTION_DOWNLOAD_NORMAL_EXIT_DOWNLOAD_SERVICE")
                        // Only an iValue of exactly 1 means true; 0, 2 or any other value sets
                        // exitNormally to false.
                        val normalExit = bean.iValue == 1
                        DownloadIPCCenter.getInstance().exitNormally = normalExit
                    }
                    210 -> {
                        logTagged("evvolio_video_downloader", "ACTION_DOWNLOAD_SET_VIDEO_UI_HANDLER")
                        val uiHandler = bean.mObj
                        // A null mObj clears the video UI handler, while an object that is not a
                        // Handler is ignored, so the cast below can only see a Handler or null.
                        if (uiHandler == null || uiHandler is Handler) {
                            DownloadBizHelper.setVideoUIHandler(uiHandler as Handler?)
                        }
                    }
                    211 -> {
                        logTagged("evvolio_video_downloader", "ACTION_DOWNLOAD_SET_MAIN_UI_HANDLER")
                        val uiMainHandler = bean.mObj
                        // Same rule as action 210: a null mObj clears the main UI handler and a
                        // non-Handler value leaves the current one in place.
                        if (uiMainHandler == null || uiMainHandler is Handler) {
                            DownloadBizHelper.setMainUIHandler(uiMainHandler as Handler?)
                        }
                    }
                    27 -> {
                        logTagged("evvolio_video_downloader", "ACTION_DOWNLOAD_SHOW_CONTINUE")
                        // The Activity cast throws when mContext is null or not an Activity;
                        // showIfNeeded decides on its own whether a dialog actually appears.
                        PriorityDownloadDialog.showIfNeeded(bean.mContext as Activity)
                    }
                    215 -> {
                        logTagged("evvolio_video_downloader", "ACTION_DOWNLOAD_SET_AUTO_ENTER_TOAST")
                        val autoEnterToast = bean.iValue == 1
                        // The flag is stored as a string under KEY_SET_ENTER_DOWNLOAD_TOAST in the
                        // AutoDownloadConfig store; action 214 in getDataFromModule reads the same
                        // key back with a default of false.
                        SharedPrefsHelper.putBooleanAsStringTo(
                            QyContext.getAppContext(),
                            "KEY_SET_ENTER_DOWNLOAD_TOAST",
                            autoEnterToast,
                            "AutoDownloadConfig",
                            true
                        )
                    }
                    216 -> {
                        logTagged("evvolio_video_downloader", "ACTION_DOWNLOAD_WRITE_SETTING_MONITOR")
                        SettingMonitor.getInstance()
                        SettingMonitor.saveSettingRecord(
                            bean.mContext,
                            bean.sValue1)
                    }

                    219 -> {
                        logTagged("evvolio_video_downloader", "ACTION_DOWNLOAD_SEARCH_CFG_FILE")
                        // The callback is handed to the async read, so any reply for this action
                        // comes from readFromConfigAsync, not from this method.
                        DownloadBizHelper.readFromConfigAsync(bean.sValue1, callback)
                    }
                    251 -> {
                        logTagged("evvolio_video_downloader", "ACTION_ADD_DOWNLOAD_TASK_FOR_BIZ")
                        // Action 251 adds the tasks from mBList directly, while action 220 below
                        // goes through a storage check first and also passes iValue and sValue1.
                        DownloadBiz.addDownloadTasks(bean.mContext as Activity, bean.mBList, callback)
                    }
                    220 -> {
                        logTagged("evvolio_video_downloader", "ACTION_ADD_DOWNLOAD_TASK_FOR_PLAYER")
                        // The fourth argument is true only when iValue is 1; sValue1 is passed
                        // through unchanged.
                        DownloadBiz.checkStorageAndAddTasks(
                            bean.mContext as Activity,
                            bean.mBList,
                            callback,
                            bean.iValue == 1,
                            bean.sValue1
                        )
                    }
                    221 -> {
                        logTagged("evvolio_video_downloader", "ACTION_DOWNLOAD_RESET_REBOOT_SERVICE_TIME")
                        // Resetting rebootCount to 0 affects only the IPC center's counter; no
                        // service call is made here.
                        DownloadIPCCenter.getInstance().rebootCount = 0
                    }
                    230 -> {
                        logTagged("evvolio_video_downloader", "ACTION_DOWNLOAD_SET_MOBILE_ALLOW")
                        // Writes install status 2 first, then queues ResumeUnfinishedTask as a job
                        // named ContinueDialog, so the task runs after the new status is in place.
                        OptionalModuleUtils.setInstallStatus(2)
                        val isDefMode = PriorityDownloadDialog.defaultMode
                        JobManagerUtils.postRunnable(
                            ResumeUnfinishedTask(),
                            1,
                            0L,
                            "",
                            "ContinueDialog"
                        )
                    }
                    252 -> {
                        logTagged("evvolio_video_downloader", "ACTION_DOWNLOAD_SHOW_TRAFFIC_CONTINUE_DIALOG")
                        DownloadBizHelper.showContinueDownloadOnHomePage(bean.mContext as Activity)
                    }
                    206 -> {
                        logTagged("evvolio_video_downloader",
                            "ACTION_DOWNLOAD_RECEIVE_PLAYER_MESSAGE")
                        DownloadIPCCenter.getInstance()
                    }

                    213 -> {
                        logTagged("evvolio_video_downloader", "ACTION_DOWNLOAD_DELIVER_QOSDOWNLOAD")
                        DownloadQosHelper.deliverErrorCode(bean.mContext, bean.sValue1)
                    }

                    6000 -> {
                        logTagged("evvolio_video_downloader", "ACTION_DOWNLOAD_SHOW_STORAGE_FULL_DIALOG")
                        // sValue1 is handed to the storage check as is; the Activity cast throws
                        // if mContext is not an Activity.
                        DownloadLogicHelper.checkStorageSpace(bean.mContext as Activity, bean.sValue1)
                    }

                    6001 -> {
                        DebugLog.infoObject("ACTION_DOWNLOAD_SHOW_CLEAN_STORAGE_DIALOG", "QiyiDownloadManager")
                        DownloadLogicHelper.showCleanStorageDialog(bean.mContext as Activity)
                    }

                    232 -> {
                        logTagged("evvolio_video_downloader", "ACTION_DOWNLOAD_TRAFFICINSUFFICIENT_DIALOG")
                        // Shows a fixed toast text on the given Activity; nothing is sent to the
                        // service for this action.
                        val context = bean.mContext as Activity
                        DebugLog.infoObject("show traffic dialog",
                            "DownloadDialogHelper")
                        ToastUtils.defaultToast(
                            context,
                            "\u6d41\u91cf\u4e0d\u8db3\uff0c\u65e0\u6cd5\u7ee7\u7eed\u4e0b\u8f7d")
                    }

                    231 -> {
                        logTagged("evvolio_video_downloader", "ACTION_DOWNLOAD_TRANSFER_ASSISTANT")
                    }
                    246 -> {
                        logTagged("evvolio_video_downloader", "ACTION_STOP_DOWNLOAD_SERVICE")
                        DownloadIPCCenter.getInstance()
                        // Stopping uses bean.mContext directly, so unlike the bind and unbind
                        // actions this branch does not require an Activity.
                        DownloadIPCCenter.stopDownloadService(bean.mContext)
                    }
                    800 -> {
                        logTagged("evvolio_video_downloader", "ACTION_DB_INIT")
                        // Database initialisation runs on the calling thread inside this dispatch.
                        DownloadDBFactory.getInstance().initDB()
                    }
                    804 -> {
                        logTagged("evvolio_video_downloader", "ACTION_DOWNLOAD_PUT_DOWNLOAD_LIST_TO_CACHE")
                        // Action 804 replaces the DOWNLOAD entry of the shared cache map with the
                        // caller's map.
                        val dataCache = DownloadDataCache.getInstance()
                        // Unchecked cast: a non-null mVideoCache of another type fails here, and a
                        // null one is allowed.
                        val videoCache = bean.mVideoCache as LinkedHashMap<String, Any>?
                        val cacheMap = dataCache.cache
                        // The old map is cleared in place before being replaced, so any code still
                        // holding a reference to it sees it empty. With a null mVideoCache the
                        // entry is only cleared, which gives the same result as action 805.
                        cacheMap["DOWNLOAD"]?.clear()
                        if (videoCache != null) {
                            cacheMap["DOWNLOAD"] = videoCache
                        }
                    }
                    805 -> {
                        logTagged("evvolio_video_downloader", "ACTION_DOWNLOAD_CLEAR_CACHE")
                        val cacheMap = DownloadDataCache.getInstance().cache
                        cacheMap["DOWNLOAD"]?.clear()
                    }
                    806 -> {
                        logTagged("evvolio_video_downloader", "ACTION_CACHE_UPDATE_VIDEO")
                        // Stores mObj under the key pair sValue1 and sValue2; action 807 removes
                        // by the same pair and action 808 reads it back.
                        DownloadDataCache.getInstance().put(bean.sValue1, bean.sValue2, bean.mObj)
                    }
                    807 -> {
                        logTagged("evvolio_video_downloader", "ACTION_CACHE_REMOVE_VIDEO")
                        DownloadDataCache.getInstance().remove(bean.sValue1, bean.sValue2)
                    }
                    else -> {
                        // Reached for every action not listed above, including unknown ones; those
                        // requests need the download service process.
                        if (callback != null) {
                            // The stub holds the callback only through a WeakReference, so a
                            // pending remote reply does not keep the caller's callback alive.
                            // mBinder is set only when a callback exists.
                            bean.mBinder = DownloadCallbackStub(this, WeakReference(callback))
                        }
                        // 其余action跨进程发送给下载服务
                        val model = DownloadIPCCenter.getInstance()
                        // When the service is not connected the bean is only logged and dropped,
                        // and the callback is never called on this path.
                        if (model.isServiceConnected) {
                            try {
                                // RemoteException and SecurityException from the binder call are
                                // reported and swallowed, while any other exception propagates to
                                // the caller of sendDataToModule.
                                model.aidl.sendMessage(bean)
                            } catch (e: RemoteException) {
                                ExceptionUtils2.reportException(e)
                            } catch (e: SecurityException) {
                                ExceptionUtils2.reportException(e)
                            }
                        } else {
                            logTagged("evvolio_video_downloader",
                                "QiyiDownloadManager>>sendMessage  mDownloader is null")
                        }
                    }
                }
            }
            // For module 12582912 the action code itself is the passport flag, so action 2 logs
            // out. This path is skipped when isUseEventMetroForBiz is true, and OnPassportEvent
            // also leads to notifyPassportState.
            if (bean.module == 12582912) {
                if (!ModuleManager.getInstance().isUseEventMetroForBiz()) {
                    notifyPassportState(bean.action)
                }
            }
        } else {
            // Non-DownloadExBean beans, including null, are handled entirely by DownloadBizImpl.
            super.sendDataToModule(bean, callback)
        }
    }

    /**
     * 本进程获取数据，或者跨进程调用
     */
    override fun <V> getDataFromModule(bean: ModuleBean?): V? {
        // A DownloadExBean with any module other than 4194304 gets null without any remote query,
        // and other bean types go to the superclass.
        if (bean is DownloadExBean) {
            if (bean.module == 4194304) {
                // A null result from this when, whether from an unknown action or from a branch
                // that found nothing, triggers the remote fallback below. For example, action 815
                // with no finished video in memory returns null here and is then asked of the
                // service.
                val result: Any? = when (bean.action) {
                    96 -> { // 获取一批全目录下载
                        logTagged(
                            "evvolio_video_downloader",
                            "ACTION_GET_ALL_VIDEO_BY_BATCH")
                        logMessage("DownloadQueryBiz#getAllVideoList")
                        // The number passed to queryDownloadList selects the list; this branch and
                        // actions 98 and 223 differ only in that argument.
                        DownloadQuery.queryDownloadList(301)
                    }

                    97 -> { // 获取一批已完成下载
                        logTagged(
                            "evvolio_video_downloader",
                            "ACTION_GET_FINISHED_VIDEO_BY_BATCH")
                        // Unlike actions 96, 98 and 223, this list comes from a dedicated
                        // DownloadQuery method rather than queryDownloadList.
                        DownloadQuery.getFinishedVideoList()
                    }

                    209 -> { // aid
                        logTagged("evvolio_video_downloader", "ACTION_GET_FINISHED_VIDEO_BY_AID")
                        // Only sValue1 is read; sValue2 is ignored for this action.
                        DownloadQuery.getFinishedVideosBySourceOrAlbum(bean.sValue1)
                    }

                    208 -> { // clm
                        logTagged("evvolio_video_downloader", "ACTION_GET_FINISHED_VARIETY_BY_CLM")
                        DownloadQuery.getFinishedVideosByClm(bean.sValue1)
                    }

                    98 -> {// 获取一批未完成下载
                        logTagged(
                            "evvolio_video_downloader",
                            "ACTION_GET_UNFINISHED_VIDEO_BY_BATCH")
                        logMessage("DownloadQueryBiz#getUnfinishedVideoList")
                        DownloadQuery.queryDownloadList(302)
                    }
                    223 -> { // 获取一批下载列表
                        logTagged("evvolio_video_downloader", "ACTION_GET_DOWNLOADED_LIST")
                        logMessage("DownloadQueryBiz#getDownloadedVideoList")
                        DownloadQuery.queryDownloadList(300)
                    }

                    201 -> {
                        logTagged("evvolio_video_downloader", "ACTION_DOWNLOAD_GET_BIND_STATUS")
                        // Yields a Boolean, which is never null, so a false result is returned as
                        // is without any remote attempt.
                        DownloadIPCCenter.getInstance().isServiceConnected()
                    }


                    212 -> {
                        logTagged("evvolio_video_downloader", "ACTION_DOWNLOAD_GET_VIDEO_UI_HADDLER")
                        // The handler is wrapped in a new bean so the result is non-null even when
                        // uiHandler is null, and the caller gets a bean with null mObj instead of
                        // a remote query.
                        val getHandler = DownloadExBean()
                        getHandler.mObj = DownloadCallbackProcessor.getInstance().uiHandler
                        getHandler
                    }
                    214 -> {
                        logTagged("evvolio_video_downloader", "ACTION_DOWNLOAD_GET_AUTO_ENTER_TOAST")
                        // Returns the flag stored by action 215, or false if nothing was stored.
                        SharedPrefsHelper.getBooleanFrom(
                            QyContext.getAppContext(),
                            "KEY_SET_ENTER_DOWNLOAD_TOAST", false, "AutoDownloadConfig")
                    }
                    217 -> {
                        logTagged("evvolio_video_downloader", "ACTION_DOWNLOAD_READ_SETTING_MONITOR")
                        SettingMonitor.getInstance()
                        SettingMonitor.getSettingRecord(bean.mContext)
                    }
                    207 -> {
                        logTagged("evvolio_video_downloader", "ACTION_DOWNLOAD_IS_AUTO_RUNNING")
                        DownloadIpcHelper.isAutoDownloadRunning()
                    }

                    202 -> {
                        logTagged("evvolio_video_downloader", "ACTION_DOWNLOAD_HAS_DOWNLOADING_TASK")
                        DownloadIpcHelper.isDownloadTaskRunning()
                    }
                    218 -> { // 合成获取分集更新信息的URL
                        logTagged("evvolio_video_downloader", "ACTION_DOWNLOAD_BUILD_UPDATEEPISODEURL")
                        // The query takes albumId from sValue1, contentType from sValue2 and retry
                        // from iValue; sValue1 and sValue2 are appended as they are, while retry
                        // is written as a number.
                        val albumId = bean.sValue1
                        val contentType = bean.sValue2
                        val retry = bean.iValue
                        // Parameters are appended in a fixed order. Only the device model goes
                        // through StringUtils.encode; every other value is appended as it is
                        // returned.
                        val builder = StringBuilder("https://video-api.example/video/3.0/v_update?app_k=")
                        val appContext: Context = QyContext.getAppContext()
                        builder.append(QyContext.getAppChannelKey())
                        builder.append("&app_v=")
                        builder.append(QyContext.getClientVersion(QyContext.getAppContext()))
                        builder.append("&app_t=")
                        builder.append(PlatformUtil.getAppT(appContext))
                        builder.append("&platform_id=")
                        builder.append(PlatformUtil.getPlatformId(appContext))
                        builder.append("&dev_ua=")
                        builder.append(StringUtils.encode(DeviceUtil.getDeviceModel(), ""))
                        builder.append("&dev_os=")
                        builder.append(Build.VERSION.RELEASE)
                        builder.append("&secure_p=GPhone&secure_v=1&api_v=3.8&dev_hw=")
                        builder.append(DeviceInfo.getBasicDeviceInfo())
                        builder.append("&net_sts=")
                        builder.append(NetworkTypeUtils.getNetworkTypeCode(QyContext.getAppContext()))
                        builder.append("&net_ip=")
                        builder.append(SharedPrefsHelper.getString(QyContext.getAppContext(), "PPS_IP_MESSAGE", ""))
                        builder.append("&scrn_sts=1&scrn_res=")
                        builder.append(QyContext.getResolution(null))
                        builder.append("&scrn_dpi=")
                        builder.append(ScreenUtils2.getScreenDpi(QyContext.getAppContext()))
                        builder.append("&psp_uid=")
                        builder.append(DownloadModulePassport.getUserId())
                        builder.append("&psp_cki=")
                        // The cookie is kept in a local variable so the log call below can mask
                        // the same value that went into the URL.
                        val authcookie = DownloadModulePassport.getAuthcookie()
                        builder.append(authcookie)
                        builder.append("&core=")
                        builder.append(DownloadModulePlayer.getPlayerCore())
                        builder.append("&album_id=")
                        builder.append(albumId)
                        builder.append("&content_type=")
                        builder.append(contentType)
                        builder.append("&retry=")
                        builder.append(retry)
                        builder.append("&qyid=")
                        builder.append(QyContext.getQiyiId(QyContext.getAppContext()))
                        val url = builder.toString()
                        // 日志中不输出登录凭证
                        DebugLog.debugFormat("DownloadUIHelper", "buildUpdateEpisodeUrl:",
                            if (TextUtils.isEmpty(authcookie)) url else url.replace(authcookie, "***"))
                        url
                    }
                    245 -> {
                        logTagged("evvolio_video_downloader", "ACTION_GET_DANMAKU_FILE_LIST")
                        // The cached value is cast to DownloadObject?, so a cache miss passes null
                        // to getDanmakuFilePaths, while an entry of another type throws here.
                        DanmakuDownloadUtils.getDanmakuFilePaths(DownloadDataCache.getInstance().getUnexpired(bean.sValue1,
                            bean.sValue2) as DownloadObject?)
                    }
                    239 -> { // 根据albumId 获取异地缓存信息
                        logTagged("evvolio_video_downloader", "ACTION_GET_OFFLINE_INFO_BY_AID")
                        // Album-only lookup; action 240 narrows the same lookup by tvId in
                        // sValue2.
                        DownloadPluginHelper.getOfflineVideoByAid(bean.sValue1)
                    }
                    240 -> { // 根据albumId + tvId 获取异地缓存信息
                        logTagged("evvolio_video_downloader", "ACTION_GET_OFFLINE_INFO_BY_AID_TVID")
                        DownloadPluginHelper.getOfflineVideoByAidTvid(
                            bean.sValue1,
                            bean.sValue2)
                    }
                    809 -> { // 根据tvId 在内存中校验是否已下载
                        logTagged("evvolio_video_downloader", "ACTION_CACHE_CHECK_DOWNLOADED_BY_AID_TVID")
                        // Only sValue2, the tvId, is checked, and sValue1 is ignored even though
                        // the action is named for albumId plus tvId.
                        DownloadDataCache.getInstance().hasTvId(bean.sValue2)
                    }
                    808 -> { // 根据albumId + tvId 在内存中获取下载对象
                        logTagged("evvolio_video_downloader", "ACTION_CACHE_GET_VIDEO_OBJECT")
                        val getVideoObj = DownloadDataCache.getInstance().getUnexpired(bean.sValue1, bean.sValue2)
                        // As with action 212, the wrapper keeps the result non-null on a cache
                        // miss, so callers get a bean with null mObj and no remote fallback
                        // happens.
                        val getCachedDownloadObj = DownloadExBean()
                        getCachedDownloadObj.mObj = getVideoObj
                        getCachedDownloadObj
                    }

                    802 -> {// 根据albumId + tvId 从DB中获取下载对象
                        logTagged("evvolio_video_downloader", "ACTION_DB_GET_FINISHED_VIDEO_BY_AID_TVID")
                        // Read from the database on the calling thread, unlike the 808 and 812
                        // branches which read only the in-memory cache.
                        DownloadDatabaseHolder.getInstance().getDownloadDatabase()
                            .getFinishedVideoByAidTvid(bean.sValue1, bean.sValue2)
                    }
                    814 -> { // 根据albumId 获取内存中的已完成对象列表
                        logTagged("evvolio_video_downloader", "ACTION_CACHE_GET_FINISHED_VIDEOS")
                        DownloadDataCache.getInstance().getFinishedRelated(bean.sValue1)
                    }
                    818 -> {
                        logTagged("evvolio_video_downloader", "ACTION_DB_GET_ALL_DOWNLOAD_RECORD")
                        DownloadDatabaseHolder.getInstance().getDownloadDatabase()
                            .getDownloadRecordByAll()
                    }
                    816 -> {
                        DebugLog.infoObject("ACTION_CACHE_GET_FINISHED_VIDEOS_BY_PLISTID", "QiyiDownloadManager")
                        // Only sValue1 is used as the playlist key.
                        DownloadDataCache.getInstance().getSortedByPlistId(bean.sValue1)
                    }
                    803 -> {
                        logTagged("evvolio_video_downloader", "ACTION_DB_GET_FINISHED_VIDEO_BY_TVID")
                        DownloadDatabaseHolder.getInstance().getDownloadDatabase()
                            .getFinishedVideoByTvid(bean.sValue1)
                    }
                    801 -> {
                        logTagged("evvolio_video_downloader", "ACTION_DB_GET_FINISHED_VIDEO_BY_AID_EPISODE")
                        DownloadDatabaseHolder.getInstance().getDownloadDatabase()
                            .getFinishedVideoByAidEpisode(
                                bean.sValue1,
                                bean.sValue2)
                    }

                    815 -> { // 根据albumId 获取内存中的已完成对象
                        logTagged("evvolio_video_downloader", "ACTION_CACHE_GET_FINISHED_VIDEO_BY_AID")
                        DownloadDataCache.getInstance().findFinishedByAlbumId(bean.sValue1)
                    }
                    811 -> { // 根据tvId 在内存中校验是否已下载完成
                        logTagged("evvolio_video_downloader", "ACTION_CACHE_CHECK_TV_HAS_DOWNLOAD_FINISH")
                        // Takes the tvId from sValue2, matching actions 809 and 817, not from
                        // sValue1.
                        DownloadDataCache.getInstance().isTvIdFinished(bean.sValue2)
                    }
                    813 -> { // 综艺根据clm在内存中校验是否已下载
                        logTagged("evvolio_video_downloader", "ACTION_CACHE_CHECK_TV_DOWNLOADED_BY_CLM")
                        // For this action the clm value comes from sValue1, while the tvId checks
                        // above read sValue2.
                        DownloadDataCache.getInstance().hasClm(bean.sValue1)
                    }
                    810 -> { // 根据albumId 在内存中校验是否已下载完成
                        logTagged("evvolio_video_downloader", "ACTION_CACHE_CHECK_DOWNLOADED_BY_AID")
                        DownloadDataCache.getInstance().hasAlbum(bean.sValue1)
                    }
                    812 -> { // 根据albumId + tvId 在内存中获取已完成对象
                        logTagged("evvolio_video_downloader", "ACTION_CACHE_GET_FINISHED_VIDEO_BY_AID_TVID")
                        DownloadDataCache.getInstance().getFinishedObject(bean.sValue1, bean.sValue2)
                    }
                    817 -> { // 1: 已下载完成，2: 已下载，0: 未下载
                        val id = bean.sValue2
                        val dataCache = DownloadDataCache.getInstance()
                        // The finished check comes first, so a tvId that passes both checks
                        // reports 1, not 2. A finished tvId gives 1, one present but unfinished
                        // gives 2, and an absent one gives 0; the result is never null, so no
                        // remote query happens.
                        when {
                            dataCache.isTvIdFinished(id) -> 1
                            dataCache.hasTvId(id) -> 2
                            else -> {
                                0
                            }
                        }
                    }
                    else -> null
                }
                // The remote fallback applies only to module 4194304 beans whose local result is
                // null.
                if (result == null) {
                    // 本进程没有结果时跨进程获取
                    val model = DownloadIPCCenter.getInstance()
                    if (model.isServiceConnected) {
                        try {
                            // The cast to V is unchecked because V is erased, so a type mismatch
                            // shows up only where the caller uses the value. Only RemoteException
                            // is caught here, so a SecurityException propagates, unlike in
                            // sendDataToModule.
                            return (model.aidl.getMessage(bean) as V)
                        } catch (e: RemoteException) {
                            ExceptionUtils2.reportException(e)
                            return null
                        }
                    }
                    // Reached when the service is not connected; the caller cannot tell this null
                    // apart from a remote null answer.
                    logTagged("evvolio_video_downloader",
                        "QiyiDownloadManager>>getMessage mDownloader is null")
                    return null
                }
                // Unchecked cast; for example, action 817 returns an Int, so the caller must ask
                // for a compatible V.
                return result as V
            }
            return null
        }
        // Other bean types, including null, are answered by DownloadBizImpl.
        @Suppress("UNCHECKED_CAST")
        return super.getDataFromModule(bean) as V?
    }

    override fun getModuleName(): String {
        return "download"
    }

    @SubscribeEvent
    fun onAppInited(task: Lifecycle_Launch_initWithoutPermission) {
        // Preloads the download cache from the database in the background once the app is
        // initialised.
        val preloadTask: BackgroundTask =
            PreloadTask("preLoadFromDb", R.id.task_download_cache_preload_from_db)
        // The dependency on the base cache-init task is declared before the task is posted with a
        // delay of 300.
        preloadTask.dependOn(R.id.task_base_app_init_cache)
        preloadTask.postDelayed(300)
    }

    @SubscribeEvent
    fun onLifecycle_PostSplash_OnCreateGroup3_Async(event: PostSplashActivityCreatedAsync) {
    }

    @SubscribeEvent
    fun onLifecycle_PostSplash_OnResume(event: PostSplashActivityResumed) {
        synchronized(DownloadLogicHelper::class.java) {
        }
    }


    companion object {
        @JvmStatic
        fun notifyPassportState(flag: Int) {
            when (flag) {
                1, 3 -> {
                    logTagged("evvolio_video_downloader",
                                    "DownloadBinderHelper>>notifyLogin")
                    DebugLog.infoObject("enableDownloadMMV2:notifyDownloadServiceLogin", "QiyiDownloadManager")
                    // The download service API is looked up through the v2 ModuleManager, not the
                    // ModuleManager imported at the top used elsewhere in this class.
                    val api: IDownloadServiceApi = org.velreren.video.module.v2.ModuleManager.getModule("download_service", IDownloadServiceApi::class.java)
                    val userId = DownloadModulePassport.getUserId()
                    val authcookie = DownloadModulePassport.getAuthcookie()
                    // A null or empty user id or cookie is sent as an empty string; the four VIP
                    // flags are read from DownloadModulePassport at call time.
                    api.notifyLoginNew(
                        if (TextUtils.isEmpty(userId)) "" else userId,
                        if (TextUtils.isEmpty(authcookie)) "" else authcookie,
                        DownloadModulePassport.isVip(),
                        DownloadModulePassport.isTennisVip(),
                        DownloadModulePassport.isFunVip(),
                        DownloadModulePassport.isSportVip()
                    )
                    DownloadParallelHelper.limitParallelDownloads()
                }

                2 -> {
                    logTagged("evvolio_video_downloader",
                                    "DownloadBinderHelper>>notifyLogout")
                    DebugLog.infoObject("enableDownloadMMV2:notifyDownloadServiceLogout", "QiyiDownloadManager")
                    org.velreren.video.module.v2.ModuleManager.getModule("download_service", IDownloadServiceApi::class.java).notifyLogout()
                    DownloadParallelHelper.limitParallelDownloads()
                }
            }
        }

        @SingletonMethod(registerSubscriber = true, value = true)
        @JvmStatic
        fun getInstance(): DownloadModuleImpl {
            if (instance == null) {
                synchronized(DownloadModuleImpl::class.java) {
                    if (instance == null) {
                        val module = DownloadModuleImpl()
                        // Events 1, 2 and 3 for DownloadExBean under "download" are registered by
                        // hand only when EventMetro is off, before the instance is published.
                        if (!ModuleManager.getInstance().isUseEventMetroForBiz()) {
                            // 未启用EventMetro时手动注册事件
                            module.registerEvent(1, "download", DownloadExBean::class.java)
                            module.registerEvent(2, "download", DownloadExBean::class.java)
                            module.registerEvent(3, "download", DownloadExBean::class.java)
                        }
                        // The instance is assigned only after registration, so a thread that sees
                        // a non-null value in the unlocked check gets a module that is already
                        // registered.
                        instance = module
                    }
                }
            }
            return instance!!
        }


        @JvmField
        @Volatile
        var instance: DownloadModuleImpl? = null
    }
}
