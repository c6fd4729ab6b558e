/*
 * Fetches download records from the download_service module and filters them. queryDownloadList
 * maps a list type to a count call, reads the records in pages of 50 and logs a per-status
 * summary. getFinishedVideoList uses type 303, whose calls fetch finished downloads, and the two
 * filter methods scan that list. release clears the shared handler and can also reset fields of
 * the PrefetchSession singleton. Each method is @JvmStatic for Java callers.
 */
package download2

import android.os.Handler
import android.text.TextUtils
import app.download.log.logDownloadList
import app.download.log.logMessage
import org.velreren.video.module.api.download.IDownloadServiceApi
import org.velreren.video.module.download.exbean.DownloadExBean
import org.velreren.video.module.download.exbean.DownloadObject
import org.velreren.video.module.download.exbean.DownloadStatus
import app.login5.PrefetchSession
import org.velreren.video.module.v2.ModuleManager

internal object DownloadQuery {
    /**
     * Shared and settable from outside; release removes its pending work and nulls it.
     */
    @JvmField
    var handler: Handler? = null

    @JvmStatic
    fun getFinishedVideosByClm(clm: String?): ArrayList<DownloadObject> {
        val arrayList = ArrayList<DownloadObject>()
        if (!TextUtils.isEmpty(clm)) {
            val finishedVideoList = getFinishedVideoList()
            for (any in finishedVideoList) {
                if (!TextUtils.isEmpty(any.clm) && clm == any.clm) {
                    arrayList.add(any)
                }
            }
        }
        return arrayList
    }

    @JvmStatic
    fun getFinishedVideoList(): ArrayList<DownloadObject> {
        logMessage("DownloadQueryBiz#getFinishedVideoList")
        // Every call queries the module again; nothing is cached.
        return queryDownloadList(303)
    }

    @JvmStatic
    fun getFinishedVideosBySourceOrAlbum(str: String?): ArrayList<DownloadObject> {
        val arrayList = ArrayList<DownloadObject>()
        if (!TextUtils.isEmpty(str)) {
            val finishedVideoList = getFinishedVideoList()
            for (any in finishedVideoList) {
                if (str == any.sourceId) {
                    arrayList.add(any)
                } else if (str == any.albumId) {
                    arrayList.add(any)
                }
            }
        }
        return arrayList
    }

    @JvmStatic
    fun queryDownloadList(listType: Int): ArrayList<DownloadObject> {
        val arrayList = ArrayList<DownloadObject>()
        val downloadApi: IDownloadServiceApi =
            ModuleManager.getModule("download_service", IDownloadServiceApi::class.java)
        val downloadedVideoCount: DownloadExBean? = when (listType) {
            300 -> downloadApi.getDownloadedVideoCount()
            301 -> downloadApi.getAllDownloadListCount()
            302 -> downloadApi.getUnfinishedDownloadLisCount()
            303 -> downloadApi.getFinishedDownloadListCount()
            else -> null
        }
        if (downloadedVideoCount == null) {
            logMessage("downloadList is empty")
            return arrayList
        }
        val iValue = downloadedVideoCount.iValue
        val remainder = iValue % 50
        // 每页 50 条，按余数向上取整得到页数
        val pageCount = if (remainder == 0) iValue / 50 else iValue / 50 + 1
        // Counts up to 50, including 0, are read with a single call from 0 to the count.
        if (pageCount <= 1) {
            val downloadExBean = when (listType) {
                300 -> downloadApi.getDownloadedList(0, iValue)
                301 -> downloadApi.getDownloadVideoListByLimit(0, iValue)
                302 -> downloadApi.getUnfinishedDownloadVideoListByLimit(0, iValue)
                303 -> downloadApi.getFinishedDownloadVideoListByLimit(0, iValue)
                else -> null
            }
            if (downloadExBean == null) {
                return arrayList
            }
            val videoList = downloadExBean.mVideoList
            if (videoList != null) {
                arrayList.addAll(videoList)
            }
        } else {
            // For example, a count of 120 gives remainder 20 and three pages, requested as (0,
            // 50), (50, 100) and (100, 120).
            for (pageIndex in 0 until pageCount) {
                val start = pageIndex * 50
                val end = if (pageIndex == pageCount - 1 && remainder != 0) {
                    start + remainder
                } else {
                    (pageIndex + 1) * 50
                }
                val downloadExBean2 = when (listType) {
                    300 -> downloadApi.getDownloadedList(start, end)
                    301 -> downloadApi.getDownloadVideoListByLimit(start, end)
                    302 -> downloadApi.getUnfinishedDownloadVideoListByLimit(start, end)
                    303 -> downloadApi.getFinishedDownloadVideoListByLimit(start, end)
                    else -> null
                }
                // A null page stops paging and returns the records gathered so far.
                if (downloadExBean2 == null) {
                    return arrayList
                }
                val videoList2 = downloadExBean2.mVideoList
                if (videoList2 != null) {
                    arrayList.addAll(videoList2)
                }
            }
        }
        val isEmpty = arrayList.isEmpty()
        if (!isEmpty) {
            logMessage("当前已在队列的下载列表数目：" + arrayList.size + ",下载列表状态：")
            if (arrayList.isEmpty()) {
                logMessage("objList is null or empty")
            } else {
                val sb = StringBuilder()
                // Groups records by status in first-seen order, so the summary lists each status
                // with its count.
                val linkedHashMap = LinkedHashMap<DownloadStatus, ArrayList<DownloadObject>>()
                for (downloadObject in arrayList) {
                    val status = downloadObject.status
                    var group = linkedHashMap.get(status)
                    if (group == null) {
                        val newGroup = ArrayList<DownloadObject>()
                        linkedHashMap.put(status, newGroup)
                        group = newGroup
                    }
                    group.add(downloadObject)
                }
                for (entry in linkedHashMap.entries) {
                    val key = entry.key
                    val count = entry.value.size
                    sb.append("状态:" + key + "-数目:" + count + ", ")
                }
                val summary = sb.toString()
                logMessage(summary)
            }
            logMessage("具体内容如下：\n")
            logDownloadList(arrayList)
        } else {
            logMessage("当前下载列表为空")
        }
        return arrayList
    }

    @JvmStatic
    fun release(clearSession: Boolean) {
        val currentHandler = handler
        if (currentHandler != null) {
            currentHandler.removeCallbacksAndMessages(null)
            handler = null
        }
        if (clearSession) {
            val prefetchSession = PrefetchSession.InstanceHolder.instance
            prefetchSession.cookieValue = ""
            prefetchSession.sessionKey = ""
            prefetchSession.deviceId = ""
        }
    }
}
