/*
 * Coordinates video download tasks around the downloader and task list inherited from
 * BaseDownloadController. List queries are answered from copies of pendingTasks, and the network
 * state and user settings decide when tasks start, pause or stop. Downloader events arrive at the
 * inner DownloadCallbackListener, which first refreshes pendingTasks from downloader.getTasks()
 * and then turns each event into handler messages, notifications, reddot bucket changes, QoS
 * deliveries and retries. Companion functions are static helpers that mirror login state into the
 * AutoDownloadConfig preferences, prune the ReddotHelper buckets and push objects to the local
 * data cache in batches. The controller fields retryCount, isInBackground, maxConcurrentTasks and
 * the error-code lists are shared by both classes, and those lists must be assigned before
 * onTaskFailed reaches them because it dereferences them with !!.
 */
package app.download.controller

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Message
import android.text.TextUtils
import app.download.callback.TaskListener
import app.download.store.TaskStore
import app.download3.AlbumImageTask
import app.download3.AppUtils
import app.download3.DashParamHelper
import app.download3.DownloadObjectFactory
import app.download3.DownloadUtils
import app.download3.DownloadUtils2
import app.download3.DownloadUtils3
import app.download3.H1ImageTask
import app.download3.HasDataMarkerTask
import app.download3.ImageTask
import app.download3.ReddotHelper
import app.download7.FileDownloadManager
import autodownload.AutoDownloadController
import autodownload.AutoDownloadUtils
import autodownload.PassportConfigSync
import com.iqiyi.video.download.DownloadContextHolder
import com.iqiyi.video.download.R
import com.iqiyi.video.download.constants.DownloadCommon
import com.iqiyi.video.download.constants.DownloadConstants
import com.iqiyi.video.download.constants.DownloadErrorCode
import com.iqiyi.video.download.deliver.DownloadQosHelper
import com.iqiyi.video.download.filedownload.bean.FileDownloadExBean
import com.iqiyi.video.download.ipc.CallbackActionUtils
import com.iqiyi.video.download.module.DownloadDanmakuHelper
import com.iqiyi.video.download.module.DownloadExternalHelper
import com.iqiyi.video.download.module.DownloadModulePassport
import com.velreren.baselib.net.NetworkStatus
import com.velreren.baselib.utils.device.DeviceUtil
import debug.DebugLog
import download.directflow.DirectFlowHelper
import download.batch.BatchInfoCallback
import download.batch.BatchTimeCallback
import download.batch.BatchTimeRequest
import download.batch.DashInfoRequest
import download.cfg.CfgFileSearcher
import download.mediainfo.DashCodeRateInfo
import download.notification.DownloadNotifier
import com.iqiyi.video.download.module.DownloadServiceModule
import network2.NetworkTypeUtils
import org.json.JSONObject
import org.velreren.android.corejar.deliver.MessageDelivery
import org.velreren.basecore.io.FileUtils
import org.velreren.basecore.jobquequ.JobManagerUtils
import org.velreren.basecore.storage.StorageCheckor
import org.velreren.basecore.widget.ToastUtils
import org.velreren.context.QyContext
import org.velreren.context.utils.ApkInfoUtil
import org.velreren.context.utils.UrlAppendCommonParamTool
import org.velreren.net.Request
import org.velreren.video.module.deliver.exbean.ClickPingbackNewStatistics
import org.velreren.video.module.deliver.exbean.ClickPingbackStatistics
import org.velreren.video.module.download.exbean.DownloadObject
import org.velreren.video.module.download.exbean.DownloadStatus
import org.velreren.video.module.download.exbean.FeedbackObject
import org.velreren.video.module.download.exbean.FileDownloadObject
import org.velreren.video.module.download.exbean.XTaskBean
import org.velreren.video.module.download.exbean._SSD
import app.zaldaza.ExceptionUtils2
import app.zaldaza.SharedPrefsHelper
import logging.ErrorReporter
import java.io.File
import java.util.Hashtable
import java.util.Random

class VideoDownloadController(
    con: Context,
    mCallback: TaskStore<DownloadObject>
) : BaseDownloadController<DownloadObject>(con, mCallback) {

    @JvmField var controllerHandler: android.os.Handler? = null
    /**
     * Set the first time showOfflineOrContinueDialog runs. While it is true, later calls post
     * nothing, so the counting, dialog and star-image cleanup job runs at most once for as long as
     * the flag stays set.
     */
    @JvmField var isOfflineDialogShown = false
    /**
     * One failure counter for the whole controller, not one per task. The WiFi branch of
     * onTaskFailed compares it with 3 and finiteRetryOnce compares it with 6, and each resets it
     * to 0 once its limit is passed.
     */
    @JvmField var retryCount = 0
    @JvmField var maxRetryCountSnapshot = 0
    @JvmField var mOfflineComplete = false
    /**
     * Set to true by the listener's onLoad once the downloader has delivered its task list.
     */
    @JvmField var isLoad = false
    /**
     * Last background flag passed to onMobileSwitch. checkAndDownload and onNetworkNotWifi read it
     * to decide whether cellular downloading also needs the background-mobile permission.
     */
    @JvmField var isInBackground = false
    @JvmField var pendingTaskLimit = 0
    /**
     * Upper bound on how many tasks startWaitingTasks and the key-48 path of onTasksChanged start.
     * Both apply Math.max(value, 1), so a value of 0 or below still lets one task start.
     */
    @JvmField var maxConcurrentTasks = 0
    /**
     * Error codes that get up to six WiFi retries through finiteRetryOnce. The list must be
     * non-null before a failure reaches this check in onTaskFailed, which uses !!.
     */
    @JvmField var finiteRetryErrorCodes: ArrayList<String>? = null
    /**
     * Error codes that trigger the delete-and-refetch retry in onTaskFailed. They are consulted
     * only when the shouldEnableVidInvalidRetry preference equals 1. Because of the &&
     * short-circuit, the !! on this list runs only in that case.
     */
    @JvmField var vidInvalidRetryErrorCodes: ArrayList<String>? = null
    /**
     * Error codes retried on WiFi: without a limit while the download view is visible, and with
     * the shared retryCount limit otherwise. This list is checked before finiteRetryErrorCodes, so
     * a code in both lists takes this path.
     */
    @JvmField var infiniteRetryErrorCodes: ArrayList<String>? = null
    /**
     * Error codes handled as concurrency errors in onTaskFailed. This list is checked last among
     * the lists, after the -372 case.
     */
    @JvmField var concurrentErrorCodes: ArrayList<String>? = null
    /**
     * The object most recently handled by the listener's onTaskPaused, which runs the completion
     * bookkeeping.
     */
    @JvmField var lastCompletedObject: DownloadObject? = null

    /**
     * Each read builds a new ArrayList from pendingTasks, so callers iterate a snapshot that stays
     * stable when the listener replaces or changes the live list. Methods read it once into a
     * local so they do not copy the list per element.
     */
    val downloadList: ArrayList<DownloadObject>
        get() = ArrayList(pendingTasks)

    companion object {

        // Copies the current login into the AutoDownloadConfig preferences. Element 1 of the login
        // response is stored as the user id and element 0 as the cookie, then the VIP, tennis,
        // fun-VIP and sports-VIP flags are written. The flags read back at the end only feed the
        // log line.
        @JvmStatic
        fun notifyLogin() {
            DebugLog.debugFormat("notifyLogin", "VideoDownloadController")
            val loginResponse = DownloadExternalHelper.getLoginResponse()
            DebugLog.infoArgs("VideoDownloadController", "userId:", loginResponse[1])
            PassportConfigSync.getInstance()
            SharedPrefsHelper.putStringTo(QyContext.getAppContext(), "KEY_SET_USER_ID", loginResponse[1], "AutoDownloadConfig", true)
            PassportConfigSync.getInstance()
            SharedPrefsHelper.putStringTo(QyContext.getAppContext(), "KEY_SET_USER_COOKIE", loginResponse[0], "AutoDownloadConfig", true)
            PassportConfigSync.getInstance()
            PassportConfigSync.setSilverVipFlag(DownloadExternalHelper.isVip())
            PassportConfigSync.getInstance()
            SharedPrefsHelper.putBooleanTo(QyContext.getAppContext(), "KEY_SET_TENNIS", "AutoDownloadConfig", DownloadExternalHelper.isTennisUser())
            PassportConfigSync.getInstance()
            SharedPrefsHelper.putBooleanTo(QyContext.getAppContext(), "KEY_SET_FUNVIP", "AutoDownloadConfig", DownloadExternalHelper.isFunVip())
            PassportConfigSync.getInstance()
            SharedPrefsHelper.putBooleanTo(QyContext.getAppContext(), "KEY_SET_SPORTSVIP", "AutoDownloadConfig", DownloadExternalHelper.isSportsVip())
            PassportConfigSync.getInstance()
            val isSilverVip = SharedPrefsHelper.getBooleanFrom(QyContext.getAppContext(), "KEY_SET_SLIVER_VIP", false, "AutoDownloadConfig")
            PassportConfigSync.getInstance()
            val isTennisUser = SharedPrefsHelper.getBooleanFrom(QyContext.getAppContext(), "KEY_SET_TENNIS", false, "AutoDownloadConfig")
            PassportConfigSync.getInstance()
            val isSportsVip = SharedPrefsHelper.getBooleanFrom(QyContext.getAppContext(), "KEY_SET_SPORTSVIP", false, "AutoDownloadConfig")
            PassportConfigSync.getInstance()
            DebugLog.infoArgs("VideoDownloadController", " isSliverViporVip:", isSilverVip, "isTennisUser", isTennisUser, "isSportsVip", isSportsVip,
                "isFunVip", SharedPrefsHelper.getBooleanFrom(QyContext.getAppContext(), "KEY_SET_FUNVIP", false, "AutoDownloadConfig"))
        }

        // Clears what notifyLogin stored: the user id and cookie become empty strings and each
        // membership flag is written as false.
        @JvmStatic
        fun notifyLogout() {
            DebugLog.debugFormat("notifyLogout", "VideoDownloadController")
            PassportConfigSync.getInstance()
            // Read before setSilverVipFlag(false) below, so it sees the flag left by the previous
            // login. Only when that flag was true is the VIP tip time reset to 0.
            if (SharedPrefsHelper.getBooleanFrom(QyContext.getAppContext(), "KEY_SET_SLIVER_VIP", false, "AutoDownloadConfig")) {
                CallbackActionUtils.setVipTipTime(0L)
                DebugLog.debugFormat("vip or silverVip or tennis logout", "VideoDownloadController")
            }
            PassportConfigSync.getInstance()
            SharedPrefsHelper.putStringTo(QyContext.getAppContext(), "KEY_SET_USER_ID", "", "AutoDownloadConfig", true)
            PassportConfigSync.getInstance()
            SharedPrefsHelper.putStringTo(QyContext.getAppContext(), "KEY_SET_USER_COOKIE", "", "AutoDownloadConfig", true)
            PassportConfigSync.getInstance()
            PassportConfigSync.setSilverVipFlag(false)
            PassportConfigSync.getInstance()
            SharedPrefsHelper.putBooleanTo(QyContext.getAppContext(), "KEY_SET_TENNIS", "AutoDownloadConfig", false)
            PassportConfigSync.getInstance()
            SharedPrefsHelper.putBooleanTo(QyContext.getAppContext(), "KEY_SET_FUNVIP", "AutoDownloadConfig", false)
            PassportConfigSync.getInstance()
            SharedPrefsHelper.putBooleanTo(QyContext.getAppContext(), "KEY_SET_SPORTSVIP", "AutoDownloadConfig", false)
        }

        // Removes entries whose DOWNLOAD_KEY equals downloadKey from the video, album, mymain and
        // mytab buckets held by ReddotHelper. For the video, mymain and mytab buckets, the
        // matching persisted flag is switched off when the bucket ends up empty; the album bucket
        // has no flag. A bucket that was already empty on entry is skipped, so its flag is not
        // touched here.
        @JvmStatic
        fun removeReddot(downloadKey: String?) {
            val myTabReddotList = ReddotHelper.myTabReddotObjects
            val mymainReddotList = ReddotHelper.mymainReddotObjects
            val albumReddotList = ReddotHelper.albumReddotObjects
            DebugLog.debugFormat("removeReddot", "ReddotHelper")
            val videoReddotList = ReddotHelper.videoReddotObjects
            if (!videoReddotList.isEmpty()) {
                var i = 0
                while (i < videoReddotList.size) {
                    // == on strings compares content, and a null downloadKey matches only objects
                    // whose DOWNLOAD_KEY is also null.
                    if (videoReddotList[i].DOWNLOAD_KEY == downloadKey) {
                        DebugLog.infoArgs("ReddotHelper", "videoReddotList>>remove = ", videoReddotList[i].getFullName())
                        videoReddotList.removeAt(i)
                    }
                    i++
                }
                DebugLog.infoArgs("ReddotHelper", "videoReddotList>>桶里的视频个数 = ", videoReddotList.size)
                if (videoReddotList.isEmpty()) {
                    CallbackActionUtils.updateReddotSp(false)
                }
            }
            if (!albumReddotList.isEmpty()) {
                var i = 0
                while (i < albumReddotList.size) {
                    if (albumReddotList[i].DOWNLOAD_KEY == downloadKey) {
                        DebugLog.infoArgs("ReddotHelper", "albumReddotList>>remove = ", albumReddotList[i].getFullName())
                        albumReddotList.removeAt(i)
                    }
                    i++
                }
                DebugLog.infoArgs("ReddotHelper", "albumReddotList>>桶里的视频个数 = ", albumReddotList.size)
            }
            if (!mymainReddotList.isEmpty()) {
                var i = 0
                while (i < mymainReddotList.size) {
                    if (mymainReddotList[i].DOWNLOAD_KEY == downloadKey) {
                        DebugLog.infoArgs("ReddotHelper", "mymainReddotList>>remove = ", mymainReddotList[i].getFullName())
                        mymainReddotList.removeAt(i)
                    }
                    i++
                }
                DebugLog.infoArgs("ReddotHelper", "mymainReddotList>>桶里的视频个数 = ", mymainReddotList.size)
                if (mymainReddotList.isEmpty()) {
                    CallbackActionUtils.setMyMainReddotSp(false)
                }
            }
            if (!myTabReddotList.isEmpty()) {
                var i = 0
                while (i < myTabReddotList.size) {
                    if (myTabReddotList[i].DOWNLOAD_KEY == downloadKey) {
                        DebugLog.infoArgs("ReddotHelper", "mymainReddotList>>remove = ", myTabReddotList[i].getFullName())
                        myTabReddotList.removeAt(i)
                    }
                    i++
                }
                DebugLog.infoArgs("ReddotHelper", "myTabReddotList>>桶里的视频个数 = ", myTabReddotList.size)
                if (myTabReddotList.isEmpty()) {
                    CallbackActionUtils.setMyTabReddotList(false)
                }
            }
        }

        // Applies removeReddot to each key in turn.
        @JvmStatic
        fun removeReddotList(downloadKeys: List<String>) {
            // The early exit looks only at the video and album buckets. When both are empty, the
            // keys are not removed from the mymain or mytab buckets either.
            if (ReddotHelper.videoReddotObjects.size == 0 && ReddotHelper.albumReddotObjects.size == 0) {
                DebugLog.debugFormat("videoReddotList&&albumRedDotList为空", "ReddotHelper")
                return
            }
            for (downloadKey in downloadKeys) {
                removeReddot(downloadKey)
            }
        }

        @Deprecated("Resets the accelerate state regardless of membership")
        @JvmStatic
        fun tryVipAccelerateOutLogin() {
            DebugLog.debugFormat("tryVipAccelerateOutLogin", "VideoDownloadController")
            if (!DownloadExternalHelper.isVip() && !DownloadExternalHelper.isTennisUser()
                && !DownloadExternalHelper.isSportsVip() && !DownloadExternalHelper.isFunVip()
            ) {
                DownloadCommon.setAccelerating(false)
                DownloadCommon.setAccelerateDone(true)
                return
            }
            DownloadCommon.setAccelerating(false)
            DownloadCommon.setAccelerateDone(true)
        }

        // Pushes the objects to the local data cache in chunks of 60.
        @JvmStatic
        fun updateLocalCacheInBatches(list: List<DownloadObject>?) {
            // A null or empty list does nothing. The chunk count is the ceiling of size / 60.
            if (list != null && list.size > 0) {
                val ranges: Array<IntArray>?
                if (list.size > 0) {
                    val size = list.size
                    // Worked example: 130 objects give remainder 10 and three chunks; 120 objects
                    // give remainder 0 and two chunks.
                    val remainder = size % 60
                    val requestTimes: Int = if (remainder == 0) {
                        size / 60
                    } else {
                        size / 60 + 1
                    }
                    DebugLog.infoArgs("VideoDownloadController", "videoSize:", size)
                    DebugLog.infoArgs("VideoDownloadController", "requestTime:", requestTimes)
                    ranges = Array(requestTimes) { IntArray(2) }
                    // With one chunk the whole list becomes the single range [0, size), so any
                    // list of 1 to 60 objects goes out in one update.
                    if (requestTimes <= 1) {
                        DebugLog.debugFormat("less than 100 tasks", "VideoDownloadController")
                        val range = ranges[0]
                        range[0] = 0
                        range[1] = size
                    } else {
                        DebugLog.debugFormat("more than 100 tasks", "VideoDownloadController")
                        for (i in 0 until requestTimes) {
                            val start = i * 60
                            // Every chunk but the last spans 60 positions. When the size is not a
                            // multiple of 60, the last chunk ends at start + remainder. For 130
                            // objects the ranges are [0,60), [60,120) and [120,130).
                            val end = if (i == requestTimes - 1 && remainder != 0) start + remainder else (i + 1) * 60
                            val range = ranges[i]
                            range[0] = start
                            range[1] = end
                        }
                    }
                } else {
                    ranges = null
                }
                if (ranges != null) {
                    for (i in ranges.indices) {
                        val range = ranges[i]
                        val start = range[0]
                        var end = range[1]
                        // The copy is taken again for every chunk from the caller's list. The
                        // clamp below lowers end to the copy's size if the list has shrunk since
                        // the ranges were computed.
                        val copyList = ArrayList(list)
                        val partList = ArrayList<DownloadObject>()
                        try {
                            val size = copyList.size
                            while (end > size) {
                                end--
                            }
                            // A subList error is caught and reported, leaving partList empty. That
                            // chunk is skipped, while the later chunks still go out.
                            partList.addAll(copyList.subList(start, end))
                        } catch (e: IndexOutOfBoundsException) {
                            ExceptionUtils2.handleException(e)
                        } catch (e: IllegalArgumentException) {
                            ExceptionUtils2.handleException(e)
                        }
                        if (partList.size > 0) {
                            CallbackActionUtils.updateLocalDataCache(partList)
                        }
                    }
                }
            }
        }

        // Timing wrapper around updateLocalCacheInBatches, used after tasks are added; the list is
        // pushed in chunks of 60.
        @JvmStatic
        fun addLocalDownloadCache(callbackObjs: ArrayList<DownloadObject>) {
            DebugLog.debugFormat("addLocalDownloadCache", "VideoDownloadController")
            val startTime = System.currentTimeMillis()
            updateLocalCacheInBatches(callbackObjs)
            DebugLog.infoArgs("VideoDownloadController", "addLocalDownloadCache cost = ", System.currentTimeMillis() - startTime)
        }

        // Builds the baseline kvMap for a new business download, mixing strings, ints and
        // booleans. addTimeMillis holds the creation time as a decimal string, and startTimeMillis
        // starts empty.
        @JvmStatic
        fun defaultExtraInfoMap(): HashMap<String, Any> {
            val map = HashMap<String, Any>()
            map["addTimeMillis"] = System.currentTimeMillis().toString()
            map["startTimeMillis"] = ""
            map["downloadAuth"] = ""
            map["display_main_title"] = ""
            map["display_sub_title"] = ""
            // Stored as a string that onTaskFailed and onTaskCompleted parse with
            // NumberUtils.toInt. An absent or zero value marks a task that has not yet been
            // through the delete-and-refetch retry.
            map["retryCount"] = "0"
            map["dr"] = -1
            map["br"] = 100
            map["fr"] = 25
            map["cf"] = ""
            map["lid"] = ""
            map["zqyh"] = ""
            map["cuvaType"] = ""
            val falseValue = false
            map["audiovivid"] = falseValue
            map["dolbyAudio"] = falseValue
            map["hdrmax"] = falseValue
            map["iqhimero"] = falseValue
            map["independentAudio"] = falseValue
            map["notUsePlayerAudio"] = falseValue
            map["soundChannel"] = ""
            map["fromType"] = ""
            map["h1_img"] = ""
            map["videoImg"] = ""
            val zero = 0
            // An Int here is ignored by addDownloadTaskForBiz, which copies size into fileSize
            // only when the value is a Long or a Double.
            map["size"] = zero
            map["mver"] = ""
            // The -8144 branch of onTaskFailed reads cr back with an Int cast, which is why it is
            // stored as an Int.
            map["cr"] = zero
            return map
        }

        // Fallback cleanup for star images when no task points at their location. For each storage
        // root, it looks in that root's app files directory and deletes the first child named
        // starImg, together with everything inside it.
        @JvmStatic
        fun deleteByStoragePath() {
            val startTime = System.currentTimeMillis()
            val storageDirs = ArrayList<File>()
            val sdCardItems = StorageCheckor.sdCardItems
            if (sdCardItems != null && !sdCardItems.isEmpty()) {
                for (item in sdCardItems) {
                    // The app path is appended to item.path without a separator, so each item path
                    // has to end with one. For a root "/storage/x/" this gives
                    // "/storage/x/Android/data/<package>/files".
                    val path = item.path + "Android/data/" + QyContext.getAppContext().packageName + "/files"
                    storageDirs.add(File(path))
                }
                for (file in storageDirs) {
                    DebugLog.infoArgs("VideoDownloadController", "deleteByStoragePath check storage:", file.absolutePath)
                    // listFiles returns null for a directory that does not exist or cannot be
                    // read, and that directory is skipped.
                    val files = file.listFiles() ?: continue
                    for (child in files) {
                        if (child.name == "starImg") {
                            DebugLog.infoArgs("VideoDownloadController", "deleteByStoragePath find star img:", child.absolutePath)
                            FileUtils.deleteFiles(child)
                            break
                        }
                    }
                }
                DebugLog.infoArgs("VideoDownloadController", "deleteByStoragePath cost:", System.currentTimeMillis() - startTime)
                return
            }
            DebugLog.debugFormat("deleteByStoragePath storage item is null", "VideoDownloadController")
        }
    }

    /**
     * Returns positions startPos until endPos of a snapshot of pendingTasks. endPos is lowered to
     * the list size, so with 5 tasks the request (3, 10) yields the tasks at 3 and 4. A negative
     * startPos, or one past the clamped end, makes subList throw; the exception is reported and
     * the list comes back empty.
     */
    fun getDownloadVideoListByLimit(startPos: Int, endPos: Int): ArrayList<DownloadObject> {
        val allDownloadList = ArrayList(pendingTasks)
        val result = ArrayList<DownloadObject>()
        try {
            DebugLog.infoArgs("VideoDownloadController", "getDownloadVideoListByLimit:", startPos, "----", endPos)
            val size = allDownloadList.size
            var curEndPos = endPos
            while (curEndPos > size) {
                curEndPos--
            }
            result.addAll(allDownloadList.subList(startPos, curEndPos))
            return result
        } catch (e: IndexOutOfBoundsException) {
            ExceptionUtils2.handleException(e)
            return result
        } catch (e: IllegalArgumentException) {
            ExceptionUtils2.handleException(e)
            return result
        }
    }

    /**
     * Here "downloaded" means any bytes on disk. A task counts once getCompleteSize() is above
     * zero, so partially downloaded tasks are included alongside finished ones.
     */
    fun getDownloadedList(): ArrayList<DownloadObject> {
        val temp = ArrayList<DownloadObject>()
        val result = downloadList
        for (i in 0 until result.size) {
            if (result[i].getCompleteSize() > 0L) {
                temp.add(result[i])
            }
        }
        return temp
    }

    /**
     * Sums fileSize, not completed bytes, over tasks that pass DownloadUtils3.isObjectValid and
     * are FINISHED. Unfinished tasks add nothing, however far they have got.
     */
    fun getDownloadedListCompleteSize(): Long {
        DebugLog.debugFormat("getDownloadedListCompleteSize", "VideoDownloadController")
        var completeSizeTotal = 0L
        for (dob in downloadList) {
            if (DownloadUtils3.isObjectValid(dob) && dob.status == DownloadStatus.FINISHED) {
                completeSizeTotal += dob.fileSize
            }
        }
        DebugLog.infoArgs("VideoDownloadController", "getDownloadedListCompleteSize:", completeSizeTotal)
        return completeSizeTotal
    }

    /**
     * Same slicing as getDownloadVideoListByLimit, applied to getDownloadedList(), with endPos
     * capped at the size in one step. Bad bounds are reported and give an empty list.
     */
    fun getDownloadedVideoByLimit(startPos: Int, endPos: Int): ArrayList<DownloadObject> {
        val downloadObjectList = getDownloadedList()
        val result = ArrayList<DownloadObject>()
        try {
            DebugLog.infoArgs("VideoDownloadController", "getDownloadedVideoByLimit:", startPos, "----", endPos)
            val size = downloadObjectList.size
            if (endPos > size) {
                result.addAll(downloadObjectList.subList(startPos, size))
                return result
            }
            result.addAll(downloadObjectList.subList(startPos, endPos))
            return result
        } catch (e: IndexOutOfBoundsException) {
            ExceptionUtils2.handleException(e)
        } catch (e: IllegalArgumentException) {
            ExceptionUtils2.handleException(e)
        }
        return result
    }

    /**
     * Counts DOWNLOADING tasks, leaving out those for which DownloadUtils2.isAiDownload is true.
     */
    fun getDownloadingCount(): Int {
        val list = downloadList
        var count = 0
        for (i in 0 until list.size) {
            if (list[i].status == DownloadStatus.DOWNLOADING && !DownloadUtils2.isAiDownload(list[i])) {
                count++
            }
        }
        return count
    }

    /**
     * Builds one FeedbackObject per task from a snapshot. f_sta carries the ordinal of the
     * DownloadStatus enum, so reordering that enum changes the reported numbers.
     */
    fun getFeedBackList(): ArrayList<FeedbackObject> {
        val objList = downloadList
        val feedbackList = ArrayList<FeedbackObject>()
        if (objList.size > 0) {
            for (dobTmp in objList) {
                val feedbackObj = FeedbackObject()
                feedbackObj.f_name = dobTmp.getFullName()
                // Directory and file name are joined without a separator, so downloadFileDir is
                // expected to end with one.
                feedbackObj.f_path = dobTmp.downloadFileDir + dobTmp.fileName
                feedbackObj.f_key = dobTmp.DOWNLOAD_KEY
                feedbackObj.f_size = dobTmp.fileSize
                feedbackObj.f_prog = dobTmp.progress
                feedbackObj.f_sta = dobTmp.status.ordinal
                feedbackObj.f_needdel = dobTmp.getNeeddel()
                feedbackObj.f_err = dobTmp.errorCode
                feedbackObj.playRc = dobTmp.playRc
                feedbackList.add(feedbackObj)
            }
        }
        return feedbackList
    }

    /**
     * Only strictly FINISHED tasks, unlike getDownloadedList, which also includes partial
     * downloads.
     */
    fun getFinishedList(): ArrayList<DownloadObject> {
        val temp = ArrayList<DownloadObject>()
        for (item in downloadList) {
            if (item.status == DownloadStatus.FINISHED) {
                temp.add(item)
            }
        }
        return temp
    }

    /**
     * Slices getFinishedList() exactly as getDownloadVideoListByLimit slices the full list,
     * returning an empty list on bad bounds.
     */
    fun getFinishedVideoByLimit(startPos: Int, endPos: Int): ArrayList<DownloadObject> {
        val finishDownloadList = getFinishedList()
        val result = ArrayList<DownloadObject>()
        try {
            DebugLog.infoArgs("VideoDownloadController", "getFinishedDownloadVideoByLimit:", startPos, "----", endPos)
            val size = finishDownloadList.size
            var curEndPos = endPos
            while (curEndPos > size) {
                curEndPos--
            }
            result.addAll(finishDownloadList.subList(startPos, curEndPos))
            return result
        } catch (e: IndexOutOfBoundsException) {
            ExceptionUtils2.handleException(e)
            return result
        } catch (e: IllegalArgumentException) {
            ExceptionUtils2.handleException(e)
            return result
        }
    }

    /**
     * Every task that is not FINISHED, except those for which isAiDownload is true. Failed, paused
     * and waiting tasks all count.
     */
    fun getUnfinishedList(): ArrayList<DownloadObject> {
        val temp = ArrayList<DownloadObject>()
        val result = downloadList
        for (i in 0 until result.size) {
            if (result[i].status != DownloadStatus.FINISHED && !DownloadUtils2.isAiDownload(result[i])) {
                temp.add(result[i])
            }
        }
        return temp
    }

    /**
     * Slices getUnfinishedList() with the same end clamping, returning an empty list on bad
     * bounds.
     */
    fun getUnfinishedVideoByLimit(startPos: Int, endPos: Int): ArrayList<DownloadObject> {
        val unfinishDownloadList = getUnfinishedList()
        val result = ArrayList<DownloadObject>()
        try {
            DebugLog.infoArgs("VideoDownloadController", "getUnfinishedDownloadVideoByLimit:", startPos, "----", endPos)
            val size = unfinishDownloadList.size
            var curEndPos = endPos
            while (curEndPos > size) {
                curEndPos--
            }
            result.addAll(unfinishDownloadList.subList(startPos, curEndPos))
            return result
        } catch (e: IndexOutOfBoundsException) {
            ExceptionUtils2.handleException(e)
            return result
        } catch (e: IllegalArgumentException) {
            ExceptionUtils2.handleException(e)
            return result
        }
    }

    /**
     * Maps the task matching both ids to an integer: DEFAULT 0, DOWNLOADING 1, FINISHED 2, WAITING
     * 3, FAILED 4, PAUSING 5, STARTING 6. An empty id returns -999. No match, or any other status,
     * gives -1. The first matching task decides the result.
     */
    fun getDownloadStatusCode(albumId: String?, tvId: String?): Int {
        if (TextUtils.isEmpty(albumId) || TextUtils.isEmpty(tvId)) {
            return -999
        }
        var code = -1
        // Iterates the live pendingTasks rather than a copy.
        for (dob in pendingTasks) {
            if (dob.albumId != albumId || dob.tvId != tvId) {
                continue
            }
            code = when (dob.status) {
                DownloadStatus.DEFAULT -> 0
                DownloadStatus.DOWNLOADING -> 1
                DownloadStatus.FINISHED -> 2
                DownloadStatus.WAITING -> 3
                DownloadStatus.FAILED -> 4
                DownloadStatus.PAUSING -> 5
                DownloadStatus.STARTING -> 6
                else -> -1
            }
            break
        }
        DebugLog.infoArgs("VideoDownloadController", "status:", code)
        return code
    }

    /**
     * True as soon as one task is DEFAULT or DOWNLOADING. Unlike getDownloadingCount, isAiDownload
     * tasks count here too.
     */
    fun hasDefaultOrDownloading(): Boolean {
        for (dob in downloadList) {
            val status = dob.status
            if (status != DownloadStatus.DEFAULT && status != DownloadStatus.DOWNLOADING) {
                continue
            }
            return true
        }
        return false
    }

    /**
     * Same test as hasDefaultOrDownloading, run over its own copy of pendingTasks. onMobileSwitch
     * and the listener's network, finish and no-network handlers use this one to decide whether
     * there is work to protect.
     */
    fun hasTaskRunning(): Boolean {
        val dobList = ArrayList(pendingTasks)
        for (i in 0 until dobList.size) {
            if (dobList[i].status === DownloadStatus.DEFAULT
                || dobList[i].status === DownloadStatus.DOWNLOADING
            ) {
                return true
            }
        }
        return false
    }

    /**
     * Sends QoS state 102 for an interruption. With a null dob, it counts the tasks whose
     * getStatus() is 1 or 4 and reports the first of them; with a dob the count is 1. The code and
     * count are joined with "__", so "0001" with three such tasks becomes "0001__3", which
     * onTaskFailed later strips back to "0001". When no task qualifies, nothing is sent.
     */
    fun deliverInterrupt(dob: DownloadObject?, errorStr: String) {
        var dobIn = dob
        val dobList = ArrayList(pendingTasks)
        var count: Int
        if (dobIn == null) {
            count = 0
            for (dobTmp in dobList) {
                if (dobTmp.getStatus() != 1 && dobTmp.getStatus() != 4) {
                    continue
                }
                count++
                if (dobIn == null) {
                    dobIn = dobTmp
                }
            }
        } else {
            count = 1
        }
        if (dobIn != null) {
            // This overwrites the task's own errorCode, so later readers of errorCode see the
            // suffixed value.
            dobIn.errorCode = errorStr + "__" + count
            DebugLog.infoArgs("DownloadQosHelper", dobIn.getFullName(), ":deliverInterrupt")
            DownloadQosHelper.deliverState(102, context, dobIn)
        }
    }

    /**
     * Runs when the player closes. Whenever a downloader exists, the video-playing flag is
     * cleared. The playing flag that onStartPlayer sets under low memory is cleared only on WiFi.
     */
    fun onQuitPlayer() {
        DebugLog.debugFormat("onQuitPlayer--close player activity", "VideoDownloadController")
        if (downloader != null) {
            DebugLog.debugFormat("onQuitPlayer--leave player activity", "VideoDownloadController")
            DownloadCommon.setVideoPlaying(false)
            if (NetworkTypeUtils.getNetworkStatus(context) === NetworkStatus.WIFI) {
                DebugLog.debugFormat("onQuitPlayer--start download", "VideoDownloadController")
                DownloadCommon.setPlaying(false)
            }
        }
    }

    /**
     * Online playback marks the video as playing. Offline playback clears that mark and the
     * reddots for the played video. In both cases low memory sets the playing flag, which
     * onQuitPlayer clears again on WiFi. Nothing happens without a downloader.
     */
    fun onStartPlayer(downloadId: String?, isPlayOnline: Boolean) {
        DebugLog.debugFormat("onStartPlayer--open player activity", "VideoDownloadController")
        if (downloader != null) {
            if (isPlayOnline) {
                DownloadCommon.setVideoPlaying(true)
                DebugLog.debugFormat("onStartPlayer--play online", "VideoDownloadController")
                if (DownloadCommon.isLowMemory()) {
                    DebugLog.debugFormat("low memery--pause download task", "VideoDownloadController")
                    DownloadCommon.setPlaying(true)
                    return
                }
                DebugLog.debugFormat("not low memery--do nothing", "VideoDownloadController")
                return
            }
            DownloadCommon.setVideoPlaying(false)
            DebugLog.debugFormat("onStartPlayer--play offline", "VideoDownloadController")
            // The two calls match downloadId against different fields: removeReddot compares it
            // with DOWNLOAD_KEY and clearReddotForPlayed with getId().
            removeReddot(downloadId)
            clearReddotForPlayed(downloadId)
            if (DownloadCommon.isLowMemory()) {
                DebugLog.debugFormat("low memery--pause download task", "VideoDownloadController")
                DownloadCommon.setPlaying(true)
                return
            }
            DebugLog.debugFormat("not low memery--do nothing", "VideoDownloadController")
        }
    }

    /**
     * Records the app's background state. On a cellular connection, while the downloader is
     * auto-running and a task is DEFAULT or DOWNLOADING, it acts on the new state. In the
     * background it pauses unless background mobile downloading is allowed. In the foreground it
     * starts again if mobile downloading is allowed.
     */
    fun onMobileSwitch(isInBackground: Boolean) {
        this.isInBackground = isInBackground
        val networkStatus: NetworkStatus = NetworkTypeUtils.getNetworkStatus(context)
        if (networkStatus !== NetworkStatus.WIFI && networkStatus !== NetworkStatus.OFF) {
            val downloader = downloader
            if ((downloader?.isAutoRunning() ?: false) && hasTaskRunning()) {
                if (this.isInBackground) {
                    if (!DownloadExternalHelper.allowBackgroundDownloadInMobile()) {
                        pauseDownloadTask()
                    }
                } else if (DownloadExternalHelper.allowDownloadInMobile()) {
                    startDownloadTask()
                }
            }
        }
        // Each switch to the foreground ends in killProcessIfIdle, which can end this process when
        // the downloader reports fewer than two clients.
        if (!this.isInBackground) {
            killProcessIfIdle()
        }
    }

    /**
     * Passes a raw status code to the downloader; with no downloader the call is dropped.
     */
    fun setTaskStatus(dob: DownloadObject?, status: Int) {
        DebugLog.infoArgs("VideoDownloadController", "setTaskStatus:", status)
        val downloader = downloader
        downloader?.setStatus(dob, status)
    }

    /**
     * Posts one background job that counts tasks for a saved summary, picks a network dialog and
     * deletes stale star images. isOfflineDialogShown guards the post, so repeated calls do not
     * queue the job again.
     */
    fun showOfflineOrContinueDialog() {
        DebugLog.debugFormat("showOfflineOrContinueDialog 1", "VideoDownloadController")
        if (!isOfflineDialogShown) {
            isOfflineDialogShown = true
            DebugLog.debugFormat("showOfflineOrContinueDialog 2", "VideoDownloadController")
            JobManagerUtils.postRunnable(Runnable {
                DebugLog.debugFormat("showOfflineOrContinueDialog 3", "VideoDownloadController")
                val tasks = pendingTasks
                val ctx = context
                val finishedNames = ArrayList<String?>()
                val downloadingNames = ArrayList<String?>()
                val snapshot = ArrayList<DownloadObject>()
                snapshot.addAll(tasks)
                var finishedCount = 0
                var downloadingCount = 0
                // isAiDownload tasks are skipped. DEFAULT, WAITING and DOWNLOADING count as
                // downloading, FINISHED counts as downloaded, and other statuses are not counted.
                for (dob in snapshot) {
                    if (DownloadUtils2.isAiDownload(dob)) {
                        continue
                    }
                    when (dob.status) {
                        DownloadStatus.DEFAULT, DownloadStatus.WAITING, DownloadStatus.DOWNLOADING -> {
                            downloadingCount++
                            val displayType = dob.displayType
                            // Groups are counted by display name: a single episode uses its own
                            // name, a TV series its _a_t, and anything else its clm. Ten episodes
                            // of one series therefore add ten to downloadingCount but only one to
                            // the album count.
                            val name: String? = if (displayType == DownloadObject.DisplayType.SINGLE_EPISODE) {
                                dob.getName()
                            } else if (displayType == DownloadObject.DisplayType.TV_TYPE) {
                                dob._a_t
                            } else {
                                dob.clm
                            }
                            if (!downloadingNames.contains(name)) {
                                downloadingNames.add(name)
                            }
                        }
                        DownloadStatus.FINISHED -> {
                            finishedCount++
                            val displayType = dob.displayType
                            val name: String? = if (displayType == DownloadObject.DisplayType.SINGLE_EPISODE) {
                                dob.getName()
                            } else if (displayType == DownloadObject.DisplayType.TV_TYPE) {
                                dob._a_t
                            } else {
                                dob.clm
                            }
                            if (!finishedNames.contains(name)) {
                                finishedNames.add(name)
                            }
                        }
                        else -> {
                        }
                    }
                }
                val finishedAlbumCount = finishedNames.size
                val downloadingAlbumCount = downloadingNames.size
                // The four counts are written to the song_download preferences before any dialog
                // decision, so they are stored whatever the network state.
                SharedPrefsHelper.putIntTo(ctx, "DOWNLOADED_VIDEO", finishedCount, "song_download", true)
                SharedPrefsHelper.putIntTo(ctx, "DOWNLOADING_VIDEO", downloadingCount, "song_download", true)
                SharedPrefsHelper.putIntTo(ctx, "DOWNLOADED_ALBUM", finishedAlbumCount, "song_download", true)
                SharedPrefsHelper.putIntTo(ctx, "DOWNLOADING_ALBUM", downloadingAlbumCount, "song_download", true)
                DebugLog.infoArgs("VideoDownloadController", "onLoad downloadCompleteSize:", finishedCount)
                val networkStatus = NetworkTypeUtils.getNetworkStatus(ctx)
                // WiFi shows nothing. On cellular, a dialog appears only when mobile downloading
                // is allowed, no task is running per hasRunningTask, and at least one task is
                // DEFAULT or DOWNLOADING. The traffic dialog is chosen when DirectFlowHelper
                // reports direct flow valid, otherwise the continue dialog. No network shows the
                // offline dialog with the finished count.
                if (networkStatus == NetworkStatus.WIFI) {
                    DebugLog.debugFormat("showOfflineOrContinueDialog>>wifi network", "VideoDownloadController")
                } else if (networkStatus != NetworkStatus.OFF) {
                    if (!DownloadExternalHelper.allowDownloadInMobile()) {
                        DebugLog.debugFormat("showOfflineOrContinueDialog>>4G network and not allow download in mobile", "VideoDownloadController")
                    } else {
                        val isDirectFlowValid = DirectFlowHelper.isDirectFlowValid()
                        // These three values only feed the log lines; the conditions below call
                        // the checks again.
                        val hasRunning = hasRunningTask()
                        val hasDefaultOrDownloading = hasDefaultOrDownloading()
                        DebugLog.infoArgs("VideoDownloadController", "isDirectFlowValid:", isDirectFlowValid)
                        DebugLog.infoArgs("VideoDownloadController", "hasRunningTask:", hasRunning)
                        DebugLog.infoArgs("VideoDownloadController", "hasDefaultOrDownloading:", hasDefaultOrDownloading)
                        if (isDirectFlowValid) {
                            DebugLog.debugFormat("showOfflineOrContinueDialog>>direct flow valid actually", "VideoDownloadController")
                            if (!hasRunningTask() && hasDefaultOrDownloading()) {
                                CallbackActionUtils.showTrafficContinueDialog()
                                DebugLog.debugFormat("showOfflineOrContinueDialog>>has running task or downloading task", "VideoDownloadController")
                            } else {
                                DebugLog.debugFormat("showOfflineOrContinueDialog>>no running task or downloading task", "VideoDownloadController")
                            }
                        } else if (!hasRunningTask() && hasDefaultOrDownloading()) {
                            CallbackActionUtils.showContinueDialog()
                            DebugLog.debugFormat("showOfflineOrContinueDialog>>direct flow invalid actually", "VideoDownloadController")
                        }
                    }
                } else {
                    CallbackActionUtils.showOfflineDialog(finishedCount)
                    DebugLog.debugFormat("showOfflineOrContinueDialog>>no network,show offline dialog!", "VideoDownloadController")
                }
                DebugLog.debugFormat("onLoad delete star imgs", "VideoDownloadController")
                val startTime = System.currentTimeMillis()
                val currentTasks = pendingTasks
                if (currentTasks != null && !currentTasks.isEmpty()) {
                    val starParentDirs = ArrayList<String>()
                    val albumIds = ArrayList<String?>()
                    // Only tasks with downloadWay 8 and supportStar contribute. The parent of each
                    // star image directory is collected once, and so is each non-empty albumId.
                    for (dob in pendingTasks) {
                        if (dob.downloadWay == 8 && dob.supportStar) {
                            val starImgDir = dob.getStarImgDir()
                            if (!TextUtils.isEmpty(starImgDir)) {
                                val absolutePath = File(starImgDir).parentFile.absolutePath
                                if (!starParentDirs.contains(absolutePath)) {
                                    DebugLog.infoArgs("VideoDownloadController", "deleteStarImgs starParentDir:", absolutePath)
                                    starParentDirs.add(absolutePath)
                                }
                            }
                            if (!TextUtils.isEmpty(dob.albumId) && !albumIds.contains(dob.albumId)) {
                                albumIds.add(dob.albumId)
                                DebugLog.infoArgs("VideoDownloadController", "deleteStarImgs albumId:", dob.albumId)
                            }
                        }
                    }
                    // When no such directory exists, the job falls back to deleteByStoragePath and
                    // ends.
                    if (starParentDirs.isEmpty()) {
                        DebugLog.debugFormat("deleteStarImgs starParentDirList is empty,deleteByStoragePath", "VideoDownloadController")
                        deleteByStoragePath()
                        return@Runnable
                    }
                    DebugLog.infoArgs("VideoDownloadController", "deleteStarImg get star img parent path and albumId cost:",
                        System.currentTimeMillis() - startTime)
                    val deletePaths = ArrayList<String>()
                    for (dir in starParentDirs) {
                        val names = File(dir).list()
                        if (names != null && names.size != 0) {
                            // Inside each parent directory, a child is kept only if its name
                            // equals one of the collected album ids; with no album ids, every
                            // child is deleted. For a parent holding "a1" and "a2" with album ids
                            // ["a1"], only "a2" is removed.
                            if (albumIds.isEmpty()) {
                                DebugLog.debugFormat("deleteStarImgs aid list is empty,delete all", "VideoDownloadController")
                                for (name in names) {
                                    val separator = File.separator
                                    deletePaths.add(dir + separator + name)
                                    DebugLog.infoArgs("VideoDownloadController", "deleteStarImgs delete:", dir, separator, name)
                                }
                                continue
                            }
                            DebugLog.debugFormat("deleteStarImgs aid lis is not empty,compare", "VideoDownloadController")
                            for (name in names) {
                                if (!albumIds.contains(name)) {
                                    val separator = File.separator
                                    deletePaths.add(dir + separator + name)
                                    DebugLog.infoArgs("VideoDownloadController", "deleteStarImgs delete:", dir, separator, name)
                                }
                            }
                            continue
                        }
                        // Reached when a parent directory is missing or empty.
                        DebugLog.debugFormat("deleteStarImgs no star parent dir,do nothing", "VideoDownloadController")
                    }
                    DebugLog.infoArgs("VideoDownloadController", "deleteStarImg  filter delete path cost:",
                        System.currentTimeMillis() - startTime)
                    if (!deletePaths.isEmpty()) {
                        for (path in deletePaths) {
                            FileUtils.deleteFiles(File(path))
                        }
                    } else {
                        DebugLog.debugFormat("deleteStarImg no delete img path", "VideoDownloadController")
                    }
                    DebugLog.infoArgs("VideoDownloadController", "deleteStarImg delete star img path cost:",
                        System.currentTimeMillis() - startTime)
                    return@Runnable
                }
                // An empty task list also falls back to the storage-path scan.
                DebugLog.debugFormat("deleteStarImgs mDownloadList is empty,deleteByStoragePath", "VideoDownloadController")
                deleteByStoragePath()
            }, 1, 0L, "", "showOfflineDialog")
        }
    }

    /**
     * Runs after a task ends or is removed. If any task other than the isAiDownload ones is
     * DOWNLOADING, it pauses the isAiDownload tasks and stops there. Otherwise it resets each
     * unfinished isAiDownload task to status 0. It then starts those whose getStatus() is not 1 or
     * 4, at most Math.max(maxConcurrentTasks, 1) of them, so with maxConcurrentTasks 0 only one
     * starts.
     */
    fun startWaitingTasks() {
        val tasks = pendingTasks
        if (tasks != null) {
            var startedCount = 0
            var hasRunning = false
            for (obj in tasks) {
                if (obj.status === DownloadStatus.DOWNLOADING && !DownloadUtils2.isAiDownload(obj)) {
                    hasRunning = true
                }
            }
            if (hasRunning) {
                pauseDownloadingTasks()
                return
            }
            for (obj in pendingTasks) {
                if (DownloadUtils2.isAiDownload(obj) && obj.status !== DownloadStatus.FINISHED) {
                    setTaskStatus(obj, 0)
                }
            }
            val groupIds = ArrayList<String?>()
            for (obj in pendingTasks) {
                if (DownloadUtils2.isAiDownload(obj) && obj.status !== DownloadStatus.FINISHED
                    && obj.getStatus() != 1 && obj.getStatus() != 4
                ) {
                    val kvMap = obj.kvMap
                    // Vertical videos of the same group are started only once.
                    if ("1" == kvMap?.get("isVerticalVideo")) {
                        if (groupIds.contains(obj.getGroupId())) {
                            continue
                        }
                        groupIds.add(obj.getGroupId())
                    }
                    checkAndDownload(obj)
                    startedCount++
                    if (startedCount == Math.max(maxConcurrentTasks, 1)) {
                        return
                    }
                }
            }
        }
    }

    /**
     * A task whose getStatus() is not 1 or 4 is started, after pausing the isAiDownload tasks
     * unless this task is one of them. Any other task is stopped and reported as interrupted with
     * "0001__1", and startWaitingTasks picks what runs next. A null task does nothing.
     */
    fun startOrPauseDownloadTask(dob: DownloadObject?) {
        DebugLog.debugFormat("startOrPauseDownloadTask", "IDownloadController")
        if (dob != null) {
            if (dob.getStatus() != 1 && dob.getStatus() != 4) {
                if (!DownloadUtils2.isAiDownload(dob)) {
                    this.pauseDownloadingTasks()
                }
                this.checkAndDownload(dob)
                return
            }
            val downloader = downloader
            if (downloader != null) {
                downloader.stopTask(dob.getId())
                this.deliverErrorForTask(dob)
                this.startWaitingTasks()
            }
        }
    }

    /**
     * Pauses each unfinished task for which isAiDownload is true; other tasks are left as they
     * are.
     */
    fun pauseDownloadingTasks() {
        val tasks = pendingTasks
        if (tasks != null) {
            for (dob in tasks) {
                if (DownloadUtils2.isAiDownload(dob) && dob.status !== DownloadStatus.FINISHED) {
                    val downloader = downloader
                    downloader?.pauseTask(dob.getId())
                }
            }
        }
    }

    /**
     * Reports the interruption first, so the count in "0001__n" reflects the tasks that were
     * running before stopAll changed their status. startWaitingTasks then chooses new work.
     */
    fun stopAllTask() {
        deliverInterrupt(null, "0001")
        DebugLog.debugFormat("stopAllTask", "IDownloadController")
        val downloader = downloader
        if (downloader != null) {
            DebugLog.debugFormat("mDownloader.stopAllDownload", "IDownloadController")
            downloader.stopAll()
        }
        startWaitingTasks()
    }

    /**
     * Hands the downloader, under action 33, each task whose getStatus() is not 2 and that has no
     * completed bytes. When none is found, the downloader is not called.
     */
    fun removeUnstartedTasks() {
        val unstarted = ArrayList<DownloadObject>()
        for (dob in pendingTasks) {
            if (dob.getStatus() != 2 && dob.getCompleteSize() == 0L) {
                unstarted.add(dob)
            }
        }
        if (unstarted.size == 0) {
            return
        }
        downloader.updateTaskList(33, unstarted)
    }

    /**
     * Passes the non-empty keys as the task list for action 34, together with the whole map,
     * including any entries whose key was empty.
     */
    fun dispatchMapUpdate(map: Map<String, Any>?) {
        if (map != null && map.size != 0) {
            val statusFileList = ArrayList<String>()
            for (entry in map.entries) {
                if (!TextUtils.isEmpty(entry.key)) {
                    statusFileList.add(entry.key)
                }
            }
            if (statusFileList.size != 0) {
                downloader.updateTasks(statusFileList, 34, map)
            }
        }
    }

    /**
     * Acts on the finished, not yet clicked task with this id. It marks the task clicked through
     * updateDownloadObject with key 32 and value "1", and removes it from the four reddot buckets
     * by equality. It then switches off the video, mymain and mytab flags whose bucket is now
     * empty.
     */
    fun clearReddotForPlayed(downloadId: String?) {
        for (dob in pendingTasks) {
            if (dob.status === DownloadStatus.FINISHED && dob.clicked == 0 && downloadId == dob.getId()) {
                DebugLog.debugFormat(downloadId, "VideoDownloadController")
                updateDownloadObject(downloadId, 32, "1")
                DebugLog.infoArgs("ReddotHelper", "播放一个视频,更新视频红点 = ", dob.getFullName())
                val videoReddotList = ReddotHelper.videoReddotObjects
                videoReddotList.remove(dob)
                val albumReddotList = ReddotHelper.albumReddotObjects
                albumReddotList.remove(dob)
                val mymainReddotList = ReddotHelper.mymainReddotObjects
                mymainReddotList.remove(dob)
                val myTabReddotList = ReddotHelper.myTabReddotObjects
                myTabReddotList.remove(dob)
                DebugLog.infoArgs("ReddotHelper", "videoReddotList桶里的视频个数 = ", videoReddotList.size)
                DebugLog.infoArgs("ReddotHelper", "albumReddotList桶里的视频个数 = ", albumReddotList.size)
                DebugLog.infoArgs("ReddotHelper", "mymainReddotList桶里的视频个数 = ", mymainReddotList.size)
                DebugLog.infoArgs("ReddotHelper", "myTabReddotList桶里的视频个数 = ", myTabReddotList.size)
                if (videoReddotList.isEmpty()) {
                    CallbackActionUtils.updateReddotSp(false)
                }
                if (mymainReddotList.isEmpty()) {
                    CallbackActionUtils.setMyMainReddotSp(false)
                }
                if (myTabReddotList.isEmpty()) {
                    CallbackActionUtils.setMyTabReddotList(false)
                }
            }
        }
    }

    /**
     * Removes cache entries for the tasks in msg.obj, which must be a List<DownloadObject>. Each
     * key is albumId~tvId, so album "a1" with tv "t9" gives "a1~t9". A null obj or an empty list
     * only logs the time.
     */
    override fun handleTaskMessage(msg: Message) {
        DebugLog.debugFormat("removeLocalDownloadCache", "VideoDownloadController")
        val startTime = System.currentTimeMillis()
        val obj = msg.obj
        if (obj != null) {
            val downloadTasks = obj as List<DownloadObject>
            val selectedDownloadKeyList = ArrayList<String>()
            if (!downloadTasks.isEmpty()) {
                for (tDownload in downloadTasks) {
                    selectedDownloadKeyList.add(tDownload.albumId + "~" + tDownload.tvId)
                }
                CallbackActionUtils.removeLocalDataCache(selectedDownloadKeyList)
            }
        }
        DebugLog.infoArgs("VideoDownloadController", "removeLocalDownloadCache cost:", System.currentTimeMillis() - startTime)
    }

    /**
     * Asks the server for VIP mark info for all tasks, sending finished and unfinished tv ids as
     * two comma-joined parameters. idMap is keyed by tv id, so when two tasks share one, the later
     * task wins. BatchInfoCallback receives the full id list and the map, and the listener it gets
     * does nothing on success. With no tasks, no request is sent.
     */
    fun requestVipMarkInfo() {
        val taskList = downloadList
        if (taskList.size > 0) {
            val listener = object : BatchInfoCallback.BatchInfoListener {
                override fun onSuccessed() {
                }
            }
            val ids = ArrayList<String>()
            val notFinished = ArrayList<String>()
            val finished = ArrayList<String>()
            val idMap = HashMap<String, DownloadObject>()
            for (dob in taskList) {
                ids.add(dob.getTVId())
                idMap[dob.getTVId()] = dob
                if (dob.status === DownloadStatus.FINISHED) {
                    finished.add(dob.getTVId())
                    continue
                }
                notFinished.add(dob.getTVId())
            }
            if (!ids.isEmpty()) {
                val reqBuilder = Request.RequestBuilder<JSONObject>()
                reqBuilder.method(Request.Method.POST)
                reqBuilder.url(
                    UrlAppendCommonParamTool.appendCommonParamsAllSafe(
                        "http://iface.example/aggregate/3.0/mark_info?if_free_mark=1",
                        QyContext.getAppContext(), 3
                    ).toString()
                )
                reqBuilder.disableAutoAddParams()
                reqBuilder.addParam("vip_interact", "1")
                reqBuilder.addParam("if_free_mark", "1")
                reqBuilder.addParam("downloading_ids", notFinished.joinToString(","))
                reqBuilder.addParam("downloaded_ids", finished.joinToString(","))
                reqBuilder.addParam("import_entry", "0")
                reqBuilder.addParam("page_source", "phone_history")
                reqBuilder.addParam("req_sn", "" + System.currentTimeMillis())
                reqBuilder.k = true
                val request = reqBuilder.build(JSONObject::class.java)
                request.tag = "IfaceUpdateVideoBatch"
                request.sendRequest(BatchInfoCallback(ids, idMap, listener, request))
            }
        }
    }

    /**
     * Re-sends all of pendingTasks to the local data cache in chunks of 60.
     */
    override fun resetLocalDownloadCache() {
        DebugLog.debugFormat("resetLocalDownloadCache", "VideoDownloadController")
        val startTime = System.currentTimeMillis()
        updateLocalCacheInBatches(pendingTasks)
        DebugLog.infoArgs("VideoDownloadController", "resetLocalDownloadCache cost = ", System.currentTimeMillis() - startTime)
    }

    /**
     * Reports a single task interruption, which becomes "0001__1".
     */
    fun deliverErrorForTask(dob: DownloadObject) {
        this.deliverInterrupt(dob, "0001")
    }

    /**
     * Uses the name of the directory holding the download file as the task key. For
     * "/d/v/123/file.ts", the part before the last slash is "/d/v/123" and its last segment is
     * "123". A path without a slash makes substring throw; this is caught and nothing is sent.
     * Otherwise the key goes to the downloader under action 40, with msg.arg1 as the event type.
     */
    override fun handleTaskEventMessage(msg: Message) {
        val fileDownloadObject = msg.obj as FileDownloadObject?
        if (fileDownloadObject != null) {
            val statusFileList = ArrayList<String>()
            try {
                val statusFile = fileDownloadObject.getDownloadPath()
                val albumId = statusFile.substring(0, statusFile.lastIndexOf('/'))
                statusFileList.add(albumId.substring(albumId.lastIndexOf('/') + 1))
            } catch (e: IndexOutOfBoundsException) {
                ExceptionUtils2.handleException(e)
            }
            if (statusFileList.size != 0) {
                val eventType = msg.arg1
                downloader.updateTasks(statusFileList, 40, eventType)
            }
        }
    }

    /**
     * msg.obj must be a List<DownloadObject>; it is pushed in chunks of 60.
     */
    override fun updateBatchLocalDownloadCache(msg: Message) {
        DebugLog.debugFormat("updateBatchLocalDownloadCache", "VideoDownloadController")
        val startTime = System.currentTimeMillis()
        val obj = msg.obj
        if (obj != null) {
            updateLocalCacheInBatches(obj as List<DownloadObject>)
        }
        DebugLog.infoArgs("VideoDownloadController", "updateBatchLocalDownloadCache cost:", System.currentTimeMillis() - startTime)
    }

    /**
     * Pushes the single DownloadObject in msg.obj to the local data cache as a one-element list.
     */
    override fun updateLocalDownloadCache(msg: Message) {
        DebugLog.debugFormat("updateLocalDownloadCache", "VideoDownloadController")
        val startTime = System.currentTimeMillis()
        val obj = msg.obj
        if (obj != null) {
            val download = obj as DownloadObject
            val dobList = ArrayList<DownloadObject>()
            dobList.add(download)
            if (dobList.size > 0) {
                CallbackActionUtils.updateLocalDataCache(dobList)
            }
        }
        DebugLog.infoArgs("VideoDownloadController", "updateLocalDownloadCacheForCommon cost:", System.currentTimeMillis() - startTime)
    }

    /**
     * msg.obj maps task keys to progress values. Keys and values are copied into two parallel
     * lists in the same pass, so skipping an empty key also skips its value and the lists stay
     * aligned. Both lists go to the downloader under action 35.
     */
    override fun handleUpdateMessage(msg: Message) {
        val progressData = msg.obj as HashMap<String, Long>?
        if (progressData != null) {
            val keys = ArrayList<String>()
            val values = ArrayList<Long>()
            for (entry in progressData.entries) {
                if (!TextUtils.isEmpty(entry.key)) {
                    keys.add(entry.key)
                    values.add(entry.value)
                }
            }
            if (keys.size != 0) {
                downloader.updateTasks(keys, 35, values)
            }
        }
    }

    /**
     * Creates and queues a business download. The location falls back to DownloadExternalHelper's
     * path for albumId_tvId. The display type is variety when aType is 1 and clm is non-empty, TV
     * when tvCount is above 1, and a single episode otherwise.
     */
    fun addDownloadTaskForBiz(
        albumId: String?, tvId: String?, moveName: String?, subName: String, imgUrl: String?, videoOrder: Int,
        clm: String?, aType: Int, tvCount: Int, level: Int, playAddress: String?, downloadAuth: String?, scale: Int,
        vid: String?, displayLocation: String?, autoType: Int, kvalues: HashMap<String, Any>?
    ) {
        val downloader = downloader
        if (downloader == null) {
            DebugLog.debugFormat("addDownloadTaskForBiz>>mDownloader is null", "VideoDownloadController")
            return
        }
        val mLocation: String? = if (TextUtils.isEmpty(displayLocation)) {
            DownloadExternalHelper.getVideoDownloadPath(albumId + "_" + tvId)
        } else {
            displayLocation
        }
        var displayType = DownloadObject.DisplayType.SINGLE_EPISODE
        if (aType == 1 && !com.velreren.baselib.utils.StringUtils.isEmpty(clm)) {
            displayType = DownloadObject.DisplayType.VARIETY_TYPE
        } else if (tvCount > 1) {
            displayType = DownloadObject.DisplayType.TV_TYPE
        }
        // The sub name loses each colon and turns each slash into a tilde, so "Ep:1/2" becomes
        // "Ep1~2".
        val downloadObj = DownloadObjectFactory.createDownloadObject(mLocation, DownloadStatus.DEFAULT,
            albumId, tvId, moveName, subName.replace(":", "").replace("/".toRegex(), "~"), imgUrl, scale, "",
            videoOrder, clm, level, displayType, playAddress, downloadAuth, vid)
        // downloadWay 3 marks tasks from this path. onTaskCompleted sends the start QoS and action
        // 41 only for such tasks whose retryCount is absent or 0.
        downloadObj.downloadWay = 3
        downloadObj.setStatus(0)
        downloadObj.vid = vid
        downloadObj._id = System.currentTimeMillis().toInt()
        downloadObj.auto = autoType
        // The defaults are put over any kvMap the factory created, replacing its matching keys.
        // Caller values are put last and win over both.
        val mapValue = defaultExtraInfoMap()
        val kvMap = downloadObj.kvMap
        if (kvMap == null) {
            downloadObj.kvMap = mapValue
        } else {
            kvMap.putAll(mapValue)
        }
        if (kvalues != null) {
            downloadObj.kvMap.putAll(kvalues)
        }
        // Only a Long or Double size is copied into fileSize. An Int, such as the default 0,
        // leaves fileSize as the factory set it.
        if (kvalues != null && kvalues.containsKey("size")) {
            val sizeObj = kvalues["size"]
            if (sizeObj is Long) {
                downloadObj.fileSize = sizeObj
            } else if (sizeObj is Double) {
                downloadObj.fileSize = sizeObj.toLong()
            }
        }
        // The add QoS is sent before addTasks, so it goes out even when the downloader rejects the
        // task. The local cache is updated only after a successful add.
        DownloadQosHelper.deliverAdd(context, downloadObj)
        DebugLog.infoArgs("VideoDownloadController", "downloadObj:", downloadObj.toString())
        val downloadList = ArrayList<DownloadObject>()
        downloadList.add(downloadObj)
        if (downloader.addTasks(downloadList)) {
            addLocalDownloadCache(downloadList)
            DebugLog.debugFormat("addDownloadTaskForBiz>>addDownloadTaskForBiz Success", "VideoDownloadController")
        }
    }

    /**
     * Queues tasks prepared by the player. A non-empty list is written to the local data cache
     * before the downloader is checked, and again through addLocalDownloadCache when addTasks
     * succeeds. A null list still reaches addTasks as an empty list.
     */
    fun addDownloadTaskForPlayer(dbList: List<DownloadObject>?) {
        val dobList = ArrayList<DownloadObject>()
        if (dbList != null && dbList.size > 0) {
            dobList.addAll(dbList)
            CallbackActionUtils.updateLocalDataCache(dbList)
        }
        val downloader = downloader
        if (downloader == null) {
            DebugLog.debugFormat("addDownloadTaskForPlayer mDownloader is null", "VideoDownloadController")
            return
        }
        if (downloader.addTasks(dobList)) {
            DebugLog.debugFormat("addDownloadTaskForPlayer addDownloadTaskForBiz Success", "VideoDownloadController")
            addLocalDownloadCache(dobList)
        }
    }

    /**
     * Registers a file that already exists at downloadPath. Type 1 gives variety, type 2 gives TV,
     * and anything else a single episode; downloadWay is 6 and the status code is 2. When a
     * downloader exists, the local cache is updated whatever addTasks returns.
     */
    fun addTransferDownloadTask(
        albumId: String?, tvId: String?, downloadPath: String?, name: String?, movieName: String?, subName: String,
        imgUrl: String?, size: Long, order: Int, clm: String?, vid: String?, type: Int
    ) {
        var displayType = DownloadObject.DisplayType.SINGLE_EPISODE
        if (type == 1) {
            displayType = DownloadObject.DisplayType.VARIETY_TYPE
        } else if (type == 2) {
            displayType = DownloadObject.DisplayType.TV_TYPE
        }
        val dobj = DownloadObjectFactory.createDownloadObject(downloadPath, DownloadStatus.DEFAULT, albumId,
            tvId, movieName, subName.replace(":", "").replace("/".toRegex(), "~"), imgUrl, 0, "",
            order, clm, 0, displayType, "", "", vid)
        // clm is written to both clm and _a_t. The name-based grouping in
        // showOfflineOrContinueDialog and onTaskPaused therefore finds the same name whether it
        // reads clm or _a_t.
        dobj.clm = clm
        dobj._a_t = clm
        dobj.fileName = name
        dobj.downloadFileDir = downloadPath
        dobj.downloadWay = 6
        dobj.setStatus(2)
        dobj.vid = vid
        dobj.fileSize = size
        dobj.downloadSource = DownloadObject.DownloadSource.DOWNLOAD_DEFAULT
        val downloadList = ArrayList<DownloadObject>()
        downloadList.add(dobj)
        DebugLog.infoArgs("VideoDownloadController", "addTransferDownloadTask:", dobj.toString())
        val downloader = downloader
        if (downloader != null) {
            downloader.addTasks(downloadList)
            addLocalDownloadCache(downloadList)
        }
    }

    /**
     * True only when at least one task is unfinished and each unfinished task satisfies
     * isAiDownload. Three unfinished tasks that all qualify give true, two out of three give
     * false, and a list where everything is finished gives false.
     */
    fun isAllTasksDisabled(): Boolean {
        val tasks = pendingTasks
        if (tasks != null) {
            var count = 0
            var disabledCount = 0
            for (dob in tasks) {
                if (dob.status !== DownloadStatus.FINISHED) {
                    count++
                    if (DownloadUtils2.isAiDownload(dob)) {
                        disabledCount++
                    }
                }
            }
            if (count != 0 && count == disabledCount) {
                return true
            }
        }
        return false
    }

    /**
     * Starts one task or, for a null task, all of them. For a single task any network other than
     * OFF is enough, and a FAILED task also sends QoS state 101. For null: cellular without mobile
     * permission stops first, WiFi starts everything and no network does nothing. On cellular,
     * direct flow must be actually valid and isAllTasksDisabled false. The foreground then starts
     * with auto-running on, the background only with background mobile permission.
     */
    override fun checkAndDownload(dob: DownloadObject?) {
        val downloader = downloader
        if (downloader == null) {
            DebugLog.debugFormat("checkAndDownload>>mDownloader == null,do not download!", "IDownloadController")
            return
        }
        val context = context
        val status = NetworkTypeUtils.getNetworkStatus(context)
        if (dob == null) {
            val off = NetworkStatus.OFF
            if (status !== off && status !== NetworkStatus.WIFI && !DownloadExternalHelper.allowDownloadInMobile()) {
                DebugLog.debugFormat("checkAndDownload>>4G network and not allow download in mobile,do not download!", "IDownloadController")
                return
            }
            val wifi = NetworkStatus.WIFI
            if (status === wifi) {
                DebugLog.debugFormat("checkAndDownload>>wifi network,do download!", "IDownloadController")
                downloader.startAll()
                return
            }
            // WiFi has already returned above, so only OFF stops here.
            if (status === off || status === wifi) {
                DebugLog.debugFormat("checkAndDownload>>no network,do not download!", "IDownloadController")
                return
            }
            if (!DirectFlowHelper.isDirectFlowValidActually() || isAllTasksDisabled()) {
                DebugLog.debugFormat("checkAndDownload>>direct flow invalid actually,do not download!", "IDownloadController")
                return
            }
            if (!isInBackground) {
                DebugLog.debugFormat("checkAndDownload>>direct flow valid actually,do download!", "IDownloadController")
                setAutoRunning(true)
                downloader.startAll()
                return
            }
            if (DownloadExternalHelper.allowBackgroundDownloadInMobile()) {
                setAutoRunning(true)
                downloader.startAll()
                return
            }
        } else if (NetworkStatus.OFF != status) {
            // The per-task path checks neither mobile permission nor direct flow; only a lost
            // connection blocks it.
            downloader.startTask(dob.getId())
            if (dob.status === DownloadStatus.FAILED) {
                DebugLog.infoArgs("DownloadQosHelper", dob.getFullName(), ":deliverUserRetryStart")
                DownloadQosHelper.deliverState(101, context, dob)
            }
        }
    }

    /**
     * Ends this whole process when there is no downloader or it reports fewer than 2 clients,
     * unless the download_check_service_close preference is 1. The event is reported first because
     * killing the own process does not return, and all in-memory controller state is lost.
     */
    fun killProcessIfIdle() {
        if (SharedPrefsHelper.getInt(QyContext.getAppContext(), "download_check_service_close", 0) != 1) {
            val downloader = downloader
            if (downloader == null || downloader.getClientCount() < 2) {
                ErrorReporter.report("ADD_DOWNLOAD", "VideoDownloadController", "killProcess")
                android.os.Process.killProcess(android.os.Process.myPid())
            }
        }
    }

    /**
     * Linear scan of pendingTasks. When several tasks share the id the last one wins, and null
     * comes back when none matches.
     */
    fun getDownloadObjectById(id: String?): DownloadObject? {
        var result: DownloadObject? = null
        for (i in 0 until pendingTasks.size) {
            if (pendingTasks[i].getId() == id) {
                result = pendingTasks[i]
            }
        }
        return result
    }

    /**
     * Receives the downloader's task events. Each handler updates the shared task list through
     * onDataSetChanged or updateTaskObject, then adds notifications, reddots, QoS and retry work.
     * onTaskPaused runs the bookkeeping for a finished video, onTaskCompleted the bookkeeping for
     * a started one, and onTasksLoaded the cleanup after deletion.
     */
    inner class DownloadCallbackListener : TaskListener<DownloadObject> {
        /**
         * Snapshot of the mobile-download permission taken each time onTaskCompleted runs. While
         * it is false, onTaskUpdated pauses downloading on a mobile network.
         */
        @JvmField var isAllowMobile = false
        /**
         * Collects DOWNLOADING tasks between list notifications in updateTaskObject. Both places
         * that touch it synchronize on the set itself.
         */
        @JvmField val runningSet: ArrayList<DownloadObject> = ArrayList()

        /**
         * Sends FileDownloadManager a message of type 1005 naming the preview-image job
         * download_pre_img_ plus the task's DOWNLOAD_KEY. It is called when a task starts, fails
         * or is deleted.
         */
        fun clearPreImgCache(dob: DownloadObject) {
            val taskIdTem = "download_pre_img_" + dob.DOWNLOAD_KEY
            if (!TextUtils.isEmpty(taskIdTem)) {
                val msg = FileDownloadExBean()
                msg.type = 1005
                msg.title = taskIdTem
                FileDownloadManager.getInstance().processMessage(msg)
            }
        }

        /**
         * Sends a click pingback with t set to 20. Type 1 reports an automatic download
         * completion, and any other type a regular one.
         */
        fun notifyDownloadCompletePingback(type: Int, context: Context?, qpid: String?) {
            DebugLog.debugFormat("视频下载完成", "VideoDownloadController")
            val info = ClickPingbackStatistics()
            info.t = "20"
            if (type == 1) {
                info.rseat = "autodownload_complt"
            } else {
                info.rseat = "download_compt"
            }
            info.qpid = qpid
            AppUtils.deliverClickPingback(context, info)
        }

        /**
         * Error path for codes without a retry. It sends the QoS error first, then replaces the
         * undone notification with an error notification and updates the stored task. For a
         * downloadWay 8 task, it also sends handler message 19 with the task.
         */
        fun deliverErrorAndNotify(dob: DownloadObject) {
            DebugLog.infoArgs("VideoDownloadController", "other error code:", dob.errorCode)
            val controller = this@VideoDownloadController
            DownloadQosHelper.deliverError(controller.context, dob)
            val context = controller.context
            DownloadNotifier.getInstance(context).cancelUndone(dob)
            DownloadNotifier.getInstance(context).showErrorNotification(dob, DownloadErrorCode.getDescription(dob.errorCode))
            updateTaskObject(dob, 0)
            if (dob.downloadWay == 8) {
                DebugLog.debugFormat("cube task error,notify download manager to find next task", "VideoDownloadController")
                val msg = Message()
                msg.what = 19
                msg.obj = dob
                controller.handler.sendMessage(msg)
            }
        }

        /**
         * Refreshes the controller's pendingTasks from downloader.getTasks() first, so every
         * branch below and each later query sees the new list. Types 2 and -1 also post a marker
         * saying whether any task is FINISHED. The type then picks the handler message and
         * callback: 0 and unknown types send message 2 with all tasks, 1 only notifies, 2 sends 21
         * with the given list, 3 sends 25 with it, 4 reports a full card, and 5 and 6 send 25 with
         * all tasks.
         */
        fun onDataSetChanged(changeType: Int, list: List<DownloadObject>?) {
            val controller = this@VideoDownloadController
            val allObjects = controller.downloader.getTasks()
            controller.pendingTasks = allObjects
            if (changeType == 2 || changeType == -1) {
                var hasFinished = false
                for (dob in allObjects) {
                    if (dob.status === DownloadStatus.FINISHED) {
                        hasFinished = true
                        break
                    }
                }
                JobManagerUtils.postRunnable(HasDataMarkerTask(hasFinished), 1, 0L, "", "writeDownloadHasData")
                DebugLog.infoArgs("VideoDownloadController", "changeType, download_video_has_data: ", hasFinished)
            }
            DebugLog.infoArgs("VideoDownloadController", "onDownloadDataSetChanged>>changeType:", changeType)
            when (changeType) {
                0 -> {
                    sendListMessage(2, controller.pendingTasks)
                    CallbackActionUtils.notifyDataSetChanged()
                }
                1 -> CallbackActionUtils.notifyDataSetChanged()
                2 -> sendListMessage(21, list)
                3 -> {
                    sendListMessage(25, list)
                    CallbackActionUtils.notifyDataSetSizeChange(list)
                }
                4 -> {
                    CallbackActionUtils.onSdcardFull()
                    CallbackActionUtils.notifyDataSetChanged()
                }
                5 -> {
                    sendListMessage(25, controller.pendingTasks)
                    CallbackActionUtils.notifyDataSetPauseAll()
                }
                6 -> {
                    sendListMessage(25, controller.pendingTasks)
                    CallbackActionUtils.notifyDataSetPrepare()
                }
                else -> {
                    sendListMessage(2, controller.pendingTasks)
                    CallbackActionUtils.notifyDataSetChanged()
                }
            }
        }

        /**
         * Copies dob's state into the matching entry of pendingTasks, matched by equals; a task
         * not in the list is ignored entirely. A FINISHED task first sends handler message 3 and
         * the has-data marker.
         */
        fun updateTaskObject(dob: DownloadObject, key: Int) {
            val controller = this@VideoDownloadController
            val indexOf = controller.pendingTasks.indexOf(dob)
            if (indexOf != -1) {
                if (dob.status === DownloadStatus.FINISHED) {
                    sendFinishedMessage(dob)
                    JobManagerUtils.postRunnable(HasDataMarkerTask(true), 1, 0L, "", "writeDownloadHasData")
                    DebugLog.debugFormat("download_video_has_data: 1", "VideoDownloadController")
                }
                try {
                    // The size check and the catch guard against the list changing between indexOf
                    // and the access.
                    if (indexOf < controller.pendingTasks.size) {
                        controller.pendingTasks[indexOf].update(dob)
                    }
                } catch (e: IndexOutOfBoundsException) {
                    ExceptionUtils2.handleException(e)
                }
                val status = dob.status
                // errorCode is kept only for DEFAULT and FAILED; any other status clears it on the
                // passed object.
                if (status !== DownloadStatus.DEFAULT && status !== DownloadStatus.FAILED) {
                    dob.errorCode = ""
                }
                if (status === DownloadStatus.DOWNLOADING) {
                    if ("9202" == dob.errorCode) {
                        CallbackActionUtils.notifyDataStatusChange(dob, key)
                    }
                    val changedSet = HashSet<DownloadObject>()
                    // The flush threshold is the downloader's current running count. With 3
                    // running, the first two reports are held and the third sends all three; with
                    // 0 running, the first report is sent at once.
                    val size = controller.downloader.getRunningObjects().size
                    if (size > 5) {
                        DebugLog.infoArgs("VideoDownloadController", "getRunningDownloadObjectList size:", "" + size)
                    }
                    // Progress changes are collected until every running task has reported once.
                    synchronized(runningSet) {
                        runningSet.add(dob)
                        if (runningSet.size >= size) {
                            changedSet.addAll(runningSet)
                            runningSet.clear()
                        }
                    }
                    // Sent outside the lock, so the callback runs without holding runningSet.
                    if (changedSet.size > 0) {
                        CallbackActionUtils.notifyDataListChange(ArrayList(changedSet))
                    }
                } else {
                    // Leaving DOWNLOADING drops the task from the pending batch so that a stale
                    // copy is not reported later. The status change is then sent with the caller's
                    // key.
                    removeFromRunningSet(dob)
                    CallbackActionUtils.notifyDataStatusChange(dob, key)
                }
            }
        }

        /**
         * Wraps the list in a Message with the given what and sends it to the controller's
         * handler. The list reference itself is placed in msg.obj.
         */
        fun sendListMessage(what: Int, obj: List<DownloadObject>?) {
            val msg = Message()
            msg.obj = obj
            msg.what = what
            this@VideoDownloadController.handler.sendMessage(msg)
        }

        /**
         * Handler message 3 carries one task. updateTaskObject sends it for FINISHED tasks, and
         * onTaskUpdated sends it once a task becomes playable.
         */
        fun sendFinishedMessage(dob: DownloadObject) {
            val msg = Message()
            msg.obj = dob
            msg.what = 3
            this@VideoDownloadController.handler.sendMessage(msg)
        }

        /**
         * Clears the notifier cache and sends type 5 through onDataSetChanged, which means message
         * 25 with all tasks and the pause-all callback. It then reports false to the plugin
         * channel.
         */
        override fun onStart() {
            DebugLog.debugFormat("onPauseAll", "VideoDownloadController")
            DownloadNotifier.getInstance(this@VideoDownloadController.context).clearCache()
            onDataSetChanged(5, null)
            CallbackActionUtils.sendDataToFWPlugin(false)
        }

        override fun onPause() {
        }

        /**
         * On cellular, switches auto-running off so the next task is not started automatically;
         * WiFi and no network leave it as it is. Finish-all is reported in every case.
         */
        override fun onResume() {
            DebugLog.debugFormat("onFinishAll", "VideoDownloadController")
            val controller = this@VideoDownloadController
            val networkStatus = NetworkTypeUtils.getNetworkStatus(controller.context)
            if (networkStatus === NetworkStatus.WIFI) {
                DebugLog.debugFormat("当前是wifi,不关闭自动下载下一个任务的功能", "VideoDownloadController")
            } else if (networkStatus === NetworkStatus.OFF) {
                DebugLog.debugFormat("当前是无网，不关闭自动下载下一个任务的功能", "VideoDownloadController")
            } else {
                DebugLog.debugFormat("当前是蜂窝网络，关闭自动下载下一个任务的功能", "VideoDownloadController")
                controller.setAutoRunning(false)
            }
            CallbackActionUtils.notifyFinishAll()
            CallbackActionUtils.sendDataToFWPlugin(false)
        }

        /**
         * taskObj must be non-null. The new task is reported as a one-element type 3 change.
         */
        override fun onTaskAdded(taskObj: DownloadObject?) {
            val dob = taskObj as DownloadObject
            DebugLog.debugFormat(" updateOnVDownloadSuccess ", "VideoDownloadController")
            val dobList = ArrayList<DownloadObject>(1)
            dobList.add(dob)
            onDataSetChanged(3, dobList)
        }

        /**
         * Clears the unfinished notification, stores the new state and writes the config file. It
         * then drops the preview-image job and refreshes the downloading counter and the pause
         * counter.
         */
        override fun onTaskStarted(taskObj: DownloadObject?) {
            val dob = taskObj as DownloadObject
            DebugLog.infoArgs("VideoDownloadController", dob.getFullName(), " onPause")
            val controller = this@VideoDownloadController
            DownloadNotifier.getInstance(controller.context).cancelUndone(dob)
            updateTaskObject(dob, 0)
            CfgFileSearcher.SingletonHolder.instance.writeCfgFileAsync(dob)
            clearPreImgCache(dob)
            val count = countRunningDownloads()
            ReddotHelper.counters.putInt("downloading", count)
            ReddotHelper.updateCounter(controller.pendingTasks, "pause", ReddotHelper.waitingFilter)
        }

        /**
         * Runs the completion bookkeeping: reddots, counters, the finish notification, completion
         * time, album image, QoS, pingbacks, danmaku check and the traffic broadcast, followed by
         * startWaitingTasks. isAiDownload tasks skip the reddots and the notification.
         */
        override fun onTaskPaused(taskObj: DownloadObject?) {
            val dob = taskObj as DownloadObject
            DebugLog.infoArgs("VideoDownloadController", dob.getFullName(), " onComplete")
            val count = countRunningDownloads()
            val counters = ReddotHelper.counters
            counters.putInt("downloading", count)
            if (!DownloadUtils2.isAiDownload(dob)) {
                DebugLog.infoArgs("ReddotHelper", "handleOnComplete下载完视频 = ", dob.getFullName())
                // The video bucket is filled only while the download view is hidden, so a user
                // looking at that view gets no video reddot.
                if (!DownloadConstants.isDownloadViewVisible()) {
                    val videoReddotList = ReddotHelper.videoReddotObjects
                    videoReddotList.add(dob)
                    DebugLog.infoArgs("ReddotHelper", "videoReddotList>>onComplete桶里的视频个数 = ", videoReddotList.size)
                    CallbackActionUtils.updateReddotSp(true)
                } else {
                    DebugLog.debugFormat("下载页面，不记录视频红点", "ReddotHelper")
                }
                DebugLog.infoArgs("ReddotHelper", "当前card = ", ReddotHelper.lastKey)
                val displayType = dob.displayType
                // The card name follows the grouping rule used elsewhere: clm for variety, _a_t
                // for TV and special, the name for a single episode, and an empty string
                // otherwise. A task whose card equals ReddotHelper.lastKey gets no album reddot.
                val completeCardName: String? = if (displayType === DownloadObject.DisplayType.VARIETY_TYPE) {
                    dob.clm
                } else if (displayType === DownloadObject.DisplayType.TV_TYPE) {
                    dob._a_t
                } else if (displayType === DownloadObject.DisplayType.SPECIAL_TYPE) {
                    dob._a_t
                } else if (displayType === DownloadObject.DisplayType.SINGLE_EPISODE) {
                    dob.getName()
                } else {
                    ""
                }
                DebugLog.infoArgs("ReddotHelper", "completeCardName = ", completeCardName)
                if (completeCardName == ReddotHelper.lastKey) {
                    DebugLog.debugFormat("正在当前card页面，不记录专辑红点", "ReddotHelper")
                } else {
                    DebugLog.debugFormat("不在当前card页面，记录专辑红点", "ReddotHelper")
                    val albumReddotList = ReddotHelper.albumReddotObjects
                    albumReddotList.add(dob)
                    DebugLog.infoArgs("ReddotHelper", "albumReddotList>>onComplete桶里的视频个数", albumReddotList.size)
                }
                // Mymain counts only when neither the download view nor the download center is
                // visible. Each counted completion raises the done counter by 1.
                if (DownloadConstants.isDownloadViewVisible()) {
                    DebugLog.debugFormat("下载页面，不记录MyMain红点", "ReddotHelper")
                } else if (DownloadConstants.isDownloadCenterVisible()) {
                    DebugLog.debugFormat("离线中心页面，不记录MyMain红点", "ReddotHelper")
                } else {
                    counters.putInt("done", counters.getInt("done", 0) + 1)
                    CallbackActionUtils.notifyMyMainCounterUpdated()
                    val mymainReddotList = ReddotHelper.mymainReddotObjects
                    mymainReddotList.add(dob)
                    CallbackActionUtils.setMyMainReddotSp(true)
                    DebugLog.infoArgs("ReddotHelper", "mymainReddotList>>onComplete桶里的视频个数", mymainReddotList.size)
                }
                // Mytab also stays quiet while the my-main view is visible.
                if (DownloadConstants.isDownloadViewVisible()) {
                    DebugLog.debugFormat("离线视频页面，不记录MyTab红点", "ReddotHelper")
                } else if (DownloadConstants.isDownloadCenterVisible()) {
                    DebugLog.debugFormat("离线中心页面，不记录MyTab红点", "ReddotHelper")
                } else if (DownloadConstants.isMyMainViewVisible()) {
                    DebugLog.debugFormat("我的页面，不记录MyTab红点", "ReddotHelper")
                } else {
                    val myTabReddotList = ReddotHelper.myTabReddotObjects
                    myTabReddotList.add(dob)
                    CallbackActionUtils.setMyTabReddotList(true)
                    DebugLog.infoArgs("ReddotHelper", "myTabReddotList>>onComplete桶里的视频个数", myTabReddotList.size)
                }
            }
            val controller = this@VideoDownloadController
            controller.lastCompletedObject = dob
            val context = controller.context
            updateTaskObject(dob, 0)
            DownloadNotifier.getInstance(context).cancelUndone(dob)
            val notifier = DownloadNotifier.getInstance(context)
            val notifyContext = notifier.context
            if (!DownloadUtils2.isAiDownload(dob)) {
                notifier.ensureBuilders(notifyContext)
                if (!DownloadUtils2.isAiDownload(dob) && notifyContext != null) {
                    try {
                        var fullName = dob.getFullName()
                        val vipLevel = DownloadModulePassport.getVipLevel()
                        val title: String
                        // A vipLevel of -1 selects the plain finish title. Any other level goes
                        // into the VIP title, and the text gets a random click count from 1 to 10,
                        // from nextInt(10) + 1.
                        if (vipLevel == -1) {
                            title = notifyContext.resources.getString(R.string.phone_download_notification_finish)
                        } else {
                            title = String.format(notifyContext.resources.getString(R.string.dlv_notification_finish_vip), vipLevel)
                            val clickCount = Random().nextInt(10) + 1
                            fullName = fullName + " " + String.format(
                                notifyContext.resources.getString(R.string.dlv_notification_finish_click), clickCount
                            )
                        }
                        notifier.finishBuilder.setContentTitle(title).setContentText(fullName)
                            .setLargeIcon(BitmapFactory.decodeResource(notifyContext.resources, R.drawable.qiyi_sdk_qiyi_icon))
                            .setSmallIcon(R.drawable.phone_download_notification_small_icon)
                            .setWhen(System.currentTimeMillis()).setShowWhen(true)
                            .setTicker(dob.getFullName() + title).setProgress(0, 0, false).setOngoing(false)
                            .setAutoCancel(true)
                        notifier.finishBuilder.setContentIntent(notifier.createContentIntent(false))
                        val notification: Notification = notifier.finishBuilder.build()
                        // All finish notifications share id 21, so each completion replaces the
                        // previous one.
                        notifier.notificationManager.notify(21, notification)
                    } catch (e: RuntimeException) {
                        ExceptionUtils2.handleException(e)
                    }
                }
            }
            CfgFileSearcher.SingletonHolder.instance.writeCfgFileAsync(dob)
            val timeCallback = CompleteTimeCallback(this, dob)
            val timeRequest = BatchTimeRequest()
            timeRequest.requestTime(1, true, QyContext.getAppContext(), "time", BatchTimeCallback(timeRequest, timeCallback))
            val handler = controller.handler
            val imgUrlState = dob.imgUrlState
            // imgUrlState 2 or 3 skips the album image job, and so does a low-end device.
            // onTaskCompleted skips its image job for values 1 or 3.
            if (imgUrlState != 2 && imgUrlState != 3) {
                if (DeviceUtil.isLowEndDevice(QyContext.getAppContext())) {
                    DebugLog.debug("DownloadImgUtil", "isLowSpecificationDevice")
                } else {
                    JobManagerUtils.postRunnable(AlbumImageTask(dob, handler), 1, 0L, "", "downloadAlbumImg")
                }
            }
            DebugLog.infoArgs("DownloadQosHelper", dob.getFullName(), ":deliverFinished")
            DownloadQosHelper.deliverState(11, context, dob)
            // Automatic downloads, with auto >= 1, set the toast type and send the automatic
            // pingback in addition to the regular one below, so they report completion twice.
            if (dob.auto >= 1) {
                PassportConfigSync.getInstance()
                SharedPrefsHelper.putIntTo(QyContext.getAppContext(), "KEY_SET_TOAST_TYPE", 1, "AutoDownloadConfig", true)
                notifyDownloadCompletePingback(1, context, dob.tvId)
            }
            notifyDownloadCompletePingback(0, context, dob.tvId)
            DownloadDanmakuHelper.checkDanmaku(context, dob)
            val isTrafficUser = DirectFlowHelper.isDirectFlowValid()
            val isTrafficValid = DirectFlowHelper.isDirectFlowValidActually()
            DebugLog.debugFormat("isTrafficUser:" + isTrafficUser, "VideoDownloadController")
            DebugLog.debugFormat("isTrafficValid:" + isTrafficValid, "VideoDownloadController")
            // Broadcasts the traffic-exhaust action when the user has direct flow but
            // DirectFlowHelper no longer reports it as actually valid.
            if (isTrafficUser && !isTrafficValid && context != null) {
                val intent = Intent()
                intent.action = "org.velreren.action.traffic.exhaust"
                context.sendBroadcast(intent)
            }
            // Called last, so the next task starts only after this task's state has been stored.
            controller.startWaitingTasks()
        }

        /**
         * Runs the bookkeeping for a task that has started. A null task does nothing.
         */
        override fun onTaskCompleted(taskObj: DownloadObject?) {
            val dob = taskObj as DownloadObject?
            if (dob != null) {
                DebugLog.infoArgs("VideoDownloadController", dob.getFullName(), " onStart")
                updateTaskObject(dob, 0)
                CfgFileSearcher.SingletonHolder.instance.writeCfgFileAsync(dob)
                val downloadWay = dob.downloadWay
                val controller = this@VideoDownloadController
                // For downloadWay 3, start QoS 100 and action 41 go out only while retryCount is
                // absent or 0. Restarts from the delete-and-refetch retry in onTaskFailed, which
                // raises retryCount, therefore do not repeat them.
                if (downloadWay == 3) {
                    val kvMap = dob.kvMap
                    if (kvMap == null || kvMap["retryCount"] == null
                        || com.velreren.baselib.utils.NumberUtils.toInt(0, dob.kvMap["retryCount"]) == 0
                    ) {
                        val dobList = ArrayList<DownloadObject>()
                        dobList.add(dob)
                        controller.downloader.updateTaskList(41, dobList)
                        val context = controller.context
                        DebugLog.infoArgs("DownloadQosHelper", dob.getFullName(), ":deliverStart")
                        DownloadQosHelper.deliverState(100, context, dob)
                    }
                }
                // The two pingbacks below go out only for tasks whose downloadWay is not 3, and
                // the second also needs a logged-in user.
                if (dob.downloadWay != 3 && dob.auto >= 1) {
                    val info = ClickPingbackStatistics()
                    info.setDownloadVideoNumberValue("autodownload_start", "1")
                    info.rpage = "download_auto"
                    AppUtils.deliverClickPingback(controller.context, info)
                }
                if (dob.downloadWay != 3 && DownloadExternalHelper.isLogin()) {
                    val statistics = ClickPingbackNewStatistics()
                    statistics.qpid = dob.tvId
                    statistics.mcnt = dob.vid
                    statistics.t = "20"
                    statistics.rseat = "QYOfflineVideo"
                    MessageDelivery.getInstance().deliver(controller.context, statistics)
                }
                CallbackActionUtils.sendDataToFWPlugin(true)
                // Refreshed on every start; onTaskUpdated reads it to decide whether to pause on
                // mobile networks.
                this.isAllowMobile = DownloadExternalHelper.allowDownloadInMobile()
                DebugLog.infoArgs("VideoDownloadController", "initialize isAllowMobile:", this.isAllowMobile)
                if (dob.downloadWay != 3) {
                    if (!DownloadUtils.canDownloadWithSpace(dob)) {
                        JobManagerUtils.postRunnable(StarAndPreviewTask(this, dob), 1, 0L, "", "requestStarImgAndName")
                    } else {
                        DebugLog.debugFormat("storage less than 15M,do not request pre img", "VideoDownloadController")
                    }
                    DownloadNotifier.getInstance(controller.context).showStartNotification(dob)
                }
                val handler = controller.handler
                JobManagerUtils.postRunnable(H1ImageTask(dob), 1, 0L, "", "downloadH1Img")
                val imgUrlState = dob.imgUrlState
                // imgUrlState 1 or 3 skips the image job. A low-end device returns here, after the
                // H1 image job has already been posted.
                if (imgUrlState != 1 && imgUrlState != 3) {
                    if (DeviceUtil.isLowEndDevice(QyContext.getAppContext())) {
                        DebugLog.debug("DownloadImgUtil", "isLowSpecificationDevice")
                        return
                    }
                    JobManagerUtils.postRunnable(ImageTask(dob, handler), 1, 0L, "", "downloadImg")
                }
            }
        }

        /**
         * Runs the cleanup after tasks are deleted: the type 2 data change, the delete callback,
         * and QoS 12 for unfinished tasks not added through downloadWay 3. Reddot, notification
         * and preview-image cleanup follow, then startWaitingTasks. Each step's cost is logged
         * against the same start time, so each logged figure is cumulative.
         */
        override fun onTasksLoaded(key: Int, dobList: List<DownloadObject>?) {
            DebugLog.debugFormat("onDelete>>complete", "VideoDownloadController")
            val controller = this@VideoDownloadController
            val downloader = controller.downloader
            val context = controller.context
            // Without a downloader nothing is cleaned up.
            if (downloader == null) {
                return
            }
            val nowTime = System.currentTimeMillis()
            onDataSetChanged(2, dobList)
            DebugLog.infoArgs("VideoDownloadController", "on delete cost:", System.currentTimeMillis() - nowTime)
            if (dobList != null) {
                CallbackActionUtils.callbackOnDeleteComplete(key, dobList)
            }
            DebugLog.infoArgs("VideoDownloadController", "on delete>>dismiss dialog cost:", System.currentTimeMillis() - nowTime)
            if (dobList != null && dobList.size != 0) {
                for (tDownload in dobList) {
                    // Only deletions of unfinished tasks whose downloadWay is not 3 send QoS state
                    // 12.
                    if (tDownload.downloadWay != 3 && tDownload.status !== DownloadStatus.FINISHED) {
                        DebugLog.infoArgs("VideoDownloadController", tDownload.getName(), "开启下载过，投递QOS删除")
                        DebugLog.infoArgs("DownloadQosHelper", tDownload.getFullName(), ":deliverUnfinishedDelete")
                        DownloadQosHelper.deliverState(12, context, tDownload)
                    }
                }
            }
            DebugLog.infoArgs("VideoDownloadController", "on delete>>deliver cost:", System.currentTimeMillis() - nowTime)
            val count = countRunningDownloads()
            ReddotHelper.counters.putInt("downloading", count)
            val myTabReddotList = ReddotHelper.myTabReddotObjects
            val mymainReddotList = ReddotHelper.mymainReddotObjects
            val albumreddotList = ReddotHelper.albumReddotObjects
            val videoReddotList = ReddotHelper.videoReddotObjects
            DebugLog.debugFormat("handleOnDelete", "ReddotHelper")
            // Deleted tasks leave the four reddot buckets by equality. isAiDownload tasks are
            // skipped, as onTaskPaused does not add them.
            for (dob in dobList!!) {
                if (DownloadUtils2.isAiDownload(dob)) {
                    continue
                }
                DebugLog.infoArgs("ReddotHelper", "删除下载完的视频 = ", dob.getFullName())
                videoReddotList.remove(dob)
                albumreddotList.remove(dob)
                mymainReddotList.remove(dob)
                myTabReddotList.remove(dob)
            }
            // Flags are switched off for buckets that are empty now, even if they were already
            // empty before.
            if (videoReddotList.isEmpty()) {
                CallbackActionUtils.updateReddotSp(false)
            }
            if (mymainReddotList.isEmpty()) {
                CallbackActionUtils.setMyMainReddotSp(false)
            }
            if (myTabReddotList.isEmpty()) {
                CallbackActionUtils.setMyTabReddotList(false)
            }
            DebugLog.infoArgs("ReddotHelper", "videoReddotList>>onDelete桶里的视频个数 = ", videoReddotList.size)
            DebugLog.infoArgs("ReddotHelper", "albumreddot>>onDelete桶里的视频个数 =", albumreddotList.size)
            DebugLog.infoArgs("ReddotHelper", "mymainReddotList>>onDelete桶里的视频个数 =", mymainReddotList.size)
            DebugLog.infoArgs("ReddotHelper", "myTabReddotList>>onDelete桶里的视频个数 =", myTabReddotList.size)
            DebugLog.infoArgs("VideoDownloadController", "on delete>>reddot cost:", System.currentTimeMillis() - nowTime)
            val notifier = DownloadNotifier.getInstance(context)
            if (dobList.size != 0) {
                for (dob in dobList) {
                    if (DownloadUtils2.isAiDownload(dob)) {
                        continue
                    }
                    notifier.cancelUndone(dob)
                }
            }
            DebugLog.infoArgs("VideoDownloadController", "on delete>>cancel undone cost:", System.currentTimeMillis() - nowTime)
            if (dobList.size > 0) {
                for (dob in dobList) {
                    clearPreImgCache(dob)
                }
            }
            DebugLog.infoArgs("VideoDownloadController", "on delete>>cancel pre img cost:", System.currentTimeMillis() - nowTime)
            controller.startWaitingTasks()
        }

        /**
         * Cancels notification 22, the id used for the network and storage notices.
         */
        override fun onClear() {
            DownloadNotifier.getInstance(this@VideoDownloadController.context).cancel(22)
        }

        override fun onMountedSdCard() {
            DebugLog.debugFormat("onMountedSdCard", "VideoDownloadController")
        }

        /**
         * Handles a switch to cellular. With a task running, it may show the traffic dialog and
         * syncs the toast text and flow type between the main process and the preferences. It then
         * either keeps downloading on valid direct flow, or stops auto-running and posts the pause
         * notification. Auto-download episodes are requested at the end unless an early return
         * skipped that step.
         */
        override fun onNetworkNotWifi() {
            val controller = this@VideoDownloadController
            val handler = controller.handler
            val context = controller.context
            DebugLog.debugFormat("onNetworkNotWifi", "VideoDownloadController")
            if (controller.downloader != null) {
                CallbackActionUtils.onNotWifi()
                if (controller.hasTaskRunning()) {
                    // The traffic dialog appears only when mobile downloading is not allowed and
                    // the user has no direct flow.
                    if (!DownloadExternalHelper.allowDownloadInMobile() && !DirectFlowHelper.isDirectFlowValid()) {
                        CallbackActionUtils.showTrafficDialog()
                    }
                    val dbean = CallbackActionUtils.getDownoadToastOnWifiToCelluar()
                    var sfToast = SharedPrefsHelper.getString(
                        QyContext.getAppContext(), "SP_KEY_GET_DOWNLOAD_TOAST_ON_WIFI_TO_CELLUAR", ""
                    )
                    // The main-process value wins and is saved when it differs from the stored
                    // one; without it, the stored value is used. An empty stored value with no
                    // main-process value leads to the plain pause toast below.
                    val mToast = dbean?.sValue1
                    if (dbean != null && mToast != null) {
                        DebugLog.infoArgs("DirectFlowHelperInDownloader", "get wifi to celluar toast on main process:", mToast)
                        if (mToast != sfToast) {
                            DebugLog.infoArgs("DirectFlowHelperInDownloader", "set wifi to celluar toast to sp:", mToast)
                            SharedPrefsHelper.putString(
                                QyContext.getAppContext(), "SP_KEY_GET_DOWNLOAD_TOAST_ON_WIFI_TO_CELLUAR", mToast, false
                            )
                        }
                        sfToast = mToast
                    } else {
                        DebugLog.infoArgs("DirectFlowHelperInDownloader", "get wifi to celluar toast from sp:", sfToast)
                    }
                    val empty = TextUtils.isEmpty(sfToast)
                    val allowValue = "1"
                    // With a non-empty toast text, the plain pause toast is not shown, and the
                    // flow type is synced the same way as the toast text.
                    if (!empty) {
                        val toastFlow = CallbackActionUtils.getDeliverFlowType()
                        var sfFlowToast = SharedPrefsHelper.getString(QyContext.getAppContext(), "SP_KEY_GET_DELVIER_FLOW_TYPE", "")
                        val mFlowToast = toastFlow?.sValue1
                        if (toastFlow != null && mFlowToast != null) {
                            DebugLog.infoArgs("DirectFlowHelperInDownloader", "get deliver flow type on main process:", mFlowToast)
                            if (mFlowToast != sfFlowToast) {
                                DebugLog.infoArgs("DirectFlowHelperInDownloader", "set deliver flow type to sp:", mFlowToast)
                                SharedPrefsHelper.putString(QyContext.getAppContext(), "SP_KEY_GET_DELVIER_FLOW_TYPE", mFlowToast, false)
                            }
                            sfFlowToast = mFlowToast
                        } else {
                            DebugLog.infoArgs("DirectFlowHelperInDownloader", "get deliver flow type from sp:", sfFlowToast)
                        }
                        com.google.gson.internal.b_2.a(
                            if (DownloadExternalHelper.allowDownloadInMobile()) "1" else "0",
                            "1",
                            "dl_flow_netchange",
                            "Call start",
                            sfFlowToast
                        )
                    } else {
                        DownloadServiceModule.getInstance()
                        ToastUtils.defaultToast(context, R.string.phone_download_toast_pause_download_not_under_wifi)
                    }
                    // Evaluated once and reused for both the direct-flow branch and the
                    // notification below.
                    val allPausedOrFailed = controller.isAllTasksDisabled()
                    // When direct flow is valid, actually valid, and not all unfinished tasks are
                    // isAiDownload ones, auto-running goes on and handler message 1 is sent; in
                    // the background this needs background mobile permission. When direct flow is
                    // not actually valid but continuing without traffic is allowed, downloading
                    // starts. Both paths return before the episode request at the end.
                    if (DirectFlowHelper.isDirectFlowValid()) {
                        if (DirectFlowHelper.isDirectFlowValidActually() && !allPausedOrFailed) {
                            controller.setAutoRunning(true)
                            if (controller.isInBackground) {
                                if (DownloadExternalHelper.allowBackgroundDownloadInMobile()) {
                                    handler.obtainMessage(1, null).sendToTarget()
                                    return
                                }
                                return
                            }
                            handler.obtainMessage(1, null).sendToTarget()
                            return
                        }
                        if (DownloadExternalHelper.isContinueDownloadOnNoTraffic()) {
                            controller.setAutoRunning(true)
                            controller.startDownloadTask()
                            return
                        }
                        DebugLog.debugFormat("insufficient traffic,pause download task", "VideoDownloadController")
                    }
                    com.google.gson.internal.b_2.a(
                        if (!DownloadExternalHelper.allowDownloadInMobile()) "0" else allowValue,
                        "0",
                        "dl_netchange",
                        "Call stop",
                        "0"
                    )
                    // Reached without direct flow, or with direct flow exhausted and continuing
                    // not allowed. Auto-running goes off and, unless only isAiDownload tasks are
                    // unfinished, pause notification 22 is shown.
                    controller.setAutoRunning(false)
                    if (!allPausedOrFailed) {
                        DownloadNotifier.getInstance(context).clearCache()
                        val notifier = DownloadNotifier.getInstance(context)
                        val notifyContext = notifier.context
                        try {
                            notifier.ensureBuilders(notifyContext)
                            val title = notifyContext.getText(R.string.phone_download_toast_pause_download_not_under_wifi_title)
                            val message = notifyContext.getText(R.string.download_pause_download_not_under_wifi)
                            notifier.environmentBuilder.setWhen(System.currentTimeMillis())
                                .setSmallIcon(R.drawable.phone_download_notification_small_icon).setTicker(title)
                                .setContentTitle(title).setContentText(message).setOngoing(false).setAutoCancel(true)
                            notifier.environmentBuilder.setContentIntent(notifier.createWirelessSettingsIntent())
                            val notification: Notification = notifier.environmentBuilder.build()
                            notifier.notificationManager.notify(22, notification)
                        } catch (e: RuntimeException) {
                            ExceptionUtils2.handleException(e)
                        }
                    }
                } else {
                    DebugLog.debugFormat("onNetworkNotWifi>>>no RunningTask", "VideoDownloadController")
                }
                if (!TextUtils.isEmpty(AutoDownloadController.getInstance().getAutoIdsWithoutEpisode())) {
                    AutoDownloadUtils.requestLatestEpisodes(AutoDownloadController.getInstance().getAutoIdsWithoutEpisode(), true)
                }
            }
        }

        /**
         * With a task DEFAULT or DOWNLOADING, replaces notification 22 with the no-network notice
         * and reports the network loss; otherwise it only logs.
         */
        override fun onNoNetwork() {
            val controller = this@VideoDownloadController
            DebugLog.debugFormat("onNoNetwork", "VideoDownloadController")
            if (controller.hasTaskRunning()) {
                DebugLog.debugFormat("onNoNetwork>>hasTaskRunningForIPC", "VideoDownloadController")
                DownloadNotifier.getInstance(controller.context).clearCache()
                val notifier = DownloadNotifier.getInstance(controller.context)
                val notifyContext = notifier.context
                try {
                    notifier.ensureBuilders(notifyContext)
                    val title = notifyContext.getText(R.string.phone_download_notification_no_net)
                    val message = notifyContext.getText(R.string.phone_download_notification_no_net_content)
                    notifier.environmentBuilder.setWhen(System.currentTimeMillis())
                        .setSmallIcon(R.drawable.phone_download_notification_small_icon).setTicker(title)
                        .setContentTitle(title).setContentText(message).setOngoing(false).setAutoCancel(true)
                    notifier.environmentBuilder.setContentIntent(notifier.createWirelessSettingsIntent())
                    val notification: Notification = notifier.environmentBuilder.build()
                    notifier.notificationManager.notify(22, notification)
                } catch (e: RuntimeException) {
                    ExceptionUtils2.handleException(e)
                }
                CallbackActionUtils.onNetworkOff()
                return
            }
            DebugLog.debugFormat("onNoNetwork>>no RunningTask", "VideoDownloadController")
        }

        /**
         * Reports interruption "0003__1" and replaces the task's notification with an error one.
         * It then sends type 4, which reports a full card. A null task does nothing.
         */
        override fun onSDFull(taskObj: DownloadObject?) {
            val dob = taskObj as DownloadObject?
            DebugLog.debugFormat("onSDFull", "VideoDownloadController")
            val controller = this@VideoDownloadController
            val context = controller.context
            if (dob != null) {
                controller.deliverInterrupt(dob, "0003")
                DownloadNotifier.getInstance(context).cancelUndone(dob)
                DownloadNotifier.getInstance(context).showErrorNotification(dob, DownloadErrorCode.getDescription(dob.errorCode))
                onDataSetChanged(4, null)
            }
        }

        /**
         * New tasks send type 1 and handler message 1. When ApkInfoUtil's package check is false,
         * a job that requests video sizes is also posted.
         */
        override fun onTasksAdded(dobList: List<DownloadObject>?) {
            DebugLog.debugFormat("onAdd", "VideoDownloadController")
            val controller = this@VideoDownloadController
            if (controller.downloader != null) {
                onDataSetChanged(1, dobList)
                controller.handler.obtainMessage(1, null).sendToTarget()
                if (!ApkInfoUtil.isQiyiPackage(controller.context)) {
                    JobManagerUtils.postRunnable(VideoSizeRequestTask(this, dobList), 1, 0L, "", "handleDownloadSize")
                }
            }
        }

        /**
         * Runs after the task list loads. It sends type -1, which refreshes pendingTasks and the
         * has-data marker, and sets isLoad. When an auto-start target exists, it sends handler
         * message 1 and triggers the one-time summary and dialog job. The VIP mark request goes
         * out in both cases.
         */
        override fun onLoad() {
            DebugLog.debugFormat("VideoDownloadController>>onLoad", "VideoDownloadController")
            onDataSetChanged(-1, null)
            val controller = this@VideoDownloadController
            controller.isLoad = true
            if (DownloadContextHolder.getInstance(controller.context).autoStartTarget != null) {
                DebugLog.debugFormat("onLoad auto start download", "VideoDownloadController")
                controller.handler.obtainMessage(1, null).sendToTarget()
                controller.showOfflineOrContinueDialog()
            } else {
                DebugLog.debugFormat("onLoad not auto start download", "VideoDownloadController")
            }
            controller.requestVipMarkInfo()
        }

        /**
         * Routes a failure by its error code, in this order: DA00000-707 first, which still
         * continues into the chain below. The chain is the vid-invalid list if enabled, then the
         * infinite list, the finite list, -372, the concurrent list, -8144, and any other code. An
         * empty code only notifies. Every path ends with the config write, preview-image cleanup
         * and the failure counter.
         */
        override fun onTaskFailed(taskObj: DownloadObject?) {
            val dob = taskObj as DownloadObject
            DebugLog.infoArgs("VideoDownloadController", dob.getFullName(), " onError:", dob.errorCode)
            var errorCode = dob.errorCode
            // Strips the suffix added by deliverInterrupt, so "0001__3" becomes "0001".
            // dropLastWhile removes empty trailing parts before the first part is taken.
            if (!TextUtils.isEmpty(errorCode) && errorCode.contains("__")) {
                val parts = errorCode.split("__".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                errorCode = parts[0]
            }
            val empty = TextUtils.isEmpty(errorCode)
            val controller = this@VideoDownloadController
            if (!empty) {
                // Reloads the device capability and retries. This check is not part of the else-if
                // chain, so the code is then also checked against the lists below.
                if ("DA00000-707" == errorCode) {
                    DashParamHelper.loadDeviceCapability(true)
                    finiteRetryOnce(dob)
                }
                val handler = controller.handler
                val context = controller.context
                if (SharedPrefsHelper.getInt(QyContext.getAppContext(), "shouldEnableVidInvalidRetry", 0) == 1
                    && controller.vidInvalidRetryErrorCodes!!.contains(errorCode)
                ) {
                    val kvMap = dob.kvMap
                    // Retries while retryCount is absent or at most 2. Starting from "0", the
                    // stored value goes to 1, 2 and 3, so a task gets three delete-and-refetch
                    // retries and the fourth failure takes the error path. A null kvMap goes
                    // straight to the error path.
                    if (kvMap != null && (kvMap["retryCount"] == null
                                || com.velreren.baselib.utils.NumberUtils.toInt(0, dob.kvMap["retryCount"]) <= 2)
                    ) {
                        // The retry cancels the task and deletes its local files. It resets the
                        // task to downloadWay 3 with imgUrlState 0, so both image jobs run again.
                        // It then marks the task DEFAULT and posts DashRetryTask after 5000 ms.
                        controller.downloader.cancelTask(dob.getId())
                        val dobList = ArrayList<DownloadObject>()
                        dobList.add(dob)
                        DownloadUtils.deleteLocalFiles(dobList, null)
                        dob.downloadWay = 3
                        dob.imgUrlState = 0
                        val retryMap = dob.kvMap
                        if (retryMap != null) {
                            val retry = com.velreren.baselib.utils.NumberUtils.toInt(0, retryMap["retryCount"]) + 1
                            dob.kvMap["retryCount"] = retry.toString()
                        }
                        dob.status = DownloadStatus.DEFAULT
                        dob.speed = 1024L
                        controller.setTaskStatus(dob, 0)
                        updateTaskObject(dob, 0)
                        JobManagerUtils.postRunnable(DashRetryTask(this, dob), 1, 5000L, "", "VideoDownloadController")
                    } else {
                        deliverErrorAndNotify(dob)
                    }
                } else if (controller.infiniteRetryErrorCodes!!.contains(errorCode)) {
                    DebugLog.debugFormat("infinite retry", "VideoDownloadController")
                    val networkStatus = NetworkTypeUtils.getNetworkStatus(context)
                    if (networkStatus === NetworkStatus.WIFI) {
                        DebugLog.debugFormat("wifi网络进行重试", "VideoDownloadController")
                        // On WiFi with the download view visible, the retry has no limit.
                        // Otherwise retries continue while the shared retryCount is 3 or less;
                        // past that, the count resets to 0 and the error is reported. Other
                        // networks notify without retrying and without a QoS error.
                        if (DownloadConstants.isDownloadViewVisible()) {
                            DebugLog.debugFormat("infinite retry", "VideoDownloadController")
                            dob.status = DownloadStatus.DEFAULT
                            dob.speed = 1024L
                            controller.setTaskStatus(dob, 0)
                            updateTaskObject(dob, 0)
                            JobManagerUtils.postRunnable(InfiniteRetryTask(this, dob), 1, 0L, "", "doInfiniteRetryInThread")
                        } else {
                            DebugLog.debugFormat("finite retry", "VideoDownloadController")
                            val retryCount = controller.retryCount
                            if (retryCount > 3) {
                                DebugLog.infoArgs("VideoDownloadController", "already retry ", retryCount, "  times,stop retry")
                                controller.retryCount = 0
                                DownloadQosHelper.deliverError(context, dob)
                                DownloadNotifier.getInstance(context).cancelUndone(dob)
                                DownloadNotifier.getInstance(context).showErrorNotification(dob, DownloadErrorCode.getDescription(dob.errorCode))
                                updateTaskObject(dob, 0)
                                if (dob.downloadWay == 8) {
                                    val msg = Message()
                                    msg.what = 19
                                    msg.obj = dob
                                    handler.sendMessage(msg)
                                }
                            } else {
                                DebugLog.debugFormat("do finite retry", "VideoDownloadController")
                                dob.status = DownloadStatus.DEFAULT
                                dob.speed = 1024L
                                controller.setTaskStatus(dob, 0)
                                updateTaskObject(dob, 0)
                                JobManagerUtils.postRunnable(FiniteRetryTask(this, dob, 3), 1, 0L, "", "doFiniteRetryInThread")
                            }
                        }
                    } else {
                        DebugLog.infoArgs("VideoDownloadController", "当前网络不进行重试:", networkStatus)
                        handleErrorAndNotify(dob)
                    }
                } else if (controller.finiteRetryErrorCodes!!.contains(errorCode)) {
                    // Finite-list codes retry on WiFi through finiteRetryOnce, which stops at a
                    // count of 6. On other networks they notify without sending a QoS error.
                    DebugLog.debugFormat("finite retry for 6 times", "VideoDownloadController")
                    val networkStatus = NetworkTypeUtils.getNetworkStatus(context)
                    if (networkStatus === NetworkStatus.WIFI) {
                        DebugLog.debugFormat("wifi网络进行重试6次", "VideoDownloadController")
                        finiteRetryOnce(dob)
                    } else {
                        DebugLog.infoArgs("VideoDownloadController", "当前网络不进行重试6次:", networkStatus)
                        handleErrorAndNotify(dob)
                    }
                } else if (errorCode == "-372") {
                    // -372 pauses all downloading before storing the task state and notifying.
                    DebugLog.debugFormat("storage insufficient>>pause all task", "VideoDownloadController")
                    controller.pauseDownloadTask()
                    updateTaskObject(dob, 0)
                    DownloadNotifier.getInstance(context).cancelUndone(dob)
                    DownloadNotifier.getInstance(context).showErrorNotification(dob, DownloadErrorCode.getDescription(dob.errorCode))
                } else if (controller.concurrentErrorCodes!!.contains(errorCode)) {
                    // Concurrency codes update the task with key 1006 only when the password popup
                    // flag is set. After the notification, the task is updated again with key 0 in
                    // every case.
                    DebugLog.debugFormat("concurrent error code", "VideoDownloadController")
                    if (DownloadCommon.isShowModifyPasswdPopupWindow()) {
                        updateTaskObject(dob, 1006)
                    } else {
                        DebugLog.infoArgs("VideoDownloadController", dob.getFullName(), "不处理并发监控错误码")
                    }
                    if (dob.downloadWay == 8) {
                        val msg = Message()
                        msg.what = 19
                        msg.obj = dob
                        handler.sendMessage(msg)
                    }
                    DownloadNotifier.getInstance(context).cancelUndone(dob)
                    DownloadNotifier.getInstance(context).showErrorNotification(dob, DownloadErrorCode.getDescription(dob.errorCode))
                    updateTaskObject(dob, 0)
                } else if (TextUtils.equals("-8144", errorCode)) {
                    // -8144 reports the error, then requests fresh dash info using the task's own
                    // language, cf, ct, resolution and DRM settings. ResourceCheckCallback
                    // receives the task and the cr stored in kvMap, or 0 when there is none.
                    DebugLog.debugFormat(" handle -8144 error code check cr ", "VideoDownloadController")
                    deliverErrorAndNotify(dob)
                    val albumId = dob.albumId
                    val tvId = dob.tvId
                    val resType = dob.res_type
                    val langType = dob.lid
                    val cf = dob.cf
                    val ctValue = dob.ct
                    val drmType = dob.drmType
                    val drmVersion = dob.drmVersion
                    val isCheckDrmVersion3 = dob.isDrmqV31
                    DownloadServiceModule.getInstance()
                    val dashRequestBuilder = DashInfoRequest()
                    dashRequestBuilder.lid = langType
                    dashRequestBuilder.cf = cf
                    dashRequestBuilder.ct = ctValue
                    val kvalues = dob.kvMap
                    val crValue = kvalues?.get("cr")
                    // cr is read with an Int cast, matching the Int 0 that defaultExtraInfoMap
                    // stores.
                    val oldCr = if (crValue != null) crValue as Int else 0
                    dashRequestBuilder.dr = DashCodeRateInfo.getDrFromMap(kvalues)
                    dashRequestBuilder.resTypeBid = "" + DashCodeRateInfo.resTypeToBid(com.velreren.baselib.utils.NumberUtils.valueOrDefault(0, resType))
                    dashRequestBuilder.drmType = drmType
                    dashRequestBuilder.drmVersion = drmVersion
                    dashRequestBuilder.isDrmqV31 = isCheckDrmVersion3
                    dashRequestBuilder.videoBiz = dob.videoBizType == 1
                    dashRequestBuilder.setHeaders(Hashtable<String, String>(2))
                    val checkCallback = ResourceCheckCallback(this, dob, oldCr)
                    dashRequestBuilder.sendGetRequest(0, true, controller.context, "dash", checkCallback, albumId, tvId, resType, 0L)
                } else {
                    DebugLog.debugFormat("handle other error code", "VideoDownloadController")
                    deliverErrorAndNotify(dob)
                }
            } else {
                DebugLog.debugFormat("handle no error code", "VideoDownloadController")
                handleErrorAndNotify(dob)
            }
            // These steps run for every failure, after any retry has been scheduled.
            CfgFileSearcher.SingletonHolder.instance.writeCfgFileAsync(dob)
            clearPreImgCache(dob)
            val count = countRunningDownloads()
            ReddotHelper.counters.putInt("downloading", count)
            ReddotHelper.updateCounter(controller.pendingTasks, "fail", ReddotHelper.failedFilter)
        }

        /**
         * Handles a switch to WiFi. With a task running, it cancels notification 22 and tells the
         * user. It then requests missing auto-download episodes and, if KEY_NEED_REQ_WHEN_HAS_NET
         * is set, the next auto-download request. Nothing happens without a downloader.
         */
        override fun onNetworkWifi() {
            val controller = this@VideoDownloadController
            val context = controller.context
            DebugLog.debugFormat("onNetworkWifi", "VideoDownloadController")
            if (controller.downloader != null) {
                if (controller.hasTaskRunning()) {
                    DebugLog.debugFormat("onNetworkWifi>>hasTaskRunningForIPC", "VideoDownloadController")
                    DownloadNotifier.getInstance(context).cancel(22)
                    DownloadServiceModule.getInstance()
                    ToastUtils.defaultToast(context, R.string.download_network_change_other_to_wifi)
                    CallbackActionUtils.onNetworkWifi()
                } else {
                    DebugLog.debugFormat("onNetworkWifi>>no RunningTask", "VideoDownloadController")
                }
                if (!TextUtils.isEmpty(AutoDownloadController.getInstance().getAutoIdsWithoutEpisode())) {
                    DebugLog.debugFormat("has empty episode set,so request it!", "VideoDownloadController")
                    AutoDownloadUtils.requestLatestEpisodes(AutoDownloadController.getInstance().getAutoIdsWithoutEpisode(), true)
                }
                PassportConfigSync.getInstance()
                if (SharedPrefsHelper.getBooleanFrom(QyContext.getAppContext(), "KEY_NEED_REQ_WHEN_HAS_NET", false, "AutoDownloadConfig")) {
                    AutoDownloadUtils.handleAutoNextRequest(context, DownloadContextHolder.getInstance(context).autoDownloadListener, 0)
                }
            }
        }

        /**
         * Sends type 6 and then calls checkAndDownload(null), so the network rules decide whether
         * everything starts.
         */
        override fun onPrepare() {
            DebugLog.debugFormat("onPrepare", "VideoDownloadController")
            onDataSetChanged(6, null)
            this@VideoDownloadController.checkAndDownload(null)
        }

        /**
         * A single changed task is stored with key 2; several are sent as a type 3 change. For key
         * 48, the unfinished tasks get status 0 and start while free slots remain. With
         * maxConcurrentTasks 3 and one task running there are 2 slots, so four unfinished tasks
         * all get status 0 and the first two start. With no free slots, none start.
         */
        override fun onTasksChanged(key: Int, dobList: List<DownloadObject>?) {
            DebugLog.infoArgs("VideoDownloadController", "onUpdate key:", key)
            if (dobList != null) {
                DebugLog.infoArgs("VideoDownloadController", "onUpdate:", dobList)
                if (dobList.size == 1) {
                    updateTaskObject(dobList[0], 2)
                } else {
                    onDataSetChanged(3, dobList)
                }
                if (key == 48 && !dobList.isEmpty()) {
                    // If any task in the list is unfinished, the isAiDownload tasks are paused
                    // before the slots are counted.
                    val controller = this@VideoDownloadController
                    for (dob in dobList) {
                        if (dob.status !== DownloadStatus.FINISHED) {
                            controller.pauseDownloadingTasks()
                            break
                        }
                    }
                    var runningCount = 0
                    for (dob in controller.pendingTasks) {
                        if (dob.status === DownloadStatus.DOWNLOADING && !DownloadUtils2.isAiDownload(dob)) {
                            runningCount++
                        }
                    }
                    var freeSlots = Math.max(controller.maxConcurrentTasks, 1) - runningCount
                    for (dob in dobList) {
                        if (dob.status !== DownloadStatus.FINISHED) {
                            controller.setTaskStatus(dob, 0)
                            if (freeSlots > 0) {
                                controller.checkAndDownload(dob)
                                freeSlots--
                            }
                        }
                    }
                    return
                }
            }
        }

        /**
         * Handles progress. Once enough data exists, the task is marked playable and stored with
         * action 38 and message 3; an already playable task sends message 3 on every update. The
         * stored task and its progress notification are then updated, mobile downloading is paused
         * if not allowed, and the counters change.
         */
        override fun onTaskUpdated(taskObj: DownloadObject?) {
            val dob = taskObj as DownloadObject?
            if (dob != null) {
                val controller = this@VideoDownloadController
                if (!dob.isDownloadPlay) {
                    var shouldNotify = false
                    if (dob.downloadWay == 0) {
                        // downloadWay 0 needs 5242880 bytes, or 5 MiB, completed in total.
                        if (dob.getCompleteSize() >= 5242880L) {
                            shouldNotify = true
                        }
                    } else if (dob.downloadWay == 8) {
                        // Continuous bytes needed before the task becomes playable, by resolution type.
                        val threshold: Long = when (dob.res_type) {
                            // res_type 4 needs 20 MiB of continuous_size, 8 needs 36 MiB, 128
                            // needs 12 MiB, and any other type 60 MiB. Download ways other than 0
                            // and 8 do not become playable here.
                            4 -> 20971520L
                            8 -> 37748736L
                            128 -> 12582912L
                            else -> 62914560L
                        }
                        if (dob.continuous_size >= threshold) {
                            shouldNotify = true
                        }
                    }
                    if (shouldNotify) {
                        dob.isDownloadPlay = true
                        val t = ArrayList<DownloadObject>()
                        t.add(dob)
                        controller.downloader.updateTaskList(38, t)
                        CfgFileSearcher.SingletonHolder.instance.writeCfgFileAsync(dob)
                        sendFinishedMessage(dob)
                    }
                } else {
                    sendFinishedMessage(dob)
                }
                updateTaskObject(dob, 0)
                val context = controller.context
                val notifier = DownloadNotifier.getInstance(context)
                val notifyContext = notifier.context
                if (!DownloadUtils2.isAiDownload(dob)) {
                    notifier.ensureBuilders(notifyContext)
                    if (!DownloadUtils2.isAiDownload(dob) && notifyContext != null) {
                        try {
                            // progress is truncated to a whole percent, so 57.9 shows as (57%).
                            val progress = dob.progress.toInt()
                            val progressText = "($progress%)"
                            val record = notifier.notificationRecords[dob.getId()]
                            val startTime: Long = if (record != null) {
                                record.startTime
                            } else {
                                0L
                            }
                            notifier.downloadingBuilder.setContentTitle(
                                notifyContext.resources.getString(R.string.phone_download_notification_downloading)
                            )
                                .setContentText(dob.getFullName() + progressText)
                                .setLargeIcon(BitmapFactory.decodeResource(notifyContext.resources, R.drawable.qiyi_sdk_qiyi_icon))
                                .setSmallIcon(R.drawable.phone_download_notification_small_icon)
                                .setProgress(100, progress, false).setWhen(startTime).setShowWhen(startTime != 0L).setTicker(null)
                                .setOngoing(true).setPriority(1)
                            notifier.downloadingBuilder.setContentIntent(notifier.createContentIntent(true))
                            val notification: Notification = notifier.downloadingBuilder.build()
                            // Each task gets its own notification, keyed by the hash of its id. It
                            // shows the start time from the task's record, or hides the time when
                            // there is no record.
                            notifier.notificationManager.notify(dob.getId().hashCode(), notification)
                        } catch (e: RuntimeException) {
                            ExceptionUtils2.handleException(e)
                        }
                    }
                }
                // isAllowMobile was captured when the task started, so a permission change takes
                // effect here only after the next start.
                if (!isAllowMobile && NetworkTypeUtils.isMobileNetwork(context)) {
                    controller.pauseDownloadTask()
                }
                val count = countRunningDownloads()
                // The downloading counter and the mymain reddot change only while neither the
                // download view nor the download center is visible.
                if (DownloadConstants.isDownloadViewVisible()) {
                    DebugLog.debugFormat("下载页面，不记录MyMain红点", "ReddotHelper")
                } else if (DownloadConstants.isDownloadCenterVisible()) {
                    DebugLog.debugFormat("离线中心页面，不记录MyMain红点", "ReddotHelper")
                } else {
                    ReddotHelper.counters.putInt("downloading", count)
                    CallbackActionUtils.notifyMyMainCounterUpdated()
                    CallbackActionUtils.setMyMainReddotSp(true)
                    DebugLog.infoArgs("ReddotHelper", "mymainReddotList>>onComplete桶里的视频个数", ReddotHelper.mymainReddotObjects.size)
                }
                // Progress from any task that is not isAiDownload pauses the isAiDownload tasks.
                if (!DownloadUtils2.isAiDownload(dob)) {
                    controller.pauseDownloadingTasks()
                }
            }
        }

        /**
         * Reports interruption "0005" with the running count when a task is DEFAULT or DOWNLOADING
         * and one of two conditions holds: direct flow is not valid, or it is not actually valid
         * and continuing without traffic is off. Here && binds tighter than ||.
         */
        override fun onFinish() {
            val controller = this@VideoDownloadController
            if (controller.hasTaskRunning() && (!DirectFlowHelper.isDirectFlowValid()
                        || !DirectFlowHelper.isDirectFlowValidActually() && !DownloadExternalHelper.isContinueDownloadOnNoTraffic())
            ) {
                controller.deliverInterrupt(null, "0005")
            }
        }

        /**
         * true shows notification 22 with the storage-card-unavailable text and a toast; false
         * cancels notification 22.
         */
        override fun onSetEnabled(enabled: Boolean) {
            val controller = this@VideoDownloadController
            if (enabled) {
                val context = controller.context
                DownloadNotifier.getInstance(context).clearCache()
                val notifier = DownloadNotifier.getInstance(context)
                val notifyContext = notifier.context
                try {
                    notifier.ensureBuilders(notifyContext)
                    val title = notifyContext.getText(R.string.phone_download_scard_not_available_notification)
                    val message = notifyContext.getText(R.string.phone_download_notification_loading_content)
                    notifier.environmentBuilder.setWhen(System.currentTimeMillis())
                        .setSmallIcon(R.drawable.phone_download_notification_small_icon).setTicker(title)
                        .setContentTitle(title).setContentText(message).setOngoing(false).setAutoCancel(true)
                    notifier.environmentBuilder.setContentIntent(notifier.createWirelessSettingsIntent())
                    val notification: Notification = notifier.environmentBuilder.build()
                    notifier.notificationManager.notify(22, notification)
                } catch (e: RuntimeException) {
                    ExceptionUtils2.handleException(e)
                }
                DownloadServiceModule.getInstance()
                ToastUtils.defaultToast(context, R.string.phone_download_scard_not_available_toast)
                return
            }
            DownloadNotifier.getInstance(controller.context).cancel(22)
        }

        override fun onRelease() {
            // Release is reported as interruption "0004", counted over the tasks whose getStatus()
            // is 1 or 4.
            this@VideoDownloadController.deliverInterrupt(null, "0004")
        }

        /**
         * Takes the same lock as updateTaskObject.
         */
        fun removeFromRunningSet(dob: DownloadObject) {
            synchronized(runningSet) {
                if (runningSet.contains(dob)) {
                    runningSet.remove(dob)
                }
            }
        }

        /**
         * Counts tasks that are DOWNLOADING or DEFAULT, excluding the isAiDownload ones. This
         * feeds the downloading counter, whereas getDownloadingCount counts DOWNLOADING only.
         */
        fun countRunningDownloads(): Int {
            var sum = 0
            for (tDownload in this@VideoDownloadController.pendingTasks) {
                if (tDownload == null || DownloadUtils2.isAiDownload(tDownload)) {
                    continue
                }
                val nowStatus = tDownload.status
                if (nowStatus !== DownloadStatus.DOWNLOADING && nowStatus !== DownloadStatus.DEFAULT) {
                    continue
                }
                sum++
            }
            return sum
        }

        /**
         * Retries through FiniteRetryTask with limit 6 while the shared retryCount is below 6. At
         * 6 it resets the count, reports the error, and updates the stored task while it still has
         * its old status. It then marks the task FAILED with status 3 and, for downloadWay 8,
         * sends handler message 19.
         */
        fun finiteRetryOnce(dob: DownloadObject) {
            val controller = this@VideoDownloadController
            val retryCount = controller.retryCount
            val context = controller.context
            if (retryCount >= 6) {
                DebugLog.infoArgs("VideoDownloadController", "already retry ", retryCount, "  times,stop retry")
                controller.retryCount = 0
                DownloadQosHelper.deliverError(context, dob)
                DownloadNotifier.getInstance(context).cancelUndone(dob)
                DownloadNotifier.getInstance(context).showErrorNotification(dob, DownloadErrorCode.getDescription(dob.errorCode))
                updateTaskObject(dob, 0)
                dob.status = DownloadStatus.FAILED
                controller.setTaskStatus(dob, 3)
                if (dob.downloadWay == 8) {
                    val msg = Message()
                    msg.what = 19
                    msg.obj = dob
                    controller.handler.sendMessage(msg)
                }
                return
            }
            dob.status = DownloadStatus.DEFAULT
            dob.speed = 1024L
            controller.setTaskStatus(dob, 0)
            updateTaskObject(dob, 0)
            JobManagerUtils.postRunnable(FiniteRetryTask(this, dob, 6), 1, 0L, "", "doFiniteRetryInThread")
        }

        /**
         * Like deliverErrorAndNotify, but without the QoS error. It is used for empty error codes
         * and for retry codes seen off WiFi.
         */
        fun handleErrorAndNotify(dob: DownloadObject) {
            val controller = this@VideoDownloadController
            val context = controller.context
            DownloadNotifier.getInstance(context).cancelUndone(dob)
            DownloadNotifier.getInstance(context).showErrorNotification(dob, DownloadErrorCode.getDescription(dob.errorCode))
            updateTaskObject(dob, 0)
            if (dob.downloadWay == 8) {
                DebugLog.debugFormat("cube task error,notify download manager to find next task", "VideoDownloadController")
                val msg = Message()
                msg.what = 19
                msg.obj = dob
                controller.handler.sendMessage(msg)
            }
        }
    }

    interface DownloadListCallback {
        fun callback(list: List<_SSD>)
    }
}
